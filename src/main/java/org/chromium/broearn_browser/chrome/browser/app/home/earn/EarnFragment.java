/*
 * Builds the earn tab as a vertical list of four cards and keeps the head and daily-task cards fed
 * with earn info from the backend. init wires the RecyclerView to itemList. initData then fills
 * the list, lets self-loading cards fetch their own data and sends the first earn-info request.
 * Later requests come from refreshData and from every exchange-success event on the bus. Each
 * successful response replaces earnBean and the shared static coinMap, is pushed to both cards,
 * and may open a one-shot exchange dialog requested through preferences. refreshTipsDialog
 * separately fetches a notice and shows it as an EarnTipsDialog only when several gating checks
 * pass.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.velretix.backend_api.VelretixBackendServiceNewbieTask;
import org.velretix.platform.DeviceUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicFragment;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.NoStickObserver;
import org.chromium.broearn_browser.chrome.browser.app.guide.VelretixGuideManager;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnTipsBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.item.EarnDailyTaskItem;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.item.EarnHeadItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.BaseBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.ActivityCardItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.RewardItem;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.TimeUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseRequestItemImpl;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class EarnFragment extends BasicFragment {
    /**
     * Static, so it is shared by every instance and readable without one. Each parsed earn
     * response replaces it wholesale rather than merging into it.
     */
    public static HashMap<String, EarnBean.CoinMapDTP> coinMap = new HashMap<>();
    private RecyclerView recyclerView;
    private BaseBroearnAdapter adapter;
    private List<BaseItem> itemList =  new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    /**
     * Last successfully parsed earn response; it keeps its previous value when a request fails or
     * its body parses to null.
     */
    private EarnBean earnBean;
    private EarnTipsDialog earnTipsDialog;
    private EarnHeadItem earnHeadItem;
    private EarnDailyTaskItem earnDailyTaskItem;

    @Override
    protected void init(View view) {
        super.init(view);
        recyclerView = view.findViewById(R.id.recycler_earn);
        linearLayoutManager = new LinearLayoutManager(getContext());
        adapter = new BaseBroearnAdapter(itemList);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // With no item animator, in-place updates of a card redraw without a change animation.
        recyclerView.setItemAnimator(null);

        initData();

        // The lifecycle owner is this fragment's view, so the observer lives as long as that
        // view. Every successful exchange triggers a fresh earn-info request.
        LiveDataBus.getInstance().with(EarnItemConstance.EXCHANGE_SUCCESS_KEY, Boolean.class).observe(getViewLifecycleOwner(), new NoStickObserver<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                super.onChanged(aBoolean);
                refreshEarnData();
            }
        });
    }

    public interface InterceptRunnable{
        public boolean executeFinish();
    }

    /**
     * Returns true on every call; the same instance is passed to both the head and daily-task
     * cards.
     */
    private InterceptRunnable interceptRunnable = () -> true;

    /**
     * The order of adds is the display order: head, activity card, daily tasks, rewards. Cards
     * that implement BaseRequestItemImpl load their own data here, while the head and daily-task
     * cards also receive earn info from refreshEarnData through netSuccess.
     */
    private void initData(){
        earnHeadItem = new EarnHeadItem(null, interceptRunnable);
        earnDailyTaskItem = new EarnDailyTaskItem(null, interceptRunnable);
        itemList.add(earnHeadItem);
        itemList.add(new ActivityCardItem(null));
        itemList.add(earnDailyTaskItem);
        itemList.add(new RewardItem(null));
        itemList.forEach(item -> {
            if (item instanceof BaseRequestItemImpl){
                ((BaseRequestItemImpl)item).requestData();
            }
        });
        refreshData();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_earn;
    }

    /**
     * Also called directly from initData, so the first earn-info request is sent during init.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        Log.e("xxy_earn","refresh-->earn");
        refreshEarnData();
    }

    /**
     * The notice shows only if every check passes: not in guide mode, no DappCollectionDialog
     * fragment, no chat dialog showing, a non-empty image URL, the fragment visible to the user,
     * the browser-wide tip flag still unset, the stored count below the server's times, and no
     * tips dialog already open.
     */
    public void refreshTipsDialog(){
        ApiProxy.getInstance().getApi(NtpItemApi.class).getEarnNotice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<BaseBean<EarnTipsBean>>(){
                    @Override
                    public void onNext(BaseBean<EarnTipsBean> earnTipsBeanBaseBean) {
                        super.onNext(earnTipsBeanBaseBean);
                        // Any exception in these three checks, for example from a null activity,
                        // is swallowed and the remaining checks still run.
                        try {
                            if (VelretixGuideManager.get().isInGuideMode()){
                                return;
                            }
                            if (getActivity().getSupportFragmentManager().findFragmentByTag("DappCollectionDialog") != null){
                                return;
                            }
                            if (VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().getmChatDialog().isShowing()){
                                return;
                            }
                        }catch (Exception e){
                        }
                        if (earnTipsBeanBaseBean == null ||
                                earnTipsBeanBaseBean.getData() == null ||
                                TextUtils.isEmpty(earnTipsBeanBaseBean.getData().getImage_url())){
                            return;
                        }
                        if (!isVisible() || !getUserVisibleHint()){
                            return;
                        }
                        if (VelretixBrowserApi.getVelretixBrowserApi().isHasShowTipDialog()){
                            return;
                        }
                        // The count is kept under a key built from TimeUtils.time of now plus
                        // _tips_dialog. With times 2 and a stored count of 1, the dialog shows and
                        // 2 is written; the next call then stops at 2 >= 2.
                        String currentTime = TimeUtils.time(System.currentTimeMillis());
                        int shownTimes = VelretixSharedPreferencesManager.getInstance().readInt(currentTime + "_tips_dialog", 0);
                        if (shownTimes >= earnTipsBeanBaseBean.getData().getTimes()){
                            return;
                        }
                        if (earnTipsDialog != null && earnTipsDialog.isShowing()){
                            return;
                        }
                        earnTipsDialog = new EarnTipsDialog(getActivity());
                        earnTipsDialog.show(earnTipsBeanBaseBean.getData());
                        // The count and the browser-wide flag are written after show is called,
                        // even when EarnTipsDialog.show itself declines because its switch was set
                        // that day.
                        VelretixSharedPreferencesManager.getInstance().writeInt(currentTime + "_tips_dialog", shownTimes+1);
                        VelretixBrowserApi.getVelretixBrowserApi().setHasShowTipDialog(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void refreshEarnData(){
        // Any non-zero retCode, or a body that parses to null, leaves earnBean, coinMap and the
        // cards unchanged.
        VelretixBackendServiceNewbieTask.SendEarnInfoTask((retCode, resultJson)->{
            Log.e("xxy_earn","result-->" + retCode+"--->json--->"+resultJson);
            if(retCode == 0){
                //Not NET Error
                EarnBean earnBeanTmp = GsonTools.parseResponseBean(resultJson, EarnBean.class);
                if (earnBeanTmp != null){
                    earnBean = earnBeanTmp;
                    coinMap = earnBean.getCoinMap();
                    if (earnHeadItem != null){
                        earnHeadItem.netSuccess(earnBean);
                    }
                    if (earnDailyTaskItem != null){
                        earnDailyTaskItem.netSuccess(earnBean);
                    }
                    // Each preference is a one-shot request: it is reset to false before its
                    // dialog opens, so one successful response serves it. The props key opens the
                    // exchange dialog with mode 1 and the exchange key with mode 0; both can open
                    // from the same response.
                    if (VelretixSharedPreferencesManager.getInstance().readBoolean("velretix://earnPage/props", false)){
                        VelretixSharedPreferencesManager.getInstance().writeBoolean("velretix://earnPage/props", false);
                        EarnExchangeDialog dialog = new EarnExchangeDialog(VelretixBrowserApi.getChrome(),earnBeanTmp,1);
                        dialog.show();
                    }
                    if (VelretixSharedPreferencesManager.getInstance().readBoolean("velretix://earnPage/exchange", false)){
                        VelretixSharedPreferencesManager.getInstance().writeBoolean("velretix://earnPage/exchange", false);
                        EarnExchangeDialog dialog = new EarnExchangeDialog(VelretixBrowserApi.getChrome(),earnBeanTmp,0);
                        dialog.show();
                    }
                }
            }
        },DeviceUtils.GetDeviceId());
        // Runs right after the request is sent, without waiting for its result.
        VelretixBrowserApi.getVelretixBrowserApi().showMyEarnRed();
    }

    /**
     * Sorts the given list in place and returns that same list. Status 1 goes first, then the rest
     * ascend by status; tasks with equal status compare as equal. Example: statuses 2, 0, 1, 3
     * become 1, 0, 2, 3. Statuses are unboxed, so each must be non-null.
     */
    public static List<? extends EarnBean.SubTaskDTO.DailyTaskDTO> sortDailyTask(List<? extends EarnBean.SubTaskDTO.DailyTaskDTO> list){
        List<? extends EarnBean.SubTaskDTO.DailyTaskDTO> finalList = list;
        finalList.sort((o1, o2) -> {
            Integer status1 = o1.getStatus();
            Integer status2 = o2.getStatus();
            if (status1 - status2 == 0){
                return 0;
            }
            if (status1 == 1){
                return -1;
            }
            if (status2 == 1){
                return 1;
            }
            return status1 - status2;
        });
        return finalList;
    }
}
