/*
 * Shows a horizontal, swipeable strip of saved recommendation items above a tab bar and pager of
 * recommendation categories. init binds the views, fills the strip from RecommendListUtils, asks
 * the presenter for category data and subscribes to two LiveDataBus channels. initAdapter, the
 * contract callback that receives category data, rebuilds the tab titles, the pager adapter and
 * the tab labels. The strip's adapter list is shared by initData, the swipe callback and the bus
 * observers, and the empty-state group is recomputed after each change to that list.
 */
package org.chromium.broearn_browser.chrome.browser.app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.velretix.browser.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BaseMvpActivity;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommend;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommendData;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.NoStickObserver;
import org.chromium.broearn_browser.chrome.browser.app.home.contract.IHomeRecommendContract;
import org.chromium.broearn_browser.chrome.browser.app.home.fragment.HomeRecommendFragment;
import org.chromium.broearn_browser.chrome.browser.app.home.item.BottomCategoryDialog;
import org.chromium.broearn_browser.chrome.browser.app.home.item.HomeDetailSwipeCallback;
import org.chromium.broearn_browser.chrome.browser.app.home.item.HomeRecommendItem;
import org.chromium.broearn_browser.chrome.browser.app.home.presenter.HomeRecommendPresenter;
import org.chromium.broearn_browser.chrome.browser.app.ntp.RecommendListUtils;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.broearn_browser.chrome.browser.app.widget.ItemTouchHelper;

/**
 * 首页推荐
 */

public class HomeRecommendActivity extends BaseMvpActivity<HomeRecommendPresenter> implements IHomeRecommendContract.View {

    /**
     * Pager with one fragment per tab title; it has no adapter until initAdapter runs.
     */
    private ViewPager2 recommendRv;
    private RecyclerView reHomeRecommend;
    private BaseBroearnAdapter mHomeAdapter;
    /**
     * Tab titles, null until initAdapter or the first drop-down tap; the pager adapter, the tab
     * mediator and the dialog all index into this one list, so titles, pages and dialog entries
     * line up by position.
     */
    private ArrayList<String> tabs;
    private TabLayout tabLayout;
    private List<HomeRecommendData> topRecommend;
    /**
     * Empty-state views, visible only while the strip holds no items.
     */
    private Group groupEmpty;
    private BottomCategoryDialog bottomCategoryDialog;

    @Override
    protected void init() {
        super.init();
        recommendRv = findViewById(R.id.recommend_rv);
        reHomeRecommend = findViewById(R.id.recycler_home_recommend);
        tabLayout = findViewById(R.id.recycler_tab);
        groupEmpty = findViewById(R.id.group_empty);
        ImageView imageView = findViewById(R.id.done);
        imageView.setOnClickListener(v -> finish());
        findViewById(R.id.iv_drop_down).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Built on the first tap and reused until initAdapter replaces tabs, after which the
                // next tap builds it again. Before tab data arrives, it gets an empty list.
                if (bottomCategoryDialog == null) {
                    if (tabs == null) {
                        tabs = new ArrayList<>();
                    }
                    bottomCategoryDialog = new BottomCategoryDialog(HomeRecommendActivity.this, tabs);
                    // Picking an entry in the dialog moves the pager to that index, and the
                    // attached TabLayoutMediator then selects the matching tab.
                    bottomCategoryDialog.setItemClickListener(index -> recommendRv.setCurrentItem(index));
                }
                bottomCategoryDialog.show();
            }
        });
        // Keeps ViewPager2's default offscreen behaviour, so neighbouring pages rely on
        // RecyclerView caching instead of being preloaded.
        recommendRv.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);


        // initData runs first so that mHomeAdapter is set before the bus observers that read it
        // are registered.
        initData();
        initLiveData();

        // Reports a view event with no extra parameters.
        VelretixReportBuilderManager.reportBundle("allwebsites_view", null, null);
    }

    /**
     * Builds the strip from the saved top recommendations, attaches swipe handling and then
     * requests category tab data.
     */
    private void initData() {
        topRecommend = RecommendListUtils.getTopRecommendList();
        List<BaseItem> datas = new ArrayList<>();
        // Each saved entry becomes an item that holds this activity and the presenter.
        topRecommend.forEach(data -> datas.add(new HomeRecommendItem(data, this, mPresenter)));
        // For example, three saved entries hide the empty group, while zero entries show it.
        if (datas.size() == 0) {
            groupEmpty.setVisibility(View.VISIBLE);
        } else {
            groupEmpty.setVisibility(View.GONE);
        }
        mHomeAdapter = new BaseBroearnAdapter(datas);
        reHomeRecommend.setAdapter(mHomeAdapter);
        // Horizontal and not reversed, so item 0 sits at the start edge.
        reHomeRecommend.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The swipe callback receives the same adapter the bus observers read, so swipe changes
        // and bus changes both act on one list.
        HomeDetailSwipeCallback homeDetailExitSwipeCallback = new HomeDetailSwipeCallback(mHomeAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(homeDetailExitSwipeCallback);
        itemTouchHelper.attachToRecyclerView(reHomeRecommend);
        // Category data is applied to the pager in initAdapter.
        mPresenter.requestRecommendTabList(this);
    }

    private void initLiveData() {
        // Each event carries an item and a flag: false removes the item from the strip by id, true
        // inserts it at the front.
        LiveDataBus.getInstance().with("home_recommend_select", Pair.class).observe(this, new NoStickObserver<Pair>() {
            @Override
            public void onChanged(Pair data) {
                super.onChanged(data);
                HomeRecommendData data1 = (HomeRecommendData) data.first;
                Boolean isAdd = (Boolean) data.second;
                List<BaseItem> data2 = mHomeAdapter.getData();
                // Removal matches on the id field i and drops only the first match; if no item
                // matches, the list is left unchanged.
                if (!isAdd) {
                    int index = -1;
                    for (int i = 0; i < data2.size(); i++) {
                        if (data2.get(i) instanceof HomeRecommendItem &&
                                ((HomeRecommendData) data2.get(i).getData()).i.equals(data1.i)) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        data2.remove(index);
                        // The list is changed before the notify call, so the adapter's count
                        // agrees with the removal it animates.
                        mHomeAdapter.notifyItemRemoved(index);
                        // Scrolls to the slot the removed item held; for example, removing index 3
                        // of 6 shows the item that moved up into position 3.
                        reHomeRecommend.scrollToPosition(index);
                    }
                } else {
                    HomeRecommendPresenter presenter = mPresenter;
                    // Inserts at the front; for example, a list of 2 becomes 3, with the new item
                    // at position 0.
                    data2.add(0, new HomeRecommendItem(data1, HomeRecommendActivity.this, presenter));
                    mHomeAdapter.notifyItemInserted(0);
                    reHomeRecommend.scrollToPosition(0);
                }
                if (data2.size() == 0) {
                    groupEmpty.setVisibility(View.VISIBLE);
                } else {
                    groupEmpty.setVisibility(View.GONE);
                }
            }
        });
        // Reacts only by re-evaluating the empty state from the adapter's current list; the
        // received value is not used.
        LiveDataBus.getInstance().with("home_recommend_cancel", HomeRecommendData.class).observe(this, new Observer<HomeRecommendData>() {
            @Override
            public void onChanged(HomeRecommendData data) {
                // Returns early while the strip adapter has not been created.
                if (mHomeAdapter == null) {
                    return;
                }
                if (mHomeAdapter.getData().size() == 0) {
                    groupEmpty.setVisibility(View.VISIBLE);
                } else {
                    groupEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_home_recommend_more;
    }

    @Override
    public void initAdapter(HomeRecommend homeRecommend) {
        // The new titles replace the old list that the pager, the mediator and any new dialog
        // read.
        tabs = mPresenter.convertSpinnerData(homeRecommend);
        bottomCategoryDialog = null;
        // A fresh FragmentStateAdapter is made on every call, tied to this activity's fragment
        // manager and lifecycle.
        recommendRv.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // A position past the end of the list falls back to the first title; for example,
                // with 3 titles, position 5 uses tabs[0].
                String title = tabs.get(0);
                if (position < tabs.size()) {
                    title = tabs.get(position);
                }
                // Each page gets the items for its title and the presenter.
                List<HomeRecommendData> typeListByTitle = mPresenter.getTypeListByTitle(title);
                return new HomeRecommendFragment(typeListByTitle, mPresenter);
            }

            @Override
            public int getItemCount() {
                // Page count equals title count, so an empty title list yields no pages.
                return tabs.size();
            }
        });

        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, recommendRv, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(tabs.get(position));
            }
        });
        // attach requires the pager to have an adapter already, which is why it runs after
        // setAdapter; it then fills the tab labels and keeps tab and page selection in step.
        tabLayoutMediator.attach();
    }

    @Override
    public void showToast(String msg) {
        // Shows the message as a short toast.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
