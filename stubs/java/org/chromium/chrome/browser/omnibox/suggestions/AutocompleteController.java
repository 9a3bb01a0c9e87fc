// Stand-in for Chromium (host program): omnibox suggestions: the typed text, and the search history read from the browsing
// history (visits to the search engines' result pages).
package org.chromium.chrome.browser.omnibox.suggestions;

import android.os.Handler;
import android.os.Looper;

import org.chromium.chrome.browser.history.BrowsingHistoryBridge;
import org.chromium.chrome.browser.omnibox.LocationBarCoordinator;
import org.chromium.chrome.browser.search_engines.TemplateUrlServiceFactory;
import org.chromium.components.omnibox.AutocompleteMatch;
import org.chromium.components.omnibox.AutocompleteResult;
import org.chromium.components.search_engines.TemplateUrlService;
import org.chromium.url.GURL;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AutocompleteController {
    /** Told when suggestions arrive. */
    public interface OnSuggestionsReceivedListener {
        void onSuggestionsReceived(AutocompleteResult autocompleteResult,
                String inlineAutocompleteText, boolean isSearchButtonEnabled);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OnSuggestionsReceivedListener> mListeners = new ArrayList<>();
    private List<AutocompleteMatch> mLastMatches = new ArrayList<>();

    public void addOnSuggestionsReceivedListener(OnSuggestionsReceivedListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeOnSuggestionsReceivedListener(OnSuggestionsReceivedListener listener) {
        mListeners.remove(listener);
    }

    /** Past searches, newest first, that start with the typed text. */
    public void querySearchHistoricalData(
            String text, String currentUrl, int pageClassification, String title) {
        send(new LinkedHashMap<>(), text);
    }

    /** Text typed in the URL bar: the text itself (opened or searched), then past searches that start with it. */
    public void start(String text) {
        Map<String, AutocompleteMatch> byQuery = new LinkedHashMap<>();
        if (!text.isEmpty()) {
            byQuery.put(text,
                    new AutocompleteMatch(text, new GURL(LocationBarCoordinator.urlForInput(text))));
        }
        send(byQuery, text);
    }

    /** Adds the past searches that start with the text to the matches, and sends them to the listeners. */
    private void send(Map<String, AutocompleteMatch> byQuery, String text) {
        TemplateUrlService service = TemplateUrlServiceFactory.get();
        List<BrowsingHistoryBridge.Visit> visits = BrowsingHistoryBridge.getVisits();
        for (int i = visits.size() - 1; i >= 0; i--) {
            GURL url = visits.get(i).url;
            String query = service.getSearchQueryForUrl(url);
            if (query == null || query.isEmpty() || byQuery.containsKey(query)) continue;
            if (text != null && !query.startsWith(text)) continue;
            byQuery.put(query, new AutocompleteMatch(query, url));
        }
        mLastMatches = new ArrayList<>(byQuery.values());
        AutocompleteResult result = new AutocompleteResult(new ArrayList<>(mLastMatches));
        mHandler.post(() -> {
            for (OnSuggestionsReceivedListener l : new ArrayList<>(mListeners)) {
                l.onSuggestionsReceived(result, "", true);
            }
        });
    }

    /** Forgets the search shown at this position of the last result. */
    public void deleteHistoryItem(int position) {
        if (position < 0 || position >= mLastMatches.size()) return;
        String query = mLastMatches.remove(position).getDisplayText();
        TemplateUrlService service = TemplateUrlServiceFactory.get();
        BrowsingHistoryBridge.removeVisitsIf(url -> query.equals(service.getSearchQueryForUrl(url)));
    }

    /** Forgets every past search. */
    public void deleteAllMatch() {
        mLastMatches.clear();
        TemplateUrlService service = TemplateUrlServiceFactory.get();
        BrowsingHistoryBridge.removeVisitsIf(url -> service.getSearchQueryForUrl(url) != null);
    }
}
