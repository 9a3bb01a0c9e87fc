/*
 * Shows a settings list of the available search engines and makes the tapped one the default.
 * refreshData pulls the engine templates from the service, waiting for its load listener first if
 * the service is not loaded. It then sorts them, drops stale or surplus custom engines, splits the
 * rest into a default group and a recent group, and rebuilds the shared row list from the default
 * group only, checking the current default. A tap checks that row, sets the engine by keyword and
 * reports the switch. onStart registers the activity as a service observer, and stop removes it
 * along with any pending load listener, so change notifications rerun refreshData between onStart
 * and onStop.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.search_engine;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.chromium.base.ApiCompatibilityUtils;
import org.chromium.base.metrics.RecordUserAction;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.chrome.browser.locale.LocaleManager;
import org.chromium.chrome.browser.search_engines.TemplateUrlServiceFactory;
import org.chromium.components.search_engines.TemplateUrl;
import org.chromium.components.search_engines.TemplateUrlService;

public class SetSearchEngineActivity extends BasicActivity
        implements TemplateUrlService.LoadListener, TemplateUrlService.TemplateUrlServiceObserver {
    /**
     * Source-only int constants for grouping engines; getSearchEngineSourceType returns only
     * DEFAULT or RECENT.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TemplateUrlSourceType {
        int DEFAULT = 0;
        int PREPOPULATED = 1;
        int RECENT = 2;
    }
    /**
     * Two days in milliseconds, 172,800,000; the product fits in an int before widening to long.
     */
    public static final long MAX_DISPLAY_TIME_SPAN_MS = 2 * 24 * 60 * 60 * 1000;
    public static final int MAX_RECENT_ENGINE_NUM = 3;

    private ExploreEngineAdapter  exploreEngineAdapter;
    private boolean mIsLocationPermissionChanged;
    /**
     * True while a load listener is registered; onStart skips its refresh then, and stop uses it
     * to unregister.
     */
    private boolean mHasLoadObserver;
    private RecyclerView mRecyclerView;
    private List<TemplateUrl> mPrepopulatedSearchEngines =  new ArrayList<>();
    private List<TemplateUrl> mRecentSearchEngines =  new ArrayList<>();
    /**
     * Same list object handed to the adapter, so the click listener's flag changes show after
     * notifyDataSetChanged.
     */
    private List<ExploreEngineEntity> data =  new ArrayList<>();
    private int mSelectedSearchEnginePosition = -1;
    /**
     * Position of the default engine at the last rebuild; a selection equal to it is not counted
     * as a manual change.
     */
    private int mInitialEnginePosition = -1;

    @Override
    protected void init() {
        super.init();
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            finish();
        });
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.ac_sys_settings_search_engines);
        mRecyclerView = findViewById(R.id.rv_explore_engine_list);
        exploreEngineAdapter = new ExploreEngineAdapter(R.layout.explore_engine_item, data);
        // Exactly one entity ends up checked, the clicked position; all others are cleared before
        // the list redraws and the choice is applied.
        exploreEngineAdapter.setOnItemClickListener((adapter, view, position) -> {
            for(int i = 0; i < data.size(); i++){
                if(i != position) {
                    data.get(i).setChecked(false);
                }else{
                    data.get(i).setChecked(true);
                }
            }
            exploreEngineAdapter.notifyDataSetChanged();
            searchEngineSelected(position);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(exploreEngineAdapter);
        refreshData();
    }
    private void refreshData() {
        TemplateUrlService service = TemplateUrlServiceFactory.get();
        // Not loaded yet: register for the load callback, start loading and stop here;
        // onTemplateUrlServiceLoaded calls back into this method.
        if (!service.isLoaded()) {
            mHasLoadObserver = true;
            // Wait for the TemplateURL Service to load...
            service.registerLoadListener(this);
            service.load();
            return;
        }
        List<TemplateUrl> templateUrls = service.getTemplateUrls();
        TemplateUrl defaultSearchEngine = service.getDefaultSearchEngineTemplateUrl();
        sortAndFilterUnnecessaryTemplateUrl(templateUrls, defaultSearchEngine);

        // The flag is read then cleared so a pending redraw request is consumed once.
        boolean hasLocationPermissionStateChanged = mIsLocationPermissionChanged;
        mIsLocationPermissionChanged = false;

        boolean searchEnginesChanged = didSearchEnginesChange(templateUrls);
        // Same engines as at the last rebuild: keep the current rows and selection, redrawing only
        // if the flag asked for it.
        if (!searchEnginesChanged) {
            if (hasLocationPermissionStateChanged) {
                exploreEngineAdapter.notifyDataSetChanged();
            }
            return;
        }

        mPrepopulatedSearchEngines = new ArrayList<>();
        mRecentSearchEngines = new ArrayList<>();

        // Prepopulated engines and the current default go into the first group; every other custom
        // engine that survived filtering goes into the recent group.
        for (int i = 0; i < templateUrls.size(); i++) {
            TemplateUrl templateUrl = templateUrls.get(i);
            if (getSearchEngineSourceType(templateUrl, defaultSearchEngine)
                    == TemplateUrlSourceType.RECENT) {
                mRecentSearchEngines.add(templateUrl);
            } else {
                mPrepopulatedSearchEngines.add(templateUrl);
            }
        }
        mSelectedSearchEnginePosition = -1;
        for (int i = 0; i < mPrepopulatedSearchEngines.size(); i++) {
            if (mPrepopulatedSearchEngines.get(i).equals(defaultSearchEngine)) {
                mSelectedSearchEnginePosition = i;
            }
        }
        for (int i = 0; i < mRecentSearchEngines.size(); i++) {
            if (mRecentSearchEngines.get(i).equals(defaultSearchEngine)) {
                mSelectedSearchEnginePosition = computeStartIndexForRecentSearchEngines() + i;
            }
        }
        // No group contained the default engine, for instance when the service reports none; this
        // is treated as a broken state and throws with diagnostic flags.
        if (mSelectedSearchEnginePosition == -1) {
            boolean defaultSearchEngineIsValid = defaultSearchEngine != null;
            throw new IllegalStateException(
                    String.format("Default search engine is not found in available search engines:"
                                    + " DSE is valid=%b, is managed=%b",
                            defaultSearchEngineIsValid,
                            TemplateUrlServiceFactory.get().isDefaultSearchManaged()));
        }
        mInitialEnginePosition = mSelectedSearchEnginePosition;
        data.clear();
        // Only the first group becomes rows, so row positions match indexes in
        // mPrepopulatedSearchEngines; the row at mInitialEnginePosition starts checked.
        for(int i = 0; i < mPrepopulatedSearchEngines.size(); i++){
            data.add(new ExploreEngineEntity(mPrepopulatedSearchEngines.get(i), (mInitialEnginePosition == i)?true:false));
        }
        exploreEngineAdapter.setNewData(data);
    }

    /**
     * Sorts in place and removes entries from the caller's list, so that list must be modifiable.
     */
    public static void sortAndFilterUnnecessaryTemplateUrl(
            List<TemplateUrl> templateUrls, TemplateUrl defaultSearchEngine) {
        Collections.sort(templateUrls, new Comparator<TemplateUrl>() {
            @Override
            public int compare(TemplateUrl lhs, TemplateUrl rhs) {
                // Put prepopulated engines before all others.
                if (lhs.getIsPrepopulated() && rhs.getIsPrepopulated()) {
                    // Ascending prepopulated id; the sign of the id difference decides the order.
                    return lhs.getPrepopulatedId() - rhs.getPrepopulatedId();
                }
                if (lhs.getIsPrepopulated()) return -1;
                if (rhs.getIsPrepopulated()) return 1;
                if (lhs.equals(rhs)) return 0;
                // Get default search engine before anything else in the "custom" group.
                if (lhs.equals(defaultSearchEngine)) return -1;
                if (rhs.equals(defaultSearchEngine)) return 1;

                // Newest first: with last visits of 100 and 200, the engine visited at 200 sorts
                // ahead.
                return ApiCompatibilityUtils.compareLong(
                        rhs.getLastVisitedTime(), lhs.getLastVisitedTime());
            }
        });
        // The list has been sorted, filter out recent engines:
        //    1. recent engines should be visited only in latest 2 days.
        //    2. At most 3 recent engines are displayed.
        final long curentTimeMillis = System.currentTimeMillis();
        final long earliestTimeInMs = curentTimeMillis - MAX_DISPLAY_TIME_SPAN_MS;
        int recentEngineNum = 0;
        // Because of the sort, recent engines are met newest first, so the three kept are the
        // newest ones inside the two-day window and any older or further ones are removed;
        // prepopulated engines and the default are never removed.
        for (Iterator<TemplateUrl> iterator = templateUrls.iterator(); iterator.hasNext();) {
            TemplateUrl templateUrl = iterator.next();
            if (getSearchEngineSourceType(templateUrl, defaultSearchEngine)
                    != TemplateUrlSourceType.RECENT) {
                continue;
            }
            if (recentEngineNum < MAX_RECENT_ENGINE_NUM
                    && templateUrl.getLastVisitedTime() > earliestTimeInMs) {
                recentEngineNum++;
                continue;
            }
            iterator.remove();
        }
    }
    /**
     * Example: 5 engines in the first group and 2 recent ones give 6, so the first recent engine
     * sits at position 6, one slot after the first group.
     */
    private int computeStartIndexForRecentSearchEngines() {
        // Recent search engines start one slot after the prepopulated ones.
        int numOfDivider = mRecentSearchEngines.size() > 0 ? 1 : 0;
        return mPrepopulatedSearchEngines.size() + numOfDivider;
    }
    /**
     * Prepopulated engines and the default one count as DEFAULT, anything else as RECENT.
     */
    @TemplateUrlSourceType
    private static int getSearchEngineSourceType(
            TemplateUrl templateUrl, TemplateUrl defaultSearchEngine) {
        if (templateUrl.getIsPrepopulated()) return TemplateUrlSourceType.DEFAULT;
        if (templateUrl.equals(defaultSearchEngine)) return TemplateUrlSourceType.DEFAULT;
        return TemplateUrlSourceType.RECENT;
    }


    /**
     * Matches on prepopulated flag, keyword and short name rather than equals, so two template
     * objects with the same values count as the same engine.
     */
    private static boolean containsTemplateUrl(
            List<TemplateUrl> templateUrls, TemplateUrl targetTemplateUrl) {
        for (int i = 0; i < templateUrls.size(); i++) {
            TemplateUrl templateUrl = templateUrls.get(i);
            if (templateUrl.getIsPrepopulated() == targetTemplateUrl.getIsPrepopulated()
                    && TextUtils.equals(
                            templateUrl.getKeyword(), targetTemplateUrl.getKeyword())
                    && TextUtils.equals(
                            templateUrl.getShortName(), targetTemplateUrl.getShortName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports a change when the total count differs or any new engine is absent from both groups;
     * with equal sizes and every engine found, the rows stay as they are.
     */
    private boolean didSearchEnginesChange(List<TemplateUrl> newTemplateUrls) {
        final int newSize = newTemplateUrls.size();
        // Rebuild required if number of engines has changed.
        final int oldSize = mPrepopulatedSearchEngines.size() + mRecentSearchEngines.size();
        if (newSize != oldSize) return true;

        // We need to rebuild the view if there is new search engine in available engines.
        for (int i = 0; i < newSize; i++) {
            TemplateUrl newTemplateUrl = newTemplateUrls.get(i);
            if (!containsTemplateUrl(mPrepopulatedSearchEngines, newTemplateUrl)
                    && !containsTemplateUrl(mRecentSearchEngines, newTemplateUrl)) {
                return true;
            }
        }

        return false;
    }

    /**
     * @see org.chromium.components.search_engines.TemplateUrlService.LoadListener
     */
    @Override
    public void onTemplateUrlServiceLoaded() {
        // The listener is dropped and the flag cleared before refreshing, so the now-loaded
        // service takes the normal path and a later onStart refreshes again.
        TemplateUrlServiceFactory.get().unregisterLoadListener(this);
        mHasLoadObserver = false;
        refreshData();
    }
    /**
     * Applies the engine at a row position by setting it in the service by keyword. If the
     * position differs from the one at the last rebuild, it records a manual change and turns off
     * automatic engine switching. It then redraws, reports the chosen short name and returns the
     * keyword.
     */
    private String searchEngineSelected(int newPosition) {
        mSelectedSearchEnginePosition = newPosition;

        String name = toKeyword(newPosition);
        TemplateUrlServiceFactory.get().setSearchEngine(name);

        // Record a manual change. Do not record the initial setting.
        if (mSelectedSearchEnginePosition != mInitialEnginePosition) {
            RecordUserAction.record("SearchEngine_ManualChange");
            LocaleManager.getInstance().setSearchEngineAutoSwitch(false);
        }
        exploreEngineAdapter.notifyDataSetChanged();
        VelretixReportBuilderManager.reportBundle("setpage_engineswitch_click", new ReportBundle.Builder()
                .putString("id", data.get(newPosition).getTemplateUrl().getShortName())
                .build(), "key_firebase");
        return name;
    }
    private String toKeyword(int position) {
        // Positions below the first group's size index that group directly; higher ones are
        // shifted by the recent start index, e.g. position 7 with start index 6 gives recent
        // engine 1.
        if (position < mPrepopulatedSearchEngines.size()) {
            return mPrepopulatedSearchEngines.get(position).getKeyword();
        } else {
            int startIndex = computeStartIndexForRecentSearchEngines();
            return mRecentSearchEngines.get(position - startIndex).getKeyword();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Observer registration here is paired with removal in stop.
        TemplateUrlServiceFactory.get().addObserver(this);
        // A pending load listener refreshes on its own when loading completes.
        if (!mHasLoadObserver) {
            refreshData();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        stop();
    }
    /**
     * Called from onStop to make sure the listeners are not leaked.
     */
    public void stop() {
        // Unregisters the load listener only if one is still pending; the observer is removed
        // every time.
        if (mHasLoadObserver) {
            TemplateUrlServiceFactory.get().unregisterLoadListener(this);
            mHasLoadObserver = false;
        }
        TemplateUrlServiceFactory.get().removeObserver(this);
    }
    @Override
    public void onTemplateURLServiceChanged() {
        // Any change in the service's engines reruns the rebuild, which keeps the rows when
        // didSearchEnginesChange finds nothing new.
        refreshData();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_set_explore_engine;
    }
}
