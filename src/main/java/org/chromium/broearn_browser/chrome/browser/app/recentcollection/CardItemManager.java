/*
 * Builds the home-page card list shown in a BaseBroearnAdapter from one shared instance that keeps
 * a single prebuilt item per card name. requestCardItems either appends a fixed three-card list or
 * fetches a server layout and hands the result to handleHomeItems, which maps card names to items.
 * On a failed fetch, handleHomeItems gets null and uses a built-in layout instead. The token-back
 * card is fetched by a separate request and inserted later, at the index it would have held. After
 * cards are added, requestAllItem asks each self-loading item to fetch its own data, and the ad
 * fields record where an ad card sits in the layout.
 */
package org.chromium.broearn_browser.chrome.browser.app.recentcollection;

import android.text.TextUtils;

import com.velretix.browser.R;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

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
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.HomeItemBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.TokenBackBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.AdBannerItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.CollectionItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.DappsItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.EmptyItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.HotTokenItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.PutItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.RecentlyItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.TokenBackItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.ToolsItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.WeatherItem;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseRequestItemImpl;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.language.AppLocaleUtils;
import org.chromium.ui.base.ViewUtils;

public class CardItemManager {

    /**
     * Keys are the exact card names used by the server layout. Each item is created once and
     * reused, so every later layout adds the same object for a given name.
     */
    private HashMap<String, BaseItem> mapItems = new HashMap<>();
    /**
     * Written by requestTokenBackInfo just before its runnable runs, and read by that runnable.
     */
    public TokenBackBean mTokenBackBean;

    /**
     * These fields are set only while an ad card is being laid out and are never reset. Values
     * from an earlier layout therefore remain after a later layout that has no ad card.
     */
    public boolean isNeedAdBanner = false;
    public int insertAdPos = -1;

    /**
     * Only Holder calls this constructor. Every item is built with null arguments and fills its
     * data later through requestAllItem or updateData.
     */
    private CardItemManager() {
        mapItems.put("myRewards", new PutItem(null));
        mapItems.put("DApps", new DappsItem(null));
        mapItems.put("Weather", new WeatherItem(null));
        mapItems.put("hotTokens", new HotTokenItem(null));
        mapItems.put("ADX3", new AdBannerItem("", null));
        mapItems.put("tools", new ToolsItem(null));
        mapItems.put("recently", new RecentlyItem(null));
        mapItems.put("collection", new CollectionItem(null));
        String.format(ApiProxy.API_HOME_NEWS, DeviceUtils.getInstance().getAaId(), "", DeviceUtils.GetDeviceId());
        mapItems.put("Tokenback", new TokenBackItem(null));
    }

    public void requestCardItems(BaseBroearnAdapter adapter) {
        // ME_CONFIG is 0 both when it is stored as 0 and when it is absent. In that case the three
        // local cards are used with no network call.
        int isLoadLayout = VelretixSharedPreferencesManager.getInstance().readInt("ME_CONFIG", 0);
        if (isLoadLayout == 0) {
            List<BaseItem> itemList = new ArrayList<>();
            itemList.add(mapItems.get("tools"));
            itemList.add(mapItems.get("recently"));
            itemList.add(mapItems.get("collection"));
            // Cards are appended to whatever the adapter already holds and nothing is cleared. A
            // second call adds the same item objects again.
            adapter.getData().addAll(itemList);
            adapter.notifyDataSetChanged();
            requestAllItem(adapter);
        } else {
            // Both outcomes end in handleHomeItems. A failure passes null, which selects the
            // built-in layout.
            VelretixNetRequestManager.getInstance().onlyRequest(ApiProxy.getInstance().getApi(NtpItemApi.class).getHomeItem(""), new VelretixNetRequestManager.requestCallback<HomeItemBean>() {
                @Override
                public void onStart(String msg) {
                }

                @Override
                public void success(HomeItemBean result, String msg) {
                    handleHomeItems(adapter, result);
                }

                @Override
                public void fail(String errorMsg) {
                    handleHomeItems(adapter, null);
                }
            });
        }

    }

    /**
     * 处理首页接口数据
     */
    private void handleHomeItems(BaseBroearnAdapter adapter, HomeItemBean result) {
        // basePos is the number of items already in the adapter. Adding it turns layout counts
        // into absolute adapter indices for the later token-back insert.
        int basePos = adapter.getData().size();
        List<BaseItem> itemList = new ArrayList<>();
        // A null at any level of the response falls back to the built-in card order.
        if (result == null || result.getData() == null || result.getData().getLayoutDesc() == null) {
            itemList.add(mapItems.get("tools"));
            itemList.add(mapItems.get("recently"));
            itemList.add(mapItems.get("collection"));
            itemList.add(mapItems.get("myRewards"));
            itemList.add(mapItems.get("DApps"));
            // The ad card is added only when at least one HOME_BANNER_AD entry exists. The two ad
            // fields below are set either way.
            if (UserViewControl.getList(ChromeTabbedActivity.HOME_BANNER_AD).size() > 0) {
                itemList.add(mapItems.get("ADX3"));
            }
            insertAdPos = 4;
            isNeedAdBanner = true;
            // This is captured before Weather and hotTokens are added, so the token card lands
            // ahead of them. For example, with an empty adapter and an ad present, 6 items are
            // listed here, so tokenInsert is 6. Without the ad it is 5.
            int tokenInsert = itemList.size() + basePos;
            BaseItem item = mapItems.get("Tokenback");
            if (item != null) {
                // The runnable runs on the main thread only when the response has data. This
                // happens after the addAll below, and the index assumes the adapter has not shrunk
                // since. Any exception from the insert is swallowed, and the card is then simply
                // not shown.
                requestTokenBackInfo(() -> {
                    ((TokenBackItem) item).updateData(mTokenBackBean);
                    try {
                        //这里容易闪退
                        adapter.getData().add(tokenInsert, item);
                        adapter.notifyItemInserted(tokenInsert);
                    } catch (Exception ignored) {
                    }
                });
            }
            itemList.add(mapItems.get("Weather"));
            itemList.add(mapItems.get("hotTokens"));

        } else {
            int adPos = 0;
            for (HomeItemBean.HomeItemLayoutBean bean : result.getData().getLayoutDesc().getLayout()) {
                String cardName = bean.getCardName();
                BaseItem baseItem = mapItems.get(cardName);

                if (baseItem != null) {
                    if (baseItem instanceof AdBannerItem) {
                        if (UserViewControl.getList(ChromeTabbedActivity.HOME_BANNER_AD).size() > 0) {
                            itemList.add(baseItem);
                        }
                        // adPos counts every layout entry, including unknown names and an ad card
                        // skipped for lack of ads. For a layout of [tools, foo, ADX3], insertAdPos
                        // is 2.
                        insertAdPos = adPos;
                        isNeedAdBanner = true;
                    } else if (baseItem instanceof TokenBackItem) {
                        // The token card's index is basePos plus the cards listed before it. For a
                        // layout of [tools, Tokenback, DApps] with basePos 0, it is inserted at 1
                        // once its data arrives.
                        int tokenInsert = itemList.size() + basePos;
                        requestTokenBackInfo(() -> {
                            ((TokenBackItem) baseItem).updateData(mTokenBackBean);
                            adapter.getData().add(tokenInsert, baseItem);
                            adapter.notifyItemInserted(tokenInsert);
                        });
                    } else {
                        itemList.add(baseItem);
                    }
                } else {
                    // An unknown name containing "empty" gets a new EmptyItem every time. Any
                    // other unknown name is dropped.
                    if (cardName.contains("empty")) {
                        itemList.add(new EmptyItem(null));
                    }
                }
                adPos++;
            }
        }

        // requestAllItem walks the whole adapter, so items that were there before this call are
        // asked to load again as well.
        adapter.getData().addAll(itemList);
        adapter.notifyDataSetChanged();
        requestAllItem(adapter);
    }

    public void requestTokenBackInfo(Runnable runnable) {
        // An empty preference falls back to the device locale, giving for example "en-US". An
        // empty country gives "en-".
        String language = AppLocaleUtils.getAppLanguagePref();
        String locItem;
        if (TextUtils.isEmpty(language)) {
            locItem = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        } else {
            locItem = language;
        }

        // This request uses the separate API_TOKEN_BACK_URL base. Work runs on the io scheduler
        // and callbacks run on the main thread, which is where the runnable touches the adapter.
        ApiProxy.getInstance().getApi(NtpItemApi.class, ApiProxy.API_TOKEN_BACK_URL).getTokenBackInfo(locItem).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TokenBackBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(TokenBackBean tokenBackBean) {
                // The response is stored even when its data list is empty. In that case the
                // runnable is skipped and the card is never inserted.
                mTokenBackBean = tokenBackBean;
                if (mTokenBackBean.getData() != null && mTokenBackBean.getData().size() > 0) {
                    Log.e("xxy_token", "" + mTokenBackBean.getData().size());
                    runnable.run();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error the runnable never runs, so the token card stays out of the list.
                Log.e("xxy_token", "" + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }


    public void requestAllItem(BaseBroearnAdapter adapter) {
        // Only items that implement BaseRequestItemImpl are asked to load; all others are left as
        // they are.
        adapter.getData().forEach(item -> {
            if (item instanceof BaseRequestItemImpl) {
                ((BaseRequestItemImpl) item).requestData();
            }
        });
    }

    /**
     * The single instance is created the first time get() loads Holder.
     */
    public static CardItemManager get() {
        return Holder.INSTANCE;
    }

    public RequestOptions getDefaultOpt() {
        // A new options object is built on each call. Images are center-cropped and then given 8
        // dp rounded corners, for example 24 px at density 3, and the same drawable is used while
        // loading and on error.
        return new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(ViewUtils.dpToPx(VelretixBrowserApi.getChrome(), 8)))
                .placeholder(R.drawable.icon_default_load_image)
                .error(R.drawable.icon_default_load_image);
    }

    private static class Holder {
        private final static CardItemManager INSTANCE = new CardItemManager();
    }
}
