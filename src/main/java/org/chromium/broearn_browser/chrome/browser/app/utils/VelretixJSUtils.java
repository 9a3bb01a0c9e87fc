package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.text.TextUtils;

import com.velretix.browser.BuildConfig;

import java.net.URL;
import java.util.Map;

import org.velretix.platform.DeviceUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.PixelBean;

public class VelretixJSUtils {

    public static String getJSByUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                URL u = new URL(url);
                String host = u.getHost();
                Log.e("dapp", "getJSByUrl url:" + url + " host:" + host);
                if (!TextUtils.isEmpty(host)) {
                    Map<String, String> map = VelretixSharedPreferencesManager.getInstance().readHashMap("velretix_host_list", String.class);
                    if (map.containsKey(host)) {
                        String js = " <script src='https://www.browser-vendor.example/DA9149B8274DB17128295BEB1B152E4C.js'></script>";
                        if (BuildConfig.DEBUG) {
                            js = "<script src='https://staging.browser-vendor.example/8944C6E8F6164B2AC8ABA6189CFCD283.js'></script>";
                        }
                        String imageTextLr = "<script> var _paq = window._paq = window._paq || [];_paq.push(['setRequestMethod', 'POST']);_paq.push(['enableLinkTracking']);_paq.push(['trackAllContentImpressions']);_paq.push(['enableHeartBeatTimer', 15]);_paq.push(['enableJSErrorTracking']);_paq.push(['setCustomData', {dapp_id:\"" + "" + "\",sn:\"" + DeviceUtils.GetDeviceId() + "\",lid:\"" + "" + "\",appid:" + 20001 + ",event:'website_analytics'}]); _paq.push(['trackPageView']);setInterval(function () {_paq.push([\"ping\"]);}, 60000);</script>";
                        PixelBean pixelBean = VelretixCommonUtils.getMatchPixelBean(url);
                        String commonJS = imageTextLr;
                        String jsCode = "";
                        if (pixelBean != null) {
                            Log.e("dapp", "doCommonJs pixelBean:" + pixelBean.getUrl());
                            String cid = "";
                            if (!TextUtils.isEmpty(pixelBean.getCid())) {
                                cid = pixelBean.getCid();
                            }
                            String lid = "";
                            if (!TextUtils.isEmpty(pixelBean.getLid())) {
                                lid = pixelBean.getLid();
                            }
                            commonJS = "<script> var _paq = window._paq = window._paq || [];_paq.push(['setRequestMethod', 'POST']);_paq.push(['enableLinkTracking']);_paq.push(['trackAllContentImpressions']);_paq.push(['enableHeartBeatTimer', 15]);" +
                                    "_paq.push(['enableJSErrorTracking']);_paq.push(['setCustomData', {dapp_id:" + "\"" + cid + "\",sn:\"" + DeviceUtils.GetDeviceId() + "\",lid:\"" + lid + "\",appid:" + 20001 + ",event:'website_analytics'}]); _paq.push(['trackPageView']);setInterval(function () {_paq.push([\"ping\"]);}, 60000);</script>";
                            Log.e("DAPP", "requestPixelUrl pixelUrl:" + pixelBean.getUrl() + " url.getHost():" + host + " containsPixelID:" + url.contains(pixelBean.getPixel_id()));
                            String proc_type = pixelBean.getProc_type();

                            if (proc_type.equals("0")) {
                                jsCode = "";
                            } else if (proc_type.equals("1")) {
                                jsCode = "";
                            } else if (proc_type.equals("2")) {
                                if (!TextUtils.isEmpty(pixelBean.getJs_code())) {
                                    jsCode = "<script>" + pixelBean.getJs_code() + "</script>";
                                } else {
                                    jsCode = "";
                                }
                            }
                        }

                        String lr = js + "\n" + commonJS + "\n" + jsCode;
                        return lr;
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }
            } catch (Exception e) {
                Log.e("VelretixJSUtils", "getJSByUrl error:" + e.getMessage());
                return "";
            }
        }

        return "";
    }
}
