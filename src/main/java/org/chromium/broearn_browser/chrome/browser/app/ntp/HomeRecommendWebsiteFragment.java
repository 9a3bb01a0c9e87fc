/*
 * Shows recommended websites in two panes: category titles on the left and the chosen category's
 * entries on the right, with data held by the presenter. init sets up both lists and asks the
 * presenter for the tab list, and initAdapter then selects the first title and fills the right
 * pane. Selecting a title refills the right pane from the presenter by title. The edit button adds
 * an entry to the home page or removes it, and tapping an entry opens it as a popup, a VPN screen
 * or a URL.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BaseMvpFragment;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommend;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommendData;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.home.contract.IHomeRecommendContract;
import org.chromium.broearn_browser.chrome.browser.app.home.presenter.HomeRecommendPresenter;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.LeftTitleBean;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixDataUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixToast;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class HomeRecommendWebsiteFragment
        extends BaseMvpFragment<HomeRecommendPresenter> implements IHomeRecommendContract.View {
    private RecyclerView mTitleRv;
    private RecyclerView mContentRv;
    private WebsiteToolsTitleAdapter mTitleAdapter;
    private RecommendAdapter mRecommendAdapter;
    /**
     * Left-pane rows; the selected row and the row just above it are both flagged to show large.
     */
    private ArrayList<LeftTitleBean> mTitleList = new ArrayList<>();
    /**
     * Entries of the selected title. The listeners read it by adapter position, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List<HomeRecommendData> mRecommendData = new ArrayList<>();
    @Override
    public int initLayout() {
        return R.layout.fragment_recommend_home_website;
    }

    @Override
    protected void init(View parent) {

        mTitleRv = parent.findViewById(R.id.left_title_rv);
        mContentRv = parent.findViewById(R.id.right_content_rv);
        mTitleAdapter = new WebsiteToolsTitleAdapter();
        mRecommendAdapter = new RecommendAdapter(mPresenter);
        mTitleRv.setAdapter(mTitleAdapter);
        // Item animators are removed from both lists so that full and single-row notify calls
        // redraw without change animations.
        mTitleRv.setItemAnimator(null);
        mContentRv.setAdapter(mRecommendAdapter);
        mContentRv.setItemAnimator(null);
        mTitleAdapter.setNewData(mTitleList);
        mRecommendAdapter.setNewData(mRecommendData);
        // Both lists start empty; initAdapter fills them once the tab data is delivered.
        mPresenter.requestRecommendTabList(getActivity());
        mTitleAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the title that is already selected does nothing, which skips a refill and a
            // redraw.
            if (mTitleList.get(position).isSelect()) return;
            for (LeftTitleBean leftTitleBean : mTitleList) {
                leftTitleBean.setShowLarge(false);
                leftTitleBean.setSelect(false);
            }
            // Example: tapping position 2 clears every flag, then sets showLarge on rows 1 and 2
            // and select on row 2. Position 0 has no row above it, so only that row is flagged.
            if (position == 0) {
                mTitleList.get(0).setShowLarge(true);
                mTitleList.get(0).setSelect(true);
            } else {
                mTitleList.get(position - 1).setShowLarge(true);
                mTitleList.get(position).setShowLarge(true);
                mTitleList.get(position).setSelect(true);
            }
            changeContentRvData(mTitleList.get(position).getTitle());
            mTitleAdapter.notifyDataSetChanged();
        });

        // The edit button toggles whether an entry is on the home page. When adding is refused,
        // only the tip is shown: nothing is reported, nothing is posted on the bus, and the row is
        // not rebound. After an add or remove, true is posted on "VELRETIX_ADX3_DATE" and the row
        // is rebound.
        mRecommendAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.edit) {
                // The entry's i value is the key the presenter checks and removes by, while add is
                // given the whole entry.
                if (mPresenter.isHomeRecommend(mRecommendData.get(position).i)) {
                    VelretixReportBuilderManager.reportBundle("allwebsites_reduce_click", null, null);
                    mPresenter.removeRecommend(mRecommendData.get(position).i);
                } else {
                    boolean canAdd = checkIfCanAdd();
                    if (!canAdd) {
                        // The tip is posted to the view's queue instead of being shown at once,
                        // and the click returns straight away.
                        view.post(()->{
                            VelretixToast.Builder(view)
                                    .centreImageToast(R.drawable.ic_velretix_tip,
                                            getActivity().getString(R.string.velretix_add_recommend_tip))
                                    .build()
                                    .show();
                        });
                        return;
                    }
                    VelretixReportBuilderManager.reportBundle("allwebsites_add_click", null, null);
                    mPresenter.addRecommend(mRecommendData.get(position));
                }
                LiveDataBus.getInstance()
                        .with("VELRETIX_ADX3_DATE", Boolean.class)
                        .postValue(true);
                // Only this row is rebound, so that its edit icon shows the new state.
                mRecommendAdapter.notifyItemChanged(position);
            }
        });
        mRecommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            String url = mRecommendData.get(position).u;
            int openModel = mRecommendData.get(position).openModel;
            ImageView img = view.findViewById(R.id.img);
            // openModel 1 builds a popup from the tapped row's image and its t text; any other
            // value is handled by URL.
            if (openModel == 1) {
                //以弹窗的形式打开
                PopupModel model = FloatingView.get().getAppPopupModel(
                        url, img.getDrawable(), mRecommendData.get(position).t);
                VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(
                        model, view.getContext());
            } else {
                // These two scheme URLs, matched ignoring case, open VPN screens instead of a
                // page. Only the ordinary URL branch finishes the host activity.
                if (url.equalsIgnoreCase("velretix://vpnSwitch")) {
                    VelretixBrowserApi.getVelretixBrowserApi().showVpnSettingActivity();
                } else if (url.equalsIgnoreCase("velretix://vpnSubscription")) {
                    VelretixBrowserApi.getVelretixBrowserApi().showVpnActivity();
                } else {
                    VelretixBrowserApi.getVelretixBrowserApi().openUrl(url);
                    getActivity().finish();
                }
            }
            // Runs after every tap, whichever branch opened the entry.
            VelretixToolsManager.get().closeToolsDialog();
            VelretixReportBuilderManager.reportBundle("allwebsites_icongo_click", null, null);
        });
    }

    @Override
    public void initAdapter(HomeRecommend homeRecommend) {
        // Titles are appended to mTitleList. When there are any, the first is selected and its
        // entries are shown; with none, both panes stay empty.
        mTitleList.addAll(mPresenter.convertTitleData(homeRecommend));
        if (mTitleList.size() > 0) {
            mTitleList.get(0).setShowLarge(true);
            mTitleList.get(0).setSelect(true);
            changeContentRvData(mTitleList.get(0).getTitle());
            mTitleAdapter.notifyDataSetChanged();
        }
    }

    private void changeContentRvData(String tab) {
        mRecommendData.clear();
        // A null list from the presenter leaves the pane empty instead of failing.
        List<HomeRecommendData> data = mPresenter.getTypeListByTitle(tab);
        if (data != null) {
            mRecommendData.addAll(data);
        }
        mRecommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    private boolean checkIfCanAdd() {
        return checkIfCanAddFromKernel();
    }

    private boolean checkIfCanAddFromKernel() {
        HomeRecommend homeRecommend = VelretixDataUtils.getDataFromKernel();
        VelretixBrowserApi.getVelretixBrowserApi().getAdDataSize(
                ChromeTabbedActivity.HOME_KING_AD);
        // Adding is allowed while the kernel's h list holds fewer than 11 entries: at 10 it
        // passes, at 11 it is refused.
        return homeRecommend.h.size() < 11;
    }

}
