/*
 * Builds the new tab page card list and drives the home page ad timing. One lazily created
 * instance keeps a single reusable card object per server card name. requestHomeItems fetches the
 * server layout, and handleHomeItems turns it into adapter rows, or uses a fixed default order
 * when the fetch fails or has no layout, then asks each row that can load its own data to do so.
 * The token-back card is inserted later, and only if its own request returns entries.
 * requestBackSwitchAd and requestAdInterval fill the public flags and intervals that
 * timeToChangeBanner and showBackToFrontAd read, so the back-to-front ad stays off until the
 * switch reports status 1 and openInterval is set to something other than -1.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.adx3.library.Interface.AdFlashListener;
import io.adx3.library.Interface.AdUserListener;
import io.adx3.weight.FlashViewControl;
import io.adx3.weight.UserViewControl;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.velretix.platform.DeviceUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.base.net.VelretixNetRequestManager;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.guide.VelretixGuideManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixNtpView;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.AdIntervalBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.BackAdSwitchBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.HomeItemBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.TokenBackBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseRequestItemImpl;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.language.AppLocaleUtils;

public class NtpItemRequestManager {
    /**
     * Maps each card name in the server layout to the one item instance reused for that card, so
     * every layout pass adds these same objects to the adapter.
     */
    private HashMap<String, BaseItem> mapItems;
    /**
     * Holds the latest token-back reply, overwritten by each requestTokenBackInfo response before
     * its data is checked.
     */
    public TokenBackBean mTokenBackBean;

    /**
     * Passed to the hotNews item when the constructor builds it; the constructor runs before any
     * caller can change this field, so that item always gets 0.
     */
    public int HotWebTopOffset = 0;

    //用于轮询
    private long lastShowTime = -1;
    /**
     * Bound to the main looper, so the banner refresh loop and the delayed flash-ad load run on
     * the UI thread whichever thread calls in.
     */
    private final Handler mHandler;

    /**
     * Set whenever a server layout includes the ADX3 card, and always on the default layout, even
     * when no banner ad is cached and the row itself was skipped.
     */
    public boolean isNeedAdBanner = false;

    /**
     * Index of the ADX3 entry in the server layout, counting every entry including unknown names;
     * the default layout sets 4.
     */
    public int insertAdPos = -1;

    //过后台
    public boolean isBackAdSwitch = false;
    /**
     * Seconds between banner reloads; it stays -1 until the interval request answers, and zero or
     * below stops timeToChangeBanner.
     */
    public int bannerInterval = -1;
    /**
     * Minimum seconds between two back-to-front ads; -1 blocks the ad entirely, and 0 lets it show
     * every time.
     */
    public int openInterval = -1;

    private NtpItemRequestManager(){
        mapItems = new HashMap<>();
        mapItems.put("myRewards",new PutItem(null));
        mapItems.put("DApps",new DappsItem(null));
        mapItems.put("rewardCenter",new RewardItem(null));
        mapItems.put("activity",new ActivityCardItem(null));
        mapItems.put("Weather",new WeatherItem(null));
        mapItems.put("hotTokens",new HotTokenItem(null));
        mapItems.put("ADX3",new AdBannerItem("",null));
        // The hotNews URL is formatted once here from the advertising id, an empty string and the
        // device id, so it stays fixed for the life of the process.
        String  urlInfo = String.format(ApiProxy.API_HOME_NEWS,DeviceUtils.getInstance().getAaId(),"",DeviceUtils.GetDeviceId());
        mapItems.put("hotNews",new HotWebViewItem(urlInfo,HotWebTopOffset));
        mapItems.put("Tokenback",new TokenBackItem(null));

        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Class initialization runs once, on the first getInstance call, so every caller shares the
     * same instance.
     */
    private static class LAZY_HOLDER {
        static final NtpItemRequestManager manager = new NtpItemRequestManager();
    }

    public static NtpItemRequestManager getInstance(){
        return LAZY_HOLDER.manager;
    }

    /**
     * Success and fail both lead to handleHomeItems, where a null bean on failure selects the
     * default order; the cache type is ignored.
     */
    public void requestHomeItems(BaseBroearnAdapter adapter, VelretixNtpView ntpView){
        VelretixNetRequestManager.getInstance().onlyRequest(ApiProxy.getInstance().getApi(NtpItemApi.class)
                .getHomeItem(""), new VelretixNetRequestManager.requestCallback<HomeItemBean>() {
            @Override
            public void success(HomeItemBean homeItemBean,String cacheType) {
                handleHomeItems(adapter,homeItemBean,ntpView);
            }

            @Override
            public void fail(String error) {
                handleHomeItems(adapter,null,ntpView);
            }

            @Override
            public void onStart(String cacheType) {

            }
        });

    }

    private void handleHomeItems(BaseBroearnAdapter adapter, HomeItemBean bean, VelretixNtpView ntpView){
        // New rows are appended after whatever the adapter already holds, so every position below
        // is offset by this count.
        int size = adapter.getData().size();
        List<BaseItem> items = new ArrayList<>();
        if (bean != null && bean.getData() != null && bean.getData().getLayoutDesc() != null) {
            int i = 0;
            // Example: the layout [myRewards, ADX3, Tokenback, Weather] on an empty adapter with a
            // cached banner gives the rows myRewards, ADX3, Weather now, sets insertAdPos to 1,
            // and queues token-back for position 2.
            for (HomeItemBean.HomeItemLayoutBean layoutBean : bean.getData().getLayoutDesc().getLayout()) {
                String cardName = layoutBean.getCardName();
                BaseItem  item = mapItems.get(cardName);
                if (item != null) {
                    if (item instanceof HotWebViewItem) {
                        ((HotWebViewItem) item).setNtpView(ntpView);
                    }

                    if (item instanceof AdBannerItem) {
                         // The banner row is added only when HOME_BANNER_AD already has cached
                         // ads, but insertAdPos and isNeedAdBanner are set either way.
                         if (UserViewControl.getList(ChromeTabbedActivity.HOME_BANNER_AD).size() > 0) {
                             items.add(item);
                        }
                         insertAdPos = i;
                         isNeedAdBanner = true;
                    }else  if (item instanceof TokenBackItem) {
                        // The position is fixed now as the number of rows before this card, so the
                        // late insert lands between its layout neighbours, provided the adapter's
                        // rows have not shifted in the meantime.
                        int newPos = items.size() + size;
                        requestTokenBackInfo(() -> {
                            ((TokenBackItem)item).updateData(mTokenBackBean);
                            adapter.getData().add(newPos, item);
                            adapter.notifyItemInserted(newPos);
                        });
                    } else {
                        items.add(item);
                    }
                } else {
                    // An unknown card name yields a spacer only when it contains "empty"; any
                    // other name is dropped, though it still advances i.
                    if (cardName.contains("empty")) {
                        items.add(new EmptyItem(null));
                    }
                }
                i++;
            }
        } else {
            // Default order: myRewards, DApps, activity, rewardCenter, the banner if cached, then
            // token-back once it loads, Weather, hotTokens and hotNews.
            items.add(mapItems.get("myRewards"));
            items.add(mapItems.get("DApps"));
            items.add(mapItems.get("activity"));
            items.add(mapItems.get("rewardCenter"));

            if (UserViewControl.getList(ChromeTabbedActivity.HOME_BANNER_AD).size() > 0) {
                items.add(mapItems.get("ADX3"));
            }
            // 4 is the banner's slot in the default order, whether or not the banner was added.
            insertAdPos = 4;
            isNeedAdBanner = true;

            // With an empty adapter and a cached banner this is 5, and 4 without the banner, so
            // token-back lands just before Weather.
            int newPos = items.size() + size;
            BaseItem item = mapItems.get("Tokenback");
            if (item != null) {
                requestTokenBackInfo(()->{
                    ((TokenBackItem)item).updateData(mTokenBackBean);
                    // Insert failures, such as a position beyond the current row count, are caught
                    // and ignored on this path.
                    try {
                        adapter.getData().add(newPos, item);
                        adapter.notifyItemInserted(newPos);
                    }catch (Exception e){
                    }
                });
            }
            items.add(mapItems.get("Weather"));
            items.add(mapItems.get("hotTokens"));

            HotWebViewItem webItemView = (HotWebViewItem) mapItems.get("hotNews");
            if (webItemView != null) {
                webItemView.setNtpView(ntpView);
            }
            items.add(webItemView);
        }
        // All gathered rows are added in one batch and announced as one range starting at the old
        // size.
        adapter.getData().addAll(items);
        adapter.notifyItemRangeInserted(size,items.size());
        requestAllItem(adapter);
    }

    //只有某个item可以请求数据

    public void requestAllItem(BaseBroearnAdapter adapter){
        // Walks every row in the adapter, not only the rows just added, so earlier rows are asked
        // to load again.
        adapter.getData().forEach(data ->{
            if (data instanceof BaseRequestItemImpl) {
                ((BaseRequestItemImpl) data).requestData();
            }
        });
    }

    public void requestBackSwitchAd(){
        String chainID = VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId();
        // Sends the app channel id with the switch query; status 1 turns isBackAdSwitch on, any
        // other status turns it off, and a missing body or an error leaves it unchanged.
        ApiProxy.getInstance().getApi(NtpItemApi.class).getBackAdSwitch("3.2.10","1",chainID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptyRxObserver<BackAdSwitchBean>(){

                    @Override
                    public void onNext(BackAdSwitchBean backAdSwitchBean) {
                        super.onNext(backAdSwitchBean);
                        if (backAdSwitchBean != null) {
                            if (backAdSwitchBean.getData() != null) {
                                isBackAdSwitch = backAdSwitchBean.getData().getStatus() == 1;
                                Log.e("xxy_home", "backSwitch--->" + isBackAdSwitch);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("xxy_home", "error--->" + e.getMessage());
                    }
                });
    }

    public void requestAdInterval(){
        // Results arrive on the main thread; any bannerInterval other than -1 starts a refresh
        // loop, so each successful call starts another chain of posts.
        ApiProxy.getInstance().getApi(NtpItemApi.class).getAdInterval().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptyRxObserver<AdIntervalBean>(){

                    @Override
                    public void onNext(AdIntervalBean adIntervalBean) {
                        super.onNext(adIntervalBean);
                        if (adIntervalBean != null) {
                            if (adIntervalBean.getData() != null) {
                                bannerInterval = adIntervalBean.getData().getBannerInterval();
                                openInterval = adIntervalBean.getData().getOpenInterval();
                                Log.e("xxy_home", "banner--->" + bannerInterval + "---->open---->" + openInterval);
                                if (bannerInterval != -1) {
                                    timeToChangeBanner();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Log.e("xxy_home", "error-->" + throwable.getMessage());
                    }
                });
    }


    /**
     * The loop reschedules itself: each run reloads HOME_BANNER_AD ads and posts itself again
     * after bannerInterval seconds, reading the interval afresh each time, so an interval of 0 or
     * below ends the loop at its next run. For example, 30 gives a reload every 30000 ms.
     */
    private void timeToChangeBanner(){
       if (bannerInterval <= 0) {
           return;
       }
       mHandler.postDelayed(()->{
           //刷新List
           UserViewControl.loadData(ChromeTabbedActivity.HOME_BANNER_AD, 44, 0.41800642013549805, new AdUserListener() {
               @Override
               public void loadSucess() {
                   Log.e("xxy_home", "load success");
                   // A successful reload is broadcast as true on the home_ad_banner_success
                   // channel.
                   LiveDataBus.getInstance().with("home_ad_banner_success", Boolean.class).postValue(true);
               }

               @Override
               public void loadFaild() {
                   Log.e("xxy_home", "load faild");
               }

               @Override
               public void clickUrl(String s) {

               }
           });
            timeToChangeBanner();
        }, bannerInterval * 1000L);
    }

    /**
     * @param activity 和AD相关联的acitivity
     */
    public void showBackToFrontAd(Activity activity){
        // The ad shows only if the switch is on, no forced guide is running, and an open interval
        // has been received.
        if (!isBackAdSwitch) {
            return;
        }

        if (VelretixGuideManager.get().isInForceGuide()) {
            return;
        }

        if (openInterval == -1) {
            return;
        }

        // The first ad has no earlier time to compare against; after that, whole seconds since the
        // last shown ad must reach openInterval. Example: with openInterval 60 and the last ad
        // 59.9 s ago, 59900 / 1000 gives 59, so the method returns.
        if (lastShowTime == -1) {
        } else {
            //为0 时代表每次需要展示
            if (((System.currentTimeMillis()- lastShowTime)/ 1000) < openInterval) {
                return;
            }
        }

        FlashViewControl flashViewControl = new FlashViewControl();
        // The ad view is bound to the given activity, and lastShowTime changes only when the ad
        // actually shows, not when it is requested.
        flashViewControl.setNewFlashView(activity,ChromeTabbedActivity.HOME_OPEN_AD);
        flashViewControl.setListener(new AdFlashListener() {
            @Override
            public void show() {
                Log.e("xxy_home","ad show");
                VelretixChatInfoStatus.getInstance().closeAI();
                lastShowTime = System.currentTimeMillis();
            }

            @Override
            public void loadSucces() {

            }

            @Override
            public void loadFaild() {

            }

            @Override
            public void clickUrl(String s) {
                // A click starts ChromeTabbedActivity from whatever activity is currently showing,
                // then opens the clicked URL.
                Activity currentActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
                Intent intent  = new Intent(currentActivity,ChromeTabbedActivity.class);
                currentActivity.startActivity(intent);

                VelretixBrowserApi.getVelretixBrowserApi().openUrl(s);
            }

            @Override
            public void adSkip() {

            }

            @Override
            public void adClose() {

            }

            @Override
            public void isOver() {

            }

            @Override
            public void adComplate() {

            }

            @Override
            public void adClick() {

            }
        });

        // Loading starts 200 ms later on the main looper.
        mHandler.postDelayed(flashViewControl::loadAd,200);
    }

    //获取折扣信息

    public void requestTokenBackInfo(Runnable runnable){
        // The language tag is the app language preference or, if that is empty, the default locale
        // as language-country, e.g. en-US.
        String pre = AppLocaleUtils.getAppLanguagePref();
        if (TextUtils.isEmpty(pre)) {
            pre =  Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        }

        // This call uses API_TOKEN_BACK_URL as its base URL instead of the default one.
        ApiProxy.getInstance().getApi(NtpItemApi.class, ApiProxy.API_TOKEN_BACK_URL).getTokenBackInfo(pre)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TokenBackBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TokenBackBean tokenBackBean) {
                         // The reply is stored even when its list is empty, but the runnable runs
                         // only when there are entries, so an empty list or an error means the
                         // token-back row is never inserted.
                         mTokenBackBean = tokenBackBean;
                         if (mTokenBackBean.getData() != null && mTokenBackBean.getData().size() > 0) {
                             Log.e("xxy_token", "" + mTokenBackBean.getData().size());
                             runnable.run();
                         }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("xxy_token", "" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
