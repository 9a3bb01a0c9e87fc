// Stand-in for Chromium (host program): the browsing history, kept in memory: tabs record their visits here.
package org.chromium.chrome.browser.history;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.chromium.base.ContextUtils;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.suggestions.mostvisited.MostVisitedSites;
import org.chromium.url.GURL;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps visits in a static in-memory list, unlike Chromium, which keeps history in native code.
 * recordVisit adds only http(s) visits. queryHistory keeps the newest visit for each URL that
 * matches the query, then posts every result to the main looper and never reports more matches.
 * Marked items, with all their visits, go only when removeItems runs.
 */
public class BrowsingHistoryBridge implements HistoryProvider {
    /** One visit. */
    public static class Visit {
        public final GURL url;
        public final String title;
        public final long time;

        Visit(GURL url, String title, long time) {
            this.url = url;
            this.title = title;
            this.time = time;
        }
    }

    private static final List<Visit> sVisits = new ArrayList<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<HistoryItem> mMarked = new ArrayList<>();
    private BrowsingHistoryObserver mObserver;

    public BrowsingHistoryBridge(Profile profile) {}

    /** Records a visit to an http(s) page. */
    public static void recordVisit(GURL url, String title) {
        String scheme = url.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) return;
        sVisits.add(new Visit(url, title, System.currentTimeMillis()));
        MostVisitedSites.onVisitRecorded();
    }

    /** All visits, oldest first. */
    public static List<Visit> getVisits() {
        return new ArrayList<>(sVisits);
    }

    static void removeVisits(GURL url) {
        sVisits.removeIf(v -> v.url.equals(url));
    }

    /** Removes the visits made at or after the given time. */
    public static void removeVisitsSince(long time) {
        sVisits.removeIf(v -> v.time >= time);
    }

    /** Removes the visits whose URL passes the test. */
    public static void removeVisitsIf(java.util.function.Predicate<GURL> test) {
        sVisits.removeIf(v -> test.test(v.url));
    }

    static void openUrl(GURL url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.getSpec()));
        intent.setClassName(ContextUtils.getApplicationContext(), "org.chromium.chrome.browser.ChromeTabbedActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextUtils.getApplicationContext().startActivity(intent);
    }

    @Override
    public void setObserver(BrowsingHistoryObserver observer) {
        mObserver = observer;
    }

    /** One item per URL, newest first; the query matches title or URL, ignoring case. */
    @Override
    public void queryHistory(String query) {
        String q = query == null ? "" : query.toLowerCase(Locale.ROOT);
        Map<GURL, Visit> latest = new LinkedHashMap<>();
        for (int i = sVisits.size() - 1; i >= 0; i--) {
            Visit v = sVisits.get(i);
            if (latest.containsKey(v.url)) continue;
            if (!q.isEmpty() && !v.title.toLowerCase(Locale.ROOT).contains(q)
                    && !v.url.getSpec().toLowerCase(Locale.ROOT).contains(q)) {
                continue;
            }
            latest.put(v.url, v);
        }
        List<HistoryItem> items = new ArrayList<>();
        for (Visit v : latest.values()) {
            items.add(new HistoryItem(v.url, v.url.getHost(), v.title, v.time, false));
        }
        mHandler.post(() -> {
            if (mObserver != null) mObserver.onQueryHistoryComplete(items, false);
        });
    }

    @Override
    public void markItemForRemoval(HistoryItem item) {
        mMarked.add(item);
    }

    @Override
    public void removeItems() {
        for (HistoryItem item : mMarked) removeVisits(item.getUrl());
        mMarked.clear();
        mHandler.post(() -> {
            if (mObserver != null) mObserver.onHistoryDeleted();
        });
    }

    @Override
    public void destroy() {
        mObserver = null;
    }
}
