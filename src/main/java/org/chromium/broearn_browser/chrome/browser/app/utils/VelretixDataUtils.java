package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.net.Uri;
import android.text.TextUtils;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.business_fetcher.VelretixSuggested;
import org.velretix.business_fetcher.VelretixSuggestedFetcher;

import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommend;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommendData;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommendType;

/**
 * Data read from the browser kernel: the home-page sites and their groups, and the wallet the
 * rebate offers are paid to.
 */
public class VelretixDataUtils {
    private VelretixDataUtils() {
    }

    /**
     * The kernel's home-page sites (h) and all site groups (l). Never null; both lists are empty
     * while the kernel is not ready.
     */
    public static HomeRecommend getDataFromKernel() {
        HomeRecommend recommend = new HomeRecommend();
        int homeCount = VelretixSuggestedFetcher.GetHomePageDataCount();
        for (int i = 0; i < homeCount; i++) {
            HomeRecommendData data = toRecommendData(VelretixSuggestedFetcher.GetHomePageDataByIndex(i));
            if (data != null) {
                recommend.h.add(data);
            }
        }
        // The groups have no readiness guard of their own, so they are read under the same
        // condition as the home-page count.
        if (isKernelReady()) {
            int groups = VelretixSuggestedFetcher.GetGroupsCount();
            for (int g = 0; g < groups; g++) {
                HomeRecommendType type = new HomeRecommendType();
                type.n = VelretixSuggestedFetcher.GetGroupNameByIndex(g);
                int count = VelretixSuggestedFetcher.GetGroupDataCount(g);
                for (int d = 0; d < count; d++) {
                    VelretixSuggested suggested = VelretixSuggestedFetcher.GetGroupDataByIndex(g, d);
                    if (suggested == null) continue;
                    if (type.ic == null) type.ic = suggested.group_icon_url;
                    HomeRecommendData data = toRecommendData(suggested);
                    if (data != null) type.d.add(data);
                }
                recommend.l.add(type);
            }
        }
        return recommend;
    }

    private static boolean isKernelReady() {
        return VelretixBrowserApi.getChrome() != null
                && VelretixBrowserApi.getChrome().didFinishNativeInitialization();
    }

    /**
     * i is the data id, t the title, u the URL and l the icon: the downloaded file when there is
     * one, else the icon URL.
     */
    private static HomeRecommendData toRecommendData(VelretixSuggested suggested) {
        if (suggested == null) {
            return null;
        }
        HomeRecommendData data = new HomeRecommendData();
        data.i = String.valueOf(suggested.data_id);
        data.t = suggested.web_title;
        data.u = suggested.web_url;
        data.l = !TextUtils.isEmpty(suggested.ico_file_path) ? suggested.ico_file_path : suggested.ico_url;
        data.added_type = suggested.added_type;
        data.openModel = suggested.open_model;
        data.a = false;
        return data;
    }

    /**
     * The authorized wallet that rebates are paid to, or "" when none is authorized.
     */
    public static String getRebateWalletAddr() {
        String address = VelretixBackendAuthorization.GetAuthWalletAddress();
        return address == null ? "" : address;
    }

    /**
     * The offer link with the rebate wallet added as the "address" query parameter. Without a
     * wallet the link is returned unchanged.
     */
    public static String getRebateUrl(String url) {
        String address = getRebateWalletAddr();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(address)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("address", address).build().toString();
    }
}
