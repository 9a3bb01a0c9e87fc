/*
 * Adds extra content to the omnibox and the new-tab page: keyword ads and saved dapp entries go
 * into the suggestion dropdown, and trending searches, news and videos are fetched from the
 * network. Typing calls updateAuotocompleteRequest, which starts a keyword lookup and a one-second
 * fallback. A suggestion result that arrives before either finishes is held by
 * checkVelretixOnSuggestionsReceived and later replayed by onSuggestionsReceived. After the
 * replay, addVelretixSuggestions and addDappSuggestions edit the dropdown list, and
 * onBindViewHolder draws the two custom row types. One shared instance holds all this state, and
 * the hot search and video lists are cached for 15 and 30 minutes.
 */
package org.chromium.broearn_browser.chrome.browser.app.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import io.adx3.library.Adx3Ads;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.weight.UserViewControl;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.chromium.base.ApiCompatibilityUtils;
import org.chromium.base.ContextUtils;
import org.chromium.base.DiscardableReferencePool;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.base.net.RecommendApi;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixNtpUtils;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixNtpView;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.omnibox.LocationBarCoordinator;
import org.chromium.chrome.browser.omnibox.LocationBarLayout;
import org.chromium.chrome.browser.omnibox.UrlBar;
import org.chromium.chrome.browser.omnibox.suggestions.DropdownItemViewInfo;
import org.chromium.chrome.browser.omnibox.suggestions.OmniboxSuggestionsDropdownAdapter;
import org.chromium.chrome.browser.omnibox.suggestions.base.SuggestionDrawableState;
import org.chromium.chrome.browser.ui.favicon.FaviconUtils;
import org.chromium.components.browser_ui.styles.ChromeColors;
import org.chromium.components.browser_ui.util.GlobalDiscardableReferencePool;
import org.chromium.components.browser_ui.widget.RoundedIconGenerator;
import org.chromium.components.favicon.LargeIconBridge;
import org.chromium.components.omnibox.AutocompleteResult;
import org.chromium.ui.modelutil.MVCListAdapter;
import org.chromium.ui.modelutil.PropertyModel;
import org.chromium.ui.modelutil.SimpleRecyclerViewAdapter;
import org.chromium.url.GURL;

public class VelretixSearchItemUtils {

    /**
     * Custom dropdown row type for saved dapp entries. isVelretixItemType and onBindViewHolder
     * tell it apart from the ad row type below.
     */
    public static final int SEARCH_DAPP_TYPE = 0x10011;
    //广告搜索key词item
    public static final int SEARCH_AD_TYPE = 0x10012;
    /**
     * The text passed to the latest updateAuotocompleteRequest. Keyword responses and
     * addVelretixSuggestions only act when they match this text.
     */
    private String mCurrentTextWithoutAutocomplete;
    private String mCurrentInlineAutocompleteText;
    /**
     * A suggestion result held back while the keyword lookup is pending. onSuggestionsReceived
     * replays it, and updateAuotocompleteRequest clears it.
     */
    private AutocompleteResult mCurrentAutocompleteResult;

    private DiscardableReferencePool.DiscardableReference<Bitmap> mExploreSitesIcon;


    /**
     * url地址匹配请求出来的搜索关键词下标缓存
     */
    private HashMap<String, Integer> mAutocompleteResultHashMap = new HashMap<>();

    private Handler mHandler;
    private Runnable mCurrentAutocompleteRequest;
    private Disposable mCurrentAutoCompleteDisposable;
    /**
     * The keyword lookup's answer for the current text. Null means no answer yet, and
     * checkVelretixOnSuggestionsReceived uses that to decide whether to hold a result.
     */
    private SearchKeyWordNetBean.SearchKeyWordBean mCurrentSearchKeyWordBean;
    /**
     * True only after the keyword lookup returned usable data for the current text.
     * updateAuotocompleteRequest resets it to false.
     */
    private boolean isHasNetList;


    /**
     * Replaced as a whole on each video fetch rather than changed in place, so readers on other
     * threads see either the old list or the new one.
     */
    private volatile ArrayList<HotVideoBean> hotVideoBeans = new ArrayList<>();
    /**
     * Time of the last successful trends fetch. getHotSearchList reuses cached data for 15 minutes
     * after it.
     */
    public long getHotViewTime;
    /**
     * Time of the last finished video fetch, which starts a 30-minute cache window in getHotVideos
     * and getHotVideoList.
     */
    public long getHotVideoTime;
    private boolean isNetChange = false;

    //在改变网络的时候判断是否改变搜索
    private boolean isFirstIn = true;

    /**
     * Area codes accepted by the trends request. Any geo lookup result outside this list is
     * replaced by "US".
     */
    public ArrayList<String> countryList = new ArrayList<String>(Arrays.asList(
            "AR",
            "EG",
            "IE",
            "AT",
            "AU",
            "BR",
            "BE",
            "PL",
            "DK",
            "DE",
            "RU",
            "FR",
            "PH",
            "FI",
            "CO",
            "KR",
            "NL",
            "CA",
            "CZ",
            "KE",
            "RO",
            "MY",
            "US",
            "PE",
            "MX",
            "ZA",
            "NG",
            "NO",
            "PT",
            "JP",
            "SE",
            "CH",
            "SA",
            "TW",
            "TH",
            "TR",
            "UA",
            "GR",
            "HK",
            "SG",
            "NZ",
            "HU",
            "IL",
            "IT",
            "IN",
            "ID",
            "GB",
            "VN",
            "CL"
    ));
    /**
     * Pixel size requested from LargeIconBridge in setItemIcon.
     */
    private int fallbackIconSize;
    private RoundedIconGenerator mIconGenerator;
    private DiscardableReferencePool mReferencePool;
    private LargeIconBridge mIconBridge;

    /**
     * This runs on the first get(). It needs VelretixBrowserApi.getChrome() and its profile
     * supplier to hold a value already, or construction fails.
     */
    private VelretixSearchItemUtils() {
        VelretixBrowserApi.getChrome().getmTabModelProfileSupplier();
        fallbackIconSize = ContextUtils.getApplicationContext().getResources().getDimensionPixelSize(
                R.dimen.tile_view_icon_size);
        mIconGenerator = FaviconUtils.createCircularIconGenerator(ContextUtils.getApplicationContext());
        mReferencePool = GlobalDiscardableReferencePool.getReferencePool();
        mIconBridge = new LargeIconBridge(VelretixBrowserApi.getChrome().getmTabModelProfileSupplier().get());
    }

    /**
     * Holder idiom: the JVM builds INSTANCE lazily and once, when get() first touches this class,
     * so no explicit locking is needed.
     */
    private static class Holder {
        private static final VelretixSearchItemUtils INSTANCE = new VelretixSearchItemUtils();
    }

    public static VelretixSearchItemUtils get() {
        return Holder.INSTANCE;
    }


    /**
     * 如果请求还没有得到结果则先缓存当前请求
     */
    public boolean checkVelretixOnSuggestionsReceived(AutocompleteResult autocompleteResult, final String inlineAutocompleteText) {
        // Returning false tells the caller the result was stored for later. Once zero-suggest has
        // started, or a keyword bean exists, the result passes straight through.
        if (!isStartZeroSuggest && mCurrentSearchKeyWordBean == null) {
            mCurrentAutocompleteResult = autocompleteResult;
            mCurrentInlineAutocompleteText = inlineAutocompleteText;
            return false;
        }
        return true;
    }

    /**
     * 是否开始了零收缩词的请求, 如果start的话说明已经关闭判断逻辑，如果从onSuggestionsReceived 回调了则可以不用执行下面的步骤
     */
    private boolean isStartZeroSuggest;

    /**
     * A true value makes addVelretixSuggestions and addDappSuggestions add nothing and lets
     * checkVelretixOnSuggestionsReceived pass results through.
     */
    public boolean isStartZeroSuggest() {
        return isStartZeroSuggest;
    }

    public void setStartZeroSuggest(boolean startZeroSuggest) {
        isStartZeroSuggest = startZeroSuggest;
    }

    /**
     * 更新搜索关键词广告请求
     */
    public void updateAuotocompleteRequest(Handler handler, String textWithoutAutocomplete) {
        // Cancels the previous keyword lookup so its late answer can't overwrite the state for the
        // new text.
        if (mCurrentAutoCompleteDisposable != null && !mCurrentAutoCompleteDisposable.isDisposed()) {
            mCurrentAutoCompleteDisposable.dispose();
        }
        // Resets every per-query field before anything new starts. A stale keyword bean would
        // otherwise let an old result pass checkVelretixOnSuggestionsReceived.
        mCurrentAutocompleteResult = null;
        mCurrentInlineAutocompleteText = null;
        mCurrentSearchKeyWordBean = null;
        mCurrentTextWithoutAutocomplete = null;
        isHasNetList = false;
        mHandler = handler;
        // With no handler, the reset still happens, but no lookup or fallback is scheduled.
        if (mHandler == null) return;
        // Removes the fallback pending from the previous text, so it can't replay a result after
        // this reset.
        if (showGoogleRequest != null) mHandler.removeCallbacks(showGoogleRequest);
        //不是用户输入，则不重新发起请求等待上次的请求完成
        if (!TextUtils.isEmpty(textWithoutAutocomplete)) {
            mCurrentTextWithoutAutocomplete = textWithoutAutocomplete;
            checkKeyWordsInNetwork(textWithoutAutocomplete);

            //延时一秒检测接口有没有数据，
            showGoogleRequest = () -> onSuggestionsReceived();
            mHandler.postDelayed(showGoogleRequest, 1000);
        }
    }

    private Runnable showGoogleRequest;

    /**
     * Runs the lookup on the io scheduler and handles the answer on the main thread. Every outcome
     * (match, empty or error) ends in onSuggestionsReceived, so a held result is always replayed.
     */
    private void checkKeyWordsInNetwork(String textWithoutAutocomplete) {
        mCurrentAutoCompleteDisposable = ApiProxy.getInstance().getApi(RecommendApi.class)
                .checkKeywords(textWithoutAutocomplete)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    // Compares string references, so only the exact String object stored by the
                    // latest updateAuotocompleteRequest lets the answer through.
                    if (textWithoutAutocomplete != mCurrentTextWithoutAutocomplete)
                        return;
                    if (showGoogleRequest != null)
                        mHandler.removeCallbacks(showGoogleRequest);
                    // A missing body, a nonzero code or null data replays the held result without
                    // setting a keyword bean or isHasNetList.
                    if (baseResponse == null || baseResponse.getCode() != 0 || baseResponse.getData() == null) {
                        onSuggestionsReceived();
                        return;
                    }
                    isHasNetList = true;
                    mCurrentSearchKeyWordBean = baseResponse.getData();
                    // The list is reversed here because addVelretixSuggestions inserts each ad at
                    // the head. Reversing twice keeps the server order.
                    Collections.reverse(mCurrentSearchKeyWordBean.getKeyAdList());
                    onSuggestionsReceived();
                }, throwable -> {
                    // On error the fallback is removed and the held result replays at once,
                    // instead of waiting for the one-second timeout.
                    if (showGoogleRequest != null)
                        mHandler.removeCallbacks(showGoogleRequest);
                    onSuggestionsReceived();
                });
    }

    /**
     * Does nothing when no result was held, for example when checkVelretixOnSuggestionsReceived
     * let it through directly.
     */
    private void onSuggestionsReceived() {
        if (mCurrentAutocompleteResult != null) {
            if (mCurrentSearchKeyWordBean == null) {
                // The non-null placeholder makes checkVelretixOnSuggestionsReceived return true for
                // the replayed result, so it isn't cached again. Its keywords are null, so
                // addVelretixSuggestions adds no ads for it.
                mCurrentSearchKeyWordBean = new SearchKeyWordNetBean.SearchKeyWordBean();
            }
            ((LocationBarLayout) ((LocationBarCoordinator) VelretixBrowserApi.getChrome().getToolbarManager().getLocationBarForTesting()).getContainerView()).getAutocompleteCoordinator().getSuggestionsReceivedListenerForTest().onSuggestionsReceived(mCurrentAutocompleteResult, mCurrentInlineAutocompleteText, true);
        }
    }

    /**
     * 缓存数据是否显示到界面上
     */
    public synchronized void addVelretixSuggestions(List<DropdownItemViewInfo> suggestionViewInfoList) {
        //不显示匹配关键词的数据源
        if (isStartZeroSuggest || TextUtils.isEmpty(mCurrentTextWithoutAutocomplete))
            return;
        // The ads apply only when the bean's keyword equals the current text exactly. An answer
        // for an earlier text, or the empty placeholder bean, adds nothing.
        if (mCurrentSearchKeyWordBean == null
                || mCurrentSearchKeyWordBean.getKeyWords() == null
                || !mCurrentSearchKeyWordBean.getKeyWords().equals(mCurrentTextWithoutAutocomplete)) {
            return;
        }

        //ad数据处理，把ad展示在第一个
        if (mCurrentSearchKeyWordBean.getKeyAdList() != null) {
            //是否有相同的g搜索
            ArrayList<Integer> removePostion = new ArrayList<>();
            // Each ad goes in at position 0, so the list was reversed beforehand to keep the
            // server order. An ad whose URL matches an existing suggestion marks that suggestion
            // for removal.
            for (SearchKeyWordNetBean.SearchAdBean searchAdBean : mCurrentSearchKeyWordBean.getKeyAdList()) {
                DappDropdownItemProcessor<SearchKeyWordNetBean.SearchAdBean> adDroppdownItemProcessor = new DappDropdownItemProcessor<>(searchAdBean, SEARCH_AD_TYPE);
                suggestionViewInfoList.add(0, new DropdownItemViewInfo(adDroppdownItemProcessor, new PropertyModel(), -1));
                if (TextUtils.isEmpty(searchAdBean.getUrl())) continue;
                // The map holds each suggestion's URL spec and its index before any ads were
                // added. Exact matches are checked first, then the same URL with or without a
                // trailing slash, so "a.com" and "a.com/" count as the same.
                if (mAutocompleteResultHashMap.containsKey(searchAdBean.getUrl())) {
                    removePostion.add(mAutocompleteResultHashMap.get(searchAdBean.getUrl()));
                    continue;
                }
                if (!searchAdBean.getUrl().endsWith("/") && mAutocompleteResultHashMap.containsKey(searchAdBean.getUrl() + "/")) {
                    removePostion.add(mAutocompleteResultHashMap.get(searchAdBean.getUrl() + "/"));
                } else if (searchAdBean.getUrl().endsWith("/") && mAutocompleteResultHashMap.containsKey(searchAdBean.getUrl().substring(0, searchAdBean.getUrl().length() - 1))) {
                    removePostion.add(mAutocompleteResultHashMap.get(searchAdBean.getUrl().substring(0, searchAdBean.getUrl().length() - 1)));
                }

            }
            // Indexes are shifted by the ad count because the ads now sit in front. With two ads
            // and a saved index of 1, the original second suggestion is now at 3, and that is what
            // gets removed.
            if (removePostion.size() > 0) {
                //先排好序再删除，不然会报错
                Collections.sort(removePostion, Collections.reverseOrder());
                for (int index : removePostion) {
                    suggestionViewInfoList.remove(index + mCurrentSearchKeyWordBean.getKeyAdList().size());
                }
            }

        }
    }

    /**
     * Matches the typed text against the dapp history saved in shared preferences and appends each
     * hit to the end of the list, after the regular suggestions.
     */
    public void addDappSuggestions(List<DropdownItemViewInfo> suggestionViewInfoList, String url) {
        //不显示匹配关键词的数据源
        if (isStartZeroSuggest || TextUtils.isEmpty(url)) return;
        String json = VelretixSharedPreferencesManager.getInstance().readString("VELRETIX_OPEN_DAPP_HISTORY", "");
        List<PopupModel> popupModels = new ArrayList<>();
        // An empty preference string leaves popupModels empty, so nothing is added.
        if (!TextUtils.isEmpty(json)) {
            DappHistoryBean dappHistoryBean = GsonTools.parseResponseBean(json, DappHistoryBean.class);
            if (dappHistoryBean.getPopupModelList() == null) {
                dappHistoryBean.setPopupModelList(new ArrayList<>());
            }
            popupModels = dappHistoryBean.getPopupModelList();
        }
        for (PopupModel popupModel : popupModels) {
            // The name is compared case-insensitively. For the URL only the query is lowercased:
            // "Swap" matches a URL containing "swap", but not one containing "SWAP".
            if ((!TextUtils.isEmpty(popupModel.getName()) && popupModel.getName().toLowerCase(Locale.getDefault()).contains(url.toLowerCase(Locale.getDefault()))) ||
                    (!TextUtils.isEmpty(popupModel.getUrl()) && popupModel.getUrl().contains(url.toLowerCase(Locale.getDefault())))) {
                DappDropdownItemProcessor<PopupModel> adDroppdownItemProcessor = new DappDropdownItemProcessor<>(popupModel, SEARCH_DAPP_TYPE);
                suggestionViewInfoList.add(new DropdownItemViewInfo(adDroppdownItemProcessor, new PropertyModel(), -1));
            }
        }
    }


    /**
     * Binds the two custom row types and returns true for them. false means the caller binds the
     * row itself.
     */
    public boolean onBindViewHolder(MVCListAdapter.ModelList mModels, SimpleRecyclerViewAdapter.ViewHolder view, int position) {
        if (mModels.get(position).type == SEARCH_DAPP_TYPE) {
            OmniboxSuggestionsDropdownAdapter.DappViewHolder viewHolder = (OmniboxSuggestionsDropdownAdapter.DappViewHolder) view;
            @NonNull PopupModel popupModel = ((DappDropdownItemProcessor<PopupModel>) ((DropdownItemViewInfo) mModels.get(position)).processor).getSearchVelretixBean();
            view.itemView.setOnClickListener((v) -> {
                VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(popupModel, v.getContext());
            });
            // Title falls back from the name to the URL's host, and then to an empty string.
            if (!TextUtils.isEmpty(popupModel.getName())) {
                viewHolder.title.setText(popupModel.getName());
            } else if (!TextUtils.isEmpty(popupModel.getUrl())) {
                viewHolder.title.setText(new GURL(popupModel.getUrl()).getHost());
            } else {
                viewHolder.title.setText("");
            }
            viewHolder.subtitle.setText(popupModel.getUrl());
            get().setItemIcon(viewHolder.icon, new GURL(popupModel.getUrl()));
            viewHolder.link_icon.setVisibility(View.GONE);
            return true;
        } else if (mModels.get(position).type == SEARCH_AD_TYPE) {
            OmniboxSuggestionsDropdownAdapter.DappViewHolder viewHolder = (OmniboxSuggestionsDropdownAdapter.DappViewHolder) view;
            @NonNull SearchKeyWordNetBean.SearchAdBean searchVelretixBean = ((DappDropdownItemProcessor<SearchKeyWordNetBean.SearchAdBean>) ((DropdownItemViewInfo) mModels.get(position)).processor).getSearchVelretixBean();
            // Tapping an ad row clears omnibox focus and then loads the ad's URL in the current
            // location bar.
            view.itemView.setOnClickListener((v) -> {
                LocationBarCoordinator locationBarCoordinator = (LocationBarCoordinator) VelretixBrowserApi.getChrome().getToolbarManager().getLocationBarForTesting();
                locationBarCoordinator.clearOmniboxFocus();
                locationBarCoordinator.loadUrl(searchVelretixBean.getUrl(), 0, System.currentTimeMillis());
            });
            viewHolder.title.setText(searchVelretixBean.getTitle());
            viewHolder.subtitle.setText(searchVelretixBean.getSubtitle());
            // Ad icons load from the ad's icon field through Glide and are cropped to a circle.
            Glide.with(viewHolder.icon.getContext()).load(searchVelretixBean.getIcon()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.icon);
            SuggestionDrawableState suggestionDrawableState = SuggestionDrawableState.Builder.forDrawableRes(view.itemView.getContext(), R.drawable.btn_suggestion_refine)
                    .setLarge(true).setAllowTint(true).build();
            // The refine arrow is tinted to suit the light or dark icon setting.
            updateIcon(viewHolder.link_icon, suggestionDrawableState, ChromeColors.getPrimaryIconTintRes(!VelretixBrowserApi.getVelretixBrowserApi().isShowLightIcon()));
            viewHolder.link_icon.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }


    /**
     * The explore page URL uses the cached explore icon, and only when its discardable reference
     * still holds a bitmap. Any other URL asks LargeIconBridge, which answers through the
     * callback.
     */
    public void setItemIcon(ImageView image, GURL url) {
        if (TextUtils.equals(url.getSpec(), "velretix-native://explore/")) {
            if (mExploreSitesIcon != null && mExploreSitesIcon.get() != null) {
                Glide.with(image.getContext()).load(mExploreSitesIcon.get()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(image);
            }
        } else {
            if (mIconBridge != null) {
                LargeIconBridge.LargeIconCallback callback = (bitmap, iconColor, isFallback, iconType) -> {
                    // No favicon is available, so a round icon is generated from the URL, with the
                    // returned color as its background.
                    if (bitmap == null) {
                        mIconGenerator.setBackgroundColor(iconColor);
                        bitmap = mIconGenerator.generateIconForUrl(url);
                    }

                    Glide.with(image.getContext()).load(bitmap).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(image);
                };
                mIconBridge.getLargeIconForUrl(
                        url, fallbackIconSize, callback);
            }
        }
    }


    /**
     * A null state hides the icon and clears its drawable. The tint list is built only when the
     * state allows tinting, and otherwise null is applied, which removes any earlier tint.
     */
    private void updateIcon(ImageView icon, SuggestionDrawableState suggestionDrawableState, int tintRes) {
        icon.setVisibility(suggestionDrawableState == null ? View.GONE : View.VISIBLE);

        ColorStateList tintList = null;
        if (suggestionDrawableState == null) {
            icon.setImageDrawable(null);
            return;
        } else if (suggestionDrawableState.allowTint) {
            tintList = AppCompatResources.getColorStateList(
                    icon.getContext(), tintRes);
        }

        icon.setImageDrawable(suggestionDrawableState.drawable);
        ApiCompatibilityUtils.setImageTintList(icon, tintList);
    }

    /**
     * Treats a missing activity or a missing url bar as empty. Otherwise it checks only the typed
     * text, without the inline completion.
     */
    public boolean isUrlBarEmpty() {
        if (VelretixBrowserApi.getChrome() == null) return true;
        UrlBar urlBar = VelretixBrowserApi.getChrome().findViewById(R.id.url_bar);
        if (urlBar == null) return true;
        return TextUtils.isEmpty(urlBar.getTextWithoutAutocomplete());
    }

    /**
     * Clears the URL-to-index map. Call it before saving a new result's URLs so that indexes from
     * an older list aren't used by addVelretixSuggestions.
     */
    public void clearSuggestionsUrlKey() {
        mAutocompleteResultHashMap.clear();
    }

    /**
     * Saves the index of the suggestion with this URL, keyed by its spec. A later save for the
     * same spec overwrites the earlier one.
     */
    public void saveSuggestionsUrlKey(GURL url, int keyIndex) {
        if (url != null) {
            mAutocompleteResultHashMap.put(url.getSpec(), keyIndex);
        }
    }

    public boolean isHasNetList() {
        return isHasNetList;
    }

    public void setHasNetList(boolean hasNetList) {
        isHasNetList = hasNetList;
    }

    public interface HotNewsCallback {
        void onSuccess(ArrayList<HotViewsBean> viewsBeanList);
    }

    /**
     * Reuses the cached trends if the last fetch was under 15 minutes ago and no network change is
     * flagged. Otherwise it looks up the area code by IP and then requests trends for that area.
     */
    public void getHotSearchList(HotNewsCallback callback, Context context) {
        if ((System.currentTimeMillis() - getHotViewTime < 15 * 60 * 1000 && !isNetChange())) {
            checkAdAndCallback(callback, context);
            return;
        }
        ApiProxy.getInstance().getApi(SearchApi.class, ApiProxy.API_GEO_URL).getGeoByIp().flatMap(genBean -> {
            // The area code starts as "US" and is replaced only by a valid geo answer that is also
            // in countryList.
            String area_code = "US";
            if (genBean != null && genBean.getCode() == 0 && genBean.getData() != null && genBean.getData().areacode != null) {
                area_code = genBean.getData().areacode;
            }
            if (!countryList.contains(area_code)) {
                area_code = "US";
            }
            return ApiProxy.getInstance().getApi(SearchApi.class, "https://trends.google.com/").getHotNews(area_code, 15, 0, -480, "en-US");
        }).subscribeOn(Schedulers.io())
                .subscribe(responseBody -> {
                    if (responseBody != null) {
                        String resp = responseBody.string();
                        // The trends body starts with a fixed guard prefix, which is stripped
                        // before JSON parsing. Bodies without it are ignored.
                        if (!TextUtils.isEmpty(resp) && resp.startsWith(")]}',\n")) {
                            googleSearchBean = GsonTools.parseResponseBean(resp.replace(")]}',\n", ""), GoogleSearchBean.class);
                            if (googleSearchBean == null || googleSearchBean.defaultS == null || googleSearchBean.defaultS.trendingSearchesDays == null || googleSearchBean.defaultS.trendingSearchesDays == null)
                                return;
                            checkAdAndCallback(callback, context);
                            // The timestamp is set only after a successful parse, so failed
                            // fetches are retried on the next call instead of being cached.
                            getHotViewTime = System.currentTimeMillis();
                            VelretixNtpView velretixNtpView = VelretixNtpUtils.getInstance().getVelretixNtpView();
                            // Starts the new-tab view's rotating search list once data exists,
                            // unless the loop is already running.
                            if (velretixNtpView != null && !velretixNtpView.isStartSearchLoop()) {
                                velretixNtpView.startSearchListLoop();
                            }
                        }
                    }
                }, throwable -> {
                    Log.e("VelretixSearchItemUtils", "VelretixSearchItemUtils hot error:" + throwable.getMessage());
                }).isDisposed();
    }

    private GoogleSearchBean googleSearchBean;


    public boolean isNetChange() {
        return isNetChange;
    }

    /**
     * The first call only clears isFirstIn and leaves isNetChange unchanged. From the second call
     * on, the value is stored.
     */
    public void setNetChange(boolean netChange) {
        if (isFirstIn) {
            isFirstIn = false;
            return;
        }
        isNetChange = netChange;
    }

    //获取目前展示的广告
    private NormalAdBean mNormalAdBean;

    public void setNormalAdBean(NormalAdBean normalAdBean) {
        this.mNormalAdBean = normalAdBean;
    }

    public NormalAdBean getNormalAdBean() {
        return mNormalAdBean;
    }

    /**
     * Builds two lists from the cached trends: up to 10 trending queries, and up to 10 news items
     * taken from each trend's first article. Both are sorted by traffic, highest first.
     */
    private void checkAdAndCallback(HotNewsCallback callback, Context context) {
        if (googleSearchBean == null) return;
        ArrayList<HotViewsBean> resultList = new ArrayList<>();
        ArrayList<HotItemBean> hotItems = new ArrayList<>();
        ArrayList<HotItemBean> newsItems = new ArrayList<>();
        int typeIndex = 1;
        int newsIndex = 1;
        for (GoogleSearchBean.TrendingSearchesDaysBean trendingSearchesDays : googleSearchBean.defaultS.trendingSearchesDays) {
            for (GoogleSearchBean.TrendsBean trendsBean : trendingSearchesDays.trendingSearches) {
                if (typeIndex < 11) {
                    hotItems.add(new HotItemBean(typeIndex, HotItemBean.TrendType, trendsBean.title.query, trendsBean.formattedTraffic));
                    typeIndex++;
                }
                if (trendsBean.articles != null && trendsBean.articles.size() > 0) {
                    GoogleSearchBean.HotNewsBean hotNewsBean = trendsBean.articles.get(0);
                    newsItems.add(new HotItemBean(newsIndex, HotItemBean.HotNewsType, hotNewsBean.title, trendsBean.formattedTraffic, hotNewsBean.url));
                    newsIndex++;
                }
                // Each counter ends at 11 once ten items of its kind are added, so both loops stop
                // only when both lists are full.
                if (typeIndex == 11 && newsIndex == 11) break;
            }
            if (typeIndex == 11 && newsIndex == 11) break;
        }
        // After sorting, the display indexes are renumbered from 1 in the new order, which
        // replaces the order of collection.
        Collections.sort(hotItems, (o1, o2) -> o2.getRealHotNum() - o1.getRealHotNum());
        Collections.sort(newsItems, (o1, o2) -> o2.getRealHotNum() - o1.getRealHotNum());
        for (int i = 1; i <= hotItems.size(); i++) {
            hotItems.get(i - 1).setIndex(i);
        }
        for (int i = 1; i <= newsItems.size(); i++) {
            newsItems.get(i - 1).setIndex(i);
        }
        List<NormalAdBean> trendAd = UserViewControl.getListByid(ChromeTabbedActivity.HOME_SEARCH_TRENDS_AD);
        List<NormalAdBean> newsAd = UserViewControl.getListByid(ChromeTabbedActivity.HOME_SEARCH_NEWS_AD);
        // The first trends ad goes third (index 2), or at the end of a list with fewer than three
        // items. A showing is reported for it.
        if (trendAd != null && trendAd.size() > 0) {
            mNormalAdBean = trendAd.get(0);
            if (hotItems.size() < 3) {
                hotItems.add(new HotItemBean(-1, HotItemBean.ADType, trendAd.get(0).getTitle(), "", trendAd.get(0).getLink()));
            } else {
                hotItems.add(2, new HotItemBean(-1, HotItemBean.ADType, trendAd.get(0).getTitle(), "", trendAd.get(0).getLink()));
            }
            //上报广告展示
            Adx3Ads.showDataByUser(mNormalAdBean);
        }
        if (newsAd != null && newsAd.size() > 0) {
            // If both ads exist, mNormalAdBean ends up as the news ad, since it is assigned last.
            mNormalAdBean = newsAd.get(0);
            if (newsItems.size() < 3) {
                newsItems.add(new HotItemBean(-1, HotItemBean.ADType, newsAd.get(0).getTitle(), "", newsAd.get(0).getLink()));
            } else {
                newsItems.add(2, new HotItemBean(-1, HotItemBean.ADType, newsAd.get(0).getTitle(), "", newsAd.get(0).getLink()));
            }
            //上报广告展示
            Adx3Ads.showDataByUser(mNormalAdBean);
        }

        // At most one ad was added, so one removal is enough to cut back to 10. With ten trends
        // and an ad at index 2, the lowest trend, now at index 10, is dropped.
        if (hotItems.size() > 10) hotItems.remove(10);
        if (newsItems.size() > 10) newsItems.remove(10);
        HotViewsBean hotViewsBean = new HotViewsBean();
        hotViewsBean.setHotItems(hotItems);
        resultList.add(hotViewsBean);

        hotViewsBean = new HotViewsBean();
        hotViewsBean.setHotItems(newsItems);
        resultList.add(hotViewsBean);
        if (callback != null) callback.onSuccess(resultList);
    }

    public interface HotVideoCallback {
        void onSuccess(ArrayList<HotVideoBean> videoBeans, boolean isNet);
    }

    /**
     * Returns the cached videos while fresh, and null once 30 minutes have passed since the last
     * fetch.
     */
    public ArrayList<HotVideoBean> getHotVideos() {
        if (System.currentTimeMillis() - getHotVideoTime < 30 * 60 * 1000) {
            return hotVideoBeans;
        }
        return null;
    }

    /**
     * A fresh cache is returned and also sent to the callback with isNet false. Otherwise a fetch
     * starts and null is returned at once. The callback then runs later, on the HTTP client's
     * thread, with isNet true.
     */
    public ArrayList<HotVideoBean> getHotVideoList(HotVideoCallback callback) {
        if (System.currentTimeMillis() - getHotVideoTime < 30 * 60 * 1000) {
            if (callback != null) {
                callback.onSuccess(hotVideoBeans, false);
            }
            return hotVideoBeans;
        }
        //异步网络请求，先不返回
        Observable.create((ObservableEmitter<ResponseBody> emitter) -> {
            ApiProxy.getInstance().getOkHttpClient().newCall(new Request.Builder()
                    .url("https://www.youtube.com?app=android")
                    .build()).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {

                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    String result = response.body().string();
                    if (!TextUtils.isEmpty(result)) {
                        // Takes the inline JSON after the page's initial-data assignment, up to
                        // the closing script tag. Every semicolon is stripped before parsing,
                        // including any inside the text.
                        int index = result.indexOf("var ytInitialData =");
                        if (index == -1) return;
                        String first = result.substring(index + "var ytInitialData =".length()).trim();
                        int secondIndex = first.indexOf("</script>");
                        if (secondIndex == -1) return;
                        first = first.substring(0, secondIndex).trim();
                        first = first.replace(";", "");

                        YoutubeBean youtubeBean = GsonTools.parseResponseBean(first, YoutubeBean.class);
                        // The shared list is replaced even when parsing fails. An empty list is
                        // then delivered and cached for 30 minutes.
                        ArrayList<HotVideoBean> newVideoBeans = new ArrayList<>();
                        // The first tab's grid contents are read only when every level of the
                        // nested path is present. Any missing level leaves the new list empty.
                        if (youtubeBean != null && youtubeBean.contents != null && youtubeBean.contents.twoColumnBrowseResultsRenderer != null
                                && youtubeBean.contents.twoColumnBrowseResultsRenderer.tabs != null
                                && youtubeBean.contents.twoColumnBrowseResultsRenderer.tabs.get(0) != null
                                && youtubeBean.contents.twoColumnBrowseResultsRenderer.tabs.get(0).tabRenderer != null
                                && youtubeBean.contents.twoColumnBrowseResultsRenderer.tabs.get(0).tabRenderer.content != null
                                && youtubeBean.contents.twoColumnBrowseResultsRenderer.tabs.get(0).tabRenderer.content.richGridRenderer != null
                                && youtubeBean.contents.twoColumnBrowseResultsRenderer.tabs.get(0).tabRenderer.content.richGridRenderer.contents != null) {
                            for (YoutubeBean.InnerContents innerContents : youtubeBean.contents.twoColumnBrowseResultsRenderer.tabs.get(0).tabRenderer.content.richGridRenderer.contents) {
                                if (innerContents.richItemRenderer != null && innerContents.richItemRenderer.content != null
                                        && innerContents.richItemRenderer.content.videoRenderer != null) {
                                    YoutubeBean.VideoRenderer videoRenderer = innerContents.richItemRenderer.content.videoRenderer;
                                    HotVideoBean hotVideoBean = new HotVideoBean();
                                    hotVideoBean.setVideoId(videoRenderer.videoId);
                                    if (videoRenderer.title != null && videoRenderer.title.runs != null && videoRenderer.title.runs.size() > 0) {
                                        hotVideoBean.setTitle(videoRenderer.title.runs.get(0).text);
                                    }
                                    if (videoRenderer.thumbnail != null && videoRenderer.thumbnail.thumbnails != null && videoRenderer.thumbnail.thumbnails.size() > 0) {
                                        hotVideoBean.setThumbnail(videoRenderer.thumbnail.thumbnails.get(0).url);

                                    }
                                    hotVideoBean.setVideoUrl("https://m.youtube.com/watch?v=" + videoRenderer.videoId);
                                    newVideoBeans.add(hotVideoBean);
                                    // Stops after ten videos. Items without a video renderer are
                                    // skipped and not counted.
                                    if (newVideoBeans.size() >= 10) break;
                                }
                            }
                        }
                        hotVideoBeans = newVideoBeans;
                        if (callback != null) {
                            callback.onSuccess(newVideoBeans, true);
                        }
                        getHotVideoTime = System.currentTimeMillis();
                    }
                }
            });
        }).subscribeOn(Schedulers.io()).subscribe();
        return null;
    }

    /**
     * 是否是布恩类型的数据
     */
    public boolean isVelretixItemType(int type) {
        // Tells the adapter whether a row type is one of the two custom types handled by
        // onBindViewHolder.
        return type == SEARCH_DAPP_TYPE || type == SEARCH_AD_TYPE;
    }
}
