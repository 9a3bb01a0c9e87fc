// Stand-in for Chromium (host program): the most visited sites, counted from the browsing history.
package org.chromium.chrome.browser.suggestions.mostvisited;

import android.os.Handler;
import android.os.Looper;

import org.chromium.chrome.browser.history.BrowsingHistoryBridge;
import org.chromium.chrome.browser.suggestions.SiteSuggestion;
import org.chromium.url.GURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MostVisitedSites {
    /** Told of the site list and of icons that become available. */
    public interface Observer {
        void onSiteSuggestionsAvailable(List<SiteSuggestion> siteSuggestions);

        void onIconMadeAvailable(GURL siteUrl);
    }

    /** Sends up to numSites sites, most visits first, to the observer. */
    public void setObserver(Observer observer, int numSites) {
        Map<GURL, Integer> counts = new HashMap<>();
        Map<GURL, String> titles = new HashMap<>();
        for (BrowsingHistoryBridge.Visit v : BrowsingHistoryBridge.getVisits()) {
            counts.merge(v.url, 1, Integer::sum);
            titles.put(v.url, v.title);
        }
        List<GURL> urls = new ArrayList<>(counts.keySet());
        urls.sort((a, b) -> counts.get(b) - counts.get(a));
        List<SiteSuggestion> sites = new ArrayList<>();
        for (GURL url : urls.subList(0, Math.min(numSites, urls.size()))) {
            sites.add(new SiteSuggestion(titles.get(url), url, SiteSuggestion.SOURCE_TOP_SITES));
        }
        new Handler(Looper.getMainLooper()).post(() -> observer.onSiteSuggestionsAvailable(sites));
    }
}
