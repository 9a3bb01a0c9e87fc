/*
 * Shows a new-tab-page card with a banner carousel of activity images, filled from a network
 * response. getNetObservable requests the activity list in the app or system language, and
 * netSuccess splits the groups by type and interleaves them into mLists before calling initBanner.
 * initBanner builds a banner adapter over mLists and swaps the skeleton placeholder for the real
 * title and banner. onBind captures the views that showView, hideView and initBanner share, and it
 * picks either the skeleton or the banner depending on whether mLists already holds items. If a
 * response arrives before any bind, initBanner and hideView skip the null views, and the next
 * onBind builds the banner from the stored mLists.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.ntp.ActivitiesManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.task.ActivityCardActivity;
import org.chromium.broearn_browser.chrome.browser.app.task.bean.ActivitiesBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseRequestItemImpl;
import org.chromium.broearn_browser.chrome.browser.app.widget.banner.BannerPageAdapter;
import org.chromium.broearn_browser.chrome.browser.app.widget.banner.BannerView;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.Skeleton;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.ViewSkeletonScreen;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.language.AppLocaleUtils;

public class ActivityCardItem extends BaseRequestItemImpl<ActivitiesBean> {

    private LinearLayoutCompat mTitleContainer;
    private BannerPageAdapter mAdapter;
    LinearLayoutCompat mActivitiesContainerView;
    private BannerView mBannerView;
    /**
     * Items the banner pages index by position, with type-1 and type-2 entries alternating;
     * netSuccess clears and refills the list, and it lives across rebinds.
     */
    List<ActivitiesBean.DataBean.ActivitiesItemBean> mLists = new ArrayList<>();

    private RelativeLayout mSkeletonView;
    private ViewSkeletonScreen mSkeletonScreen;

    public ActivityCardItem(ActivitiesBean data) {
        super(data, R.layout.velretix_ntp_activity_card, NtpItemType.NTP_ACTIVITY_CARD_ITEM, 2);
    }

    /**
     * Puts the skeleton placeholder in place of the title and banner, with the skeleton duration
     * set to 3000. It dereferences the views without checks, so onBind must have captured them
     * first.
     */
    @Override
    protected void showView() {
        mTitleContainer.setVisibility(View.GONE);
        mBannerView.setVisibility(View.GONE);
        mSkeletonScreen = Skeleton.bind(mSkeletonView)
                .load(R.layout.skeleton_item_activitis)
                .duration(3000)
                .show();
    }

    /**
     * Every step is null-guarded because netSuccess can reach this through initBanner before
     * onBind has set any view.
     */
    @Override
    protected void hideView() {
        if (mSkeletonScreen != null) {
            mSkeletonScreen.hide();
        }
        if (mTitleContainer != null) {
            mTitleContainer.setVisibility(View.VISIBLE);
        }
        if (mBannerView != null) {
            mBannerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        mBannerView = holder.getView(R.id.view_banner);
        mActivitiesContainerView = holder.getView(R.id.activity_container_view);
        mTitleContainer = holder.getView(R.id.ll_activities);
        mSkeletonView = holder.getView(R.id.activities_skeleton_view);
        // The "more" link passes the card's current data to ActivityCardActivity as a JSON string,
        // with the card view as the transition target named "cardActivity". It then sends two
        // click reports.
        holder.getView(R.id.tv_activity_more).setOnClickListener(new FastClickListener() {
            /**
             * view 点击事件
             */
            @Override
            protected void fastClick(View v) {
                holder.itemView.setTransitionName("cardActivity");
                ActivityCardActivity.showTaskActivity(VelretixBrowserApi.getChrome(),holder.itemView, GsonTools.toJsonStr(getData()));
                VelretixBrowserApi.getVelretixBrowserApi().exitAnim();
                VelretixReportBuilderManager.reportFirebaseOnlyKey("earnpage_activitiesmore_click");
                VelretixReportManager.getInstance().report("homepage_activitiescard_click", new ReportBundle.Builder().build());
            }
        });
        // With no items cached, the skeleton is shown while the request is pending. Otherwise the
        // banner is rebuilt from mLists, so a rebind after data has arrived does not show the
        // skeleton again.
        if(mLists==null||mLists.size()<=0){
            showView();
        }else {
            initBanner();
        }
    }

    private void initBanner() {
        // The page count is fixed at mLists.size() when the adapter is built, so each refill of
        // mLists needs a new adapter from initBanner.
        BannerPageAdapter adapter = mAdapter = new BannerPageAdapter(mLists.size()) {
            @Override
            public void getView(View view, int position) {
                Glide.with(view.getContext()).load(mLists.get(position).getImage_url()).into(((ImageView) view));
                view.setOnClickListener(new FastClickListener() {
                    @Override
                    protected void fastClick(View v) {
                        // The click reads mLists at click time, so the position must still be
                        // valid in the current list.
                        ActivitiesManager.get().intentPage(mLists.get(position));
                        ActivitiesBean.DataBean.ActivitiesItemBean bean = mLists.get(position);
                        VelretixReportBuilderManager.reportBundle("earnpage_activitiesbanner_click", new ReportBundle.Builder()
                                .putString("url", bean.getUrl()).build(), "key_firebase");
                        VelretixReportManager.getInstance().report("homepage_activitiesbanner_click", new ReportBundle.Builder().putInt("bannerid",bean.getId()).build());
                    }
                });
            }
        };
        if (mBannerView != null) {
            mBannerView.setAdapter(adapter);
        }
        hideView();
    }

    /**
     * 网络请求
     */
    @Override
    public Observable<ActivitiesBean> getNetObservable() {
        // An empty app language preference falls back to the system language reported by
        // MessageManager.
        String language = TextUtils.isEmpty(AppLocaleUtils.getAppLanguagePref()) ? MessageManager.get().getSystemLanguage() : AppLocaleUtils.getAppLanguagePref();
        return ApiProxy.getInstance().getApi(NtpItemApi.class).getActivitiesList(language);
    }

    /**
     * 网络请求错误
     */
    @Override
    public void netError(String error) {

    }

    /**
     * 网络请求正常返回
     */
    @Override
    public void netSuccess(ActivitiesBean data) {
        List<ActivitiesBean.DataBean.ActivitiesItemBean> list = new ArrayList<>();
        List<ActivitiesBean.DataBean.ActivitiesItemBean> listVideo = new ArrayList<>();
        // A null or empty response returns here, leaving mLists, the banner and any skeleton
        // unchanged.
        if (data.getData() == null || data.getData().size() == 0) return;
        for (ActivitiesBean.DataBean bean: data.getData()){
            // Groups of type 1 go to list and groups of type 2 go to listVideo; groups of any
            // other type are dropped.
            if(1==bean.getType()) list.addAll(bean.getList());
            else if(2==bean.getType()) listVideo.addAll(bean.getList());
        }
        int length = max(list.size(),listVideo.size());

        // Only the type-1 items are handed to ActivitiesManager, not the merged list.
        ActivitiesManager.get().setActivitiesItemBeans(list);
        mLists.clear();
        // Interleave type 1 and type 2 items
        for(int i=0;i<length;i++){
            if(i<list.size()) mLists.add(list.get(i));
            if(i<listVideo.size()) mLists.add(listVideo.get(i));
        }
        // Stores the response so the "more" click serializes the latest data through getData.
        this.data = data;
        initBanner();
    }
    /**
     * Returns the larger value; when both are equal, b is returned, which is the same number.
     */
    int max(int a,int b){
        return a>b?a:b;
    }
}
