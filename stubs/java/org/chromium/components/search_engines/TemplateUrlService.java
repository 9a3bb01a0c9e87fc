// Stand-in for Chromium (host program): the search engines and the default one, kept in memory.
package org.chromium.components.search_engines;

import android.net.Uri;

import org.chromium.url.GURL;

import java.util.ArrayList;
import java.util.List;

public class TemplateUrlService {
    /** Told when the service has loaded. */
    public interface LoadListener {
        void onTemplateUrlServiceLoaded();
    }

    /** Told when the engines or the default change. */
    public interface TemplateUrlServiceObserver {
        void onTemplateURLServiceChanged();
    }

    private static final String SEARCH_TERMS = "{searchTerms}";

    private final List<TemplateUrl> mTemplateUrls = new ArrayList<>();
    private final List<LoadListener> mLoadListeners = new ArrayList<>();
    private final List<TemplateUrlServiceObserver> mObservers = new ArrayList<>();
    private TemplateUrl mDefault;
    private boolean mLoaded;

    /**
     * Unlike Chromium, which loads the engines from the profile's native data, the engines here
     * are a fixed list of four, with the first as the default.
     */
    public TemplateUrlService() {
        mTemplateUrls.add(new TemplateUrl("Google", "google.com",
                "https://www.google.com/search?q=" + SEARCH_TERMS, 1));
        mTemplateUrls.add(new TemplateUrl("Yahoo!", "yahoo.com",
                "https://search.yahoo.com/search?p=" + SEARCH_TERMS, 2));
        mTemplateUrls.add(new TemplateUrl("Bing", "bing.com",
                "https://www.bing.com/search?q=" + SEARCH_TERMS, 3));
        mTemplateUrls.add(new TemplateUrl("DuckDuckGo", "duckduckgo.com",
                "https://duckduckgo.com/?q=" + SEARCH_TERMS, 92));
        mDefault = mTemplateUrls.get(0);
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /**
     * Listeners are called at once, within this same call; Chromium loads asynchronously and tells
     * them later.
     */
    public void load() {
        if (mLoaded) return;
        mLoaded = true;
        for (LoadListener l : new ArrayList<>(mLoadListeners)) l.onTemplateUrlServiceLoaded();
    }

    public void registerLoadListener(LoadListener listener) {
        if (!mLoadListeners.contains(listener)) mLoadListeners.add(listener);
    }

    public void unregisterLoadListener(LoadListener listener) {
        mLoadListeners.remove(listener);
    }

    public void addObserver(TemplateUrlServiceObserver observer) {
        if (!mObservers.contains(observer)) mObservers.add(observer);
    }

    public void removeObserver(TemplateUrlServiceObserver observer) {
        mObservers.remove(observer);
    }

    public List<TemplateUrl> getTemplateUrls() {
        return new ArrayList<>(mTemplateUrls);
    }

    public TemplateUrl getDefaultSearchEngineTemplateUrl() {
        return mDefault;
    }

    /**
     * Always false here, unlike Chromium, which reports whether an administrator has set the
     * default by policy.
     */
    public boolean isDefaultSearchManaged() {
        return false;
    }

    /** Makes the engine with this keyword the default. */
    public void setSearchEngine(String keyword) {
        for (TemplateUrl t : mTemplateUrls) {
            if (t.getKeyword().equals(keyword)) {
                mDefault = t;
                t.setLastVisitedTime(System.currentTimeMillis());
            }
        }
        for (TemplateUrlServiceObserver o : new ArrayList<>(mObservers)) o.onTemplateURLServiceChanged();
    }

    /** The default engine's result page for the query. */
    public String getUrlForSearchQuery(String query) {
        return mDefault.getURL().replace(SEARCH_TERMS, Uri.encode(query));
    }

    /** The query of a result page of one of the engines, or null for any other URL. */
    public String getSearchQueryForUrl(GURL url) {
        if (!url.isValid()) return null;
        for (TemplateUrl t : mTemplateUrls) {
            GURL template = new GURL(t.getURL());
            if (!template.getHost().equals(url.getHost())
                    || !template.getPath().equals(url.getPath())) {
                continue;
            }
            String pattern = t.getURL();
            int at = pattern.indexOf('?');
            String param = pattern.substring(at + 1, pattern.indexOf('=', at));
            return Uri.parse(url.getSpec()).getQueryParameter(param);
        }
        return null;
    }
}
