// Stand-in for Chromium (host program): the most visited sites, counted from the browsing history.
package org.chromium.chrome.browser.suggestions.mostvisited;

import android.os.Handler;
import android.os.Looper;

import org.chromium.chrome.browser.history.BrowsingHistoryBridge;
import org.chromium.chrome.browser.suggestions.SiteSuggestion;
import org.chromium.url.GURL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class MostVisitedSites {
    /** Told of the site list and of icons that become available. */
    public interface Observer {
        void onSiteSuggestionsAvailable(List<SiteSuggestion> siteSuggestions);

        void onIconMadeAvailable(GURL siteUrl);
    }

    /** The lists with an observer, told again on each new visit while their owner keeps them. */
    private static final Set<MostVisitedSites> sObserved = Collections.newSetFromMap(new WeakHashMap<>());

    private Observer mObserver;
    private int mNumSites;

    /** Sends up to numSites sites, most visits first, to the observer, now and after each new visit. */
    public void setObserver(Observer observer, int numSites) {
        mObserver = observer;
        mNumSites = numSites;
        sObserved.add(this);
        tellObserver();
    }

    /** Stops telling the observer. */
    public void destroy() {
        sObserved.remove(this);
    }

    /** Called by the history when a visit is recorded. */
    public static void onVisitRecorded() {
        for (MostVisitedSites sites : new ArrayList<>(sObserved)) sites.tellObserver();
    }

    private void tellObserver() {
        Map<GURL, Integer> counts = new HashMap<>();
        Map<GURL, String> titles = new HashMap<>();
        for (BrowsingHistoryBridge.Visit v : BrowsingHistoryBridge.getVisits()) {
            counts.merge(v.url, 1, Integer::sum);
            titles.put(v.url, v.title);
        }
        List<GURL> urls = new ArrayList<>(counts.keySet());
        urls.sort((a, b) -> counts.get(b) - counts.get(a));
        List<SiteSuggestion> sites = new ArrayList<>();
        for (GURL url : urls.subList(0, Math.min(mNumSites, urls.size()))) {
            sites.add(new SiteSuggestion(titles.get(url), url, SiteSuggestion.SOURCE_TOP_SITES));
        }
        new Handler(Looper.getMainLooper()).post(() -> mObserver.onSiteSuggestionsAvailable(sites));
    }
}
