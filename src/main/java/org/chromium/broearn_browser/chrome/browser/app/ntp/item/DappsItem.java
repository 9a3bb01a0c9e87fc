/*
 * Renders a new-tab-page card of up to six dapps in a three-column grid, with a skeleton while
 * data is missing. getNetObservable requests dapps from the NTP API, passing 6. netSuccess merges
 * that response with the user's saved dapps from card storage and with ad placeholders, rewriting
 * the response list in place. onBind builds one DappsSubItem per entry of the data list. The
 * merged order is ad slots first, then saved dapps, then fetched dapps whose URL is not already
 * saved.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import io.adx3.library.view.Adx3CustomAdView;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.velretix.velretix_card.VelretixCardStorage;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappsBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseRequestItemImpl;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.Skeleton;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.ViewSkeletonScreen;
import org.chromium.chrome.browser.ChromeTabbedActivity;

public class DappsItem extends BaseRequestItemImpl<DappsBean> {
    private View mDappBgView;
    private ViewSkeletonScreen mDappSkeleton;
    private RelativeLayout mDappSkeletonView;
    /**
     * Reused across binds and cleared before each refill, so rows from an earlier bind are not
     * duplicated.
     */
    private List<BaseItem> list;

    private RecyclerView dappsList;
    private List<DappsBean.dappInfo> dappCollectBeans;
    public DappsItem(DappsBean data) {
        super(data, R.layout.ntp_item_dapps, NtpItemType.NTP_DAPPS_ITEM,1);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {

        dappsList = holder.getRecyclerView(R.id.recycler_view);
        mDappBgView = holder.getView(R.id.dapp_skeleton_bg);
        mDappSkeletonView = holder.getView(R.id.dapp_skeleton_view);

        // With data present, the skeleton is hidden and a new adapter and three-column grid are
        // set on every bind.
        if (getData()!=null){
            hideView();
            if (list==null){
                list = new ArrayList<>();
            }
            list.clear();
            data.getData().forEach(item-> list.add(new DappsSubItem(item)));
            BaseBroearnAdapter adapter = new BaseBroearnAdapter(list);
            dappsList.setAdapter(adapter);
            dappsList.setLayoutManager(new GridLayoutManager(dappsList.getContext(), 3));
        }else{
            showView();
        }


    }
    @Override
    protected void showView() {
        // Unlike hideView, this uses mDappBgView without a null check, so onBind must have set it
        // first.
        mDappBgView.setVisibility(View.VISIBLE);
        mDappSkeleton =
                Skeleton.bind(mDappSkeletonView)
                        .load(R.layout.skeleton_item_dapp)
                        .duration(3000)
                        .show();

    }
    @Override
    protected void hideView() {
        if(mDappBgView!=null){
            mDappBgView.setVisibility(View.GONE);
        }
        if (mDappSkeleton!=null){
            mDappSkeleton.hide();
        }
    }

    @Override
    public Observable<DappsBean> getNetObservable() {
        return ApiProxy.getInstance().getApi(NtpItemApi.class).getDappsInfo(6);
    }

    @Override
    public void netSuccess(DappsBean data) {
        hideView();
        // Saved dapps come from card storage as a JSON list; a null parse result becomes an empty
        // list below.
        String json = VelretixCardStorage.GetCardStorageValue("4", "dappsColletion");
        dappCollectBeans = GsonTools.parseResponseListBean(json, DappsBean.dappInfo.class);
        if (dappCollectBeans == null){
            dappCollectBeans = new ArrayList<>();
        }
        // URLs of saved dapps, used below to skip fetched entries that are already saved.
        HashSet<String> hashSet = new HashSet<>();
        for (DappsBean.dappInfo info : dappCollectBeans){
            hashSet.add(info.getUrl());
        }
        //Ad placeholders, at most 3, at the front of the list
        int dappAdCount = Adx3CustomAdView.getList(ChromeTabbedActivity.HOME_DAPP_AD).size();
        Log.e("xxy_home","dapp ad size-->"+dappAdCount);
        // Clamps the ad slots to three: 5 available ads give length 3, and 2 ads give 2.
        int length=0;
        if (dappAdCount>3){
            length=3;
        }else{
            length=dappAdCount;
        }
        for (int i=0;i<length;i++ ){
            DappsBean.dappInfo adInfo = new DappsBean.dappInfo();
            adInfo.setAd(true);
            // Inserting at index i keeps the placeholders in order at the front, ahead of the
            // saved dapps.
            dappCollectBeans.add(i,adInfo);
        }

        // Example: 2 ad slots plus 1 saved dapp give 3 entries, so fetched dapps with unsaved URLs
        // are appended until 6 are reached or the response runs out. With 6 or more entries, only
        // the first 6 are kept.
        if (dappCollectBeans.size() < 6){
            for (DappsBean.dappInfo dappInfo : data.getData()){
                if (hashSet.contains(dappInfo.getUrl())){
                    continue;
                }
                dappCollectBeans.add(dappInfo);
                if (dappCollectBeans.size() >= 6){
                    break;
                }
            }
            // The response list is replaced in place, so later reads of the same DappsBean see the
            // merged list.
            data.getData().clear();
            data.getData().addAll(dappCollectBeans);
        }else {
            data.getData().clear();
            data.getData().addAll(dappCollectBeans.subList(0,6));
        }
    }

    @Override
    public int getBackgroundId() {
        return R.drawable.ic_dapps_bg;
    }

    @Override
    public void netError(String msg) {

    }
}
