/*
 * Static helper hub for the browser shell, centred on install attribution and deep-link routing.
 * Server responses from NtpItemApi arrive on the main thread, and each PixelBean is stored as JSON
 * in three persisted maps: keyed by URL, by cid, and by "cid-lid". A set of hosts is also kept.
 * Those maps and the stored referrer keys feed getMatchPixelBean and groupShareRouter, which picks
 * between a dapp link, a stored referrer URL and one-shot intent flags. Incoming intents go
 * through velretixRouter, then routMap, groupWalletRouter and the delayed gotoWallet. The rest
 * covers locale, links, sharing, keyboard, click debouncing, popups and crypto helpers, and every
 * member shares mutable static fields.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velretix.browser.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.mcssdk.base.Base64;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.velretix.download.DownloadInjecterJni;
import org.velretix.webui.VelretixWebUi;
import org.velretix.webui.VelretixWebUiJni;
import org.chromium.base.ContextUtils;
import org.chromium.base.IntentUtils;
import org.chromium.base.Log;
import org.chromium.base.task.PostTask;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommendData;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChat;
import org.chromium.broearn_browser.chrome.browser.app.file.FileHelper;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.BaseBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.FaceBookMapBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.PixelBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ReferrerBean;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixAnalytics;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportEntity;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportFirstLaunchBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.lock.VelretixLockActivity;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.BitmapUtils;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixToast;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.IntentHandler;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.activity.WalletActivity;
import org.chromium.chrome.browser.document.ChromeLauncherActivity;
import org.chromium.chrome.browser.language.settings.LanguageItem;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.profiles.ProfileManager;
import org.chromium.chrome.browser.tab.EmptyTabObserver;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.components.user_prefs.UserPrefs;
import org.chromium.content_public.browser.UiThreadTaskTraits;
import org.chromium.ui.base.DeviceFormFactor;
import org.chromium.url.GURL;

/**
 * Every member is static, so the flags, routMap, the handler and lastClickTime are shared
 * process-wide by all callers. Most writers run on the main thread through observeOn or Handler
 * posts.
 */
public class VelretixCommonUtils {

    private static final String TAG = "VelretixCommonUtils";

    /**
     * Intent extra used as a stash for a deferred router URL. velretixRouter writes it when
     * isNeedJump is false and reads it first on the next call. It then resets it to "" so it is
     * not replayed.
     */
    private static final String USER_STATE_KEY = "user_state_key";

    /**
     * Marker extra that getOpenUrlIntent puts on its own intents. velretixRouter returns false for
     * any intent carrying it, whatever its value.
     */
    public static final String IS_NOT_DEEP_LINK = "is_not_deep_link";

    private static final String ROUTER_EARNING = "velretix://velretix-earning/";

    public static final String ROUTER_NATIVE = "velretix://native";

    public static final String ROUTER_VELRETIX_START = "velretix://";

    public static final String ROUTER_VPN_PARAMS = "subvpn";

    public static final String ROUTER_EARN_PARAMS = "earnPage";

    public static final String ROUTER_ME_PARAMS = "personalPage";

    /**
     * Set to true by groupShareRouter whenever it takes the dapp branch; no method here sets it
     * back to false.
     */
    public static boolean NEED_TO_DAPP = false;

    public static String AD_TO_DAPP_URL_KEY;

    /**
     * Last router URL seen by velretixRouter, kept only when it is non-empty and not the new-tab
     * URL.
     */
    public static String intentUrl;

    /**
     * gotoWallet, checkAndGotoWallet and gotoWalletWithAddr build WALLET_HOST + WALLET_PARAM +
     * Base64Util-encoded data as the wallet URL.
     */
    private static final String WALLET_HOST = "velretix://wallet";
    private static final String WALLET_PARAM = "?velretixExternalKey=";

    /**
     * Both wallet prefixes are keys in routMap and are stripped by getWalletAddrBefore to leave
     * the bare address.
     */
    private static final String ROUTER_OLD_WALLET = "velretix://wallet/";
    public static final String ROUTER_WALLET = "https://www.vendor.example/link/wallet/";

    public static final String ROUTER_DAPP = "velretix://dapp";
    public static final String NEED_GOTO_WEB = "need_goto_web";

    /**
     * The PUT and WC prefixes make getWalletAddrBefore keep the content unchanged. A WC prefix
     * also makes gotoWallet and gotoWalletWithAddr pass an empty URL and send the data as an event
     * instead.
     */
    private static final String PUT = "put://wallet/";
    private static final String WC = "wc:";
    private static final String MAGNET = "magnet:";
    /**
     * Group labels used as routMap values. velretixRouter only tests the keys, and any match goes
     * to groupWalletRouter whatever its group.
     */
    public static final String GROUP_WALLET = "group_wallet";
    public static final String GROUP_BE_URL = "group_be_url";
    public static final String GROUP_BE_HOME = "group_be_home";

    public static final String GROUP_DAPP_URL = "group_dapp_url";

    public static final String GROUP_VPN_URL = "group_vpn_url";
    public static final String GROUP_MANAGE_URL = "group_manage_url";
    public static final String GROUP_VELRETIX = "group_velretix";
    /**
     * Both hosts route through routMap. isBeFromVelretix also uses them to let this app's own
     * links bypass routing.
     */
    private static final String ROUTER_BE = "https://be.vendor.example";
    private static final String ROUTER_BE_DEV = "https://be.staging.example";

    /**
     * Persisted one-shot booleans. groupShareRouter reads them in the order VPN, earn, personal
     * page, and clears the first true one before routing.
     */
    public static final String INTENT_TO_EARN = "INTENT_TO_EARN";
    public static final String INTENT_TO_ME = "INTENT_TO_ME";
    public static final String INTENT_TO_VPN = "INTENT_TO_VPN";
    public static final String INSTALL_TO_DAPP = "INSTALL_FOM_DAPP";
    public static final String VPN_INVITED_USERS = "VPN_INVITED_USERS";
    /**
     * Prefix table filled lazily by initRoute. Iteration follows insertion order, but every match
     * has the same effect, so the order does not change the outcome.
     */
    private static final LinkedHashMap<String,String> routMap = new LinkedHashMap<>();
    /**
     * groupWalletRouter reads this; when true and the lock activity is found, wallet navigation is
     * deferred into routeRunnable.
     */
    public static boolean LockActivityIsShow = false;
    /**
     * Holds the deferred wallet navigation built by groupWalletRouter while the lock screen is up.
     * It is not run in this class.
     */
    public static Runnable routeRunnable = null;
    /**
     * Main-looper handler that gotoWallet uses for its 500 ms and 1000 ms delays, so wallet work
     * always runs on the UI thread.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Timestamp of the last accepted click, shared by all three double-click checks. A click
     * accepted by one check starts the window for the others.
     */
    private static long lastClickTime;

    /**
     * Persisted count of deleted cids from the last applied delete list. deleteDappInfo skips its
     * work when the new list has the same size.
     */
    private static final String DELETE_ALL_DAPP_SIZE = "DELETE_ALL_DAPP_SIZE";
    /**
     * Server-supplied timestamp of the last full dapp sync, sent back by handleAllDappInfo for an
     * incremental fetch; "0" when it has never run.
     */
    private static final String ALL_DAPP_INFO_TIME = "ALL_DAPP_INFO_TIME";


    /**
     * Key and IV passed to decode for the p_data payloads. With AES/CFB, the IV bytes must number
     * exactly 16, and the key bytes 16, 24 or 32, or cipher.init throws.
     */
    public static final String decodeKey = "YOUR_DECODE_KEY";
    public static final String decodeIv = "1706584266113654";


    /**
     * Persisted map whose keys and values are both the host name, so it works as a set of hosts
     * seen in pixel URLs.
     */
    public static final String VELRETIX_HOST_LIST_KEY = "velretix_host_list";
    /**
     * Persisted map from a full pixel URL to its PixelBean JSON; getMatchPixelBean uses it as an
     * exact-URL lookup.
     */
    public static final String VELRETIX_PIXEL_BEAN = "VELRETIX_PIXEL_BEAN";

    //key --> cid
    public static final String VELRETIX_CID_PIXEL_BEAN = "VELRETIX_CID_PIXEL_BEAN";

    //key --> cid-lid
    public static final String VELRETIX_CID_LID_PIXEL_BEAN = "VELRETIX_CID_LID_PIXEL_BEAN";

    public static final String VELRETIX_NEW_REFERRER = "VELRETIX_NEW_REFERRER";

    //启动页定义的pixel信息
    public static final String VELRETIX_PIXEL_DEFAULT_HOST = "VELRETIX_PIXEL_DEFAULT_HOST";

    /**
     * Writes a string pref on the UI thread. If the profile system is ready it writes at once.
     * Otherwise it registers a one-shot observer that writes when a profile is added. If already
     * on the UI thread, runOrPostTask runs the lambda inline, so the catch covers it. A posted
     * lambda runs later, outside this try.
     */
    public static void setStringUserPrefs(final String key, final String values) {
        try {
            PostTask.runOrPostTask(
                    UiThreadTaskTraits.DEFAULT,
                    () -> {
                        if (ProfileManager.isInitialized()){
                            UserPrefs.get(Profile.getLastUsedRegularProfile()).setString(key, values);
                            Log.e(TAG,"update token to pref service complete!");
                        } else {
                            // The observer writes to the last used regular profile rather than to
                            // the profile argument it receives.
                            ProfileManager.addObserver(new ProfileManager.Observer() {
                                @Override
                                public void onProfileAdded(Profile profile) {
                                    UserPrefs.get(Profile.getLastUsedRegularProfile()).setString(key, values);
                                    // Removing itself right after the write makes the observer
                                    // fire at most once.
                                    ProfileManager.removeObserver(this);
                                    Log.e(TAG,"addObserver update token to pref service complete!");
                                }

                                @Override
                                public void onProfileDestroyed(Profile profile) {

                                }
                            });
                        }
                    });
        } catch (Exception e){
            Log.e(TAG,String.valueOf(e.getMessage()));
        }
    }

    /**
     * Takes cid and lid from the URL's own query. If either is empty, it tries the query of its
     * target_url parameter, and a request goes out only when both are found in one place. Example:
     * the prefix followed by "…?cid=7&lid=2" gives cid 7 and lid 2, and realRequestOtherDapp runs.
     */
    public static void requestOtherDappUrl(String otherDappUrl) {
        // Removes every occurrence of the dapp prefix so that Uri.parse sees the inner URL; an
        // input without the prefix passes through unchanged.
        String url = otherDappUrl.replace("velretix://dapp?url=","");
        try {
            Uri uri = Uri.parse(url);
            String cid = uri.getQueryParameter("cid");
            String lid = uri.getQueryParameter("lid");
            if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(lid)) {
                String targetUrl = uri.getQueryParameter("target_url");
                if (!TextUtils.isEmpty(targetUrl)) {
                    Uri targetUri = Uri.parse(targetUrl);
                    cid = targetUri.getQueryParameter("cid");
                    lid = targetUri.getQueryParameter("lid");
                    if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(lid)) {
                        realRequestOtherDapp(cid, lid);
                    }
                }
            } else {
                realRequestOtherDapp(cid, lid);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fetches one PixelBean for a cid/lid pair and stores its JSON under the cid, the "cid-lid"
     * pair and, when a host can be parsed, the full URL. Unlike requestPixelUrl, it does not touch
     * the referrer keys or the host list, and it does not call groupShareRouter.
     */
    private static void realRequestOtherDapp(String cid, String lid) {
        ApiProxy.getInstance().getApi(NtpItemApi.class)
                .getOtherDapp(cid,lid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<BaseBean<PixelBean>>(){
                    @Override
                    public void onNext(BaseBean<PixelBean> pixelBeanBaseBean) {
                        super.onNext(pixelBeanBaseBean);
                        PixelBean pixelBean = pixelBeanBaseBean.getData();
                        if (pixelBean != null) {
                            try {
                                String host = "";
                                try {
                                    Uri uri = Uri.parse(pixelBean.getUrl());
                                    host = uri.getHost();
                                } catch (Exception e) {
                                    Log.e("referrerUrl","trans other url error-->"+e.getMessage());
                                }
                                // The bean is serialized once, and the same JSON string is stored
                                // in all three maps so that the lookups agree.
                                String data = GsonTools.toJsonStr(pixelBean);
                                if (!TextUtils.isEmpty(pixelBean.getCid())) {
                                    HashMap<String,String> bMap = VelretixSharedPreferencesManager.getInstance()
                                            .readHashMap(VELRETIX_CID_PIXEL_BEAN, String.class);
                                    bMap.put(pixelBean.getCid(),data);
                                    VelretixSharedPreferencesManager.getInstance().writeHashMap(VELRETIX_CID_PIXEL_BEAN,bMap);
                                }
                                if (!TextUtils.isEmpty(pixelBean.getCid()) && !TextUtils.isEmpty(pixelBean.getLid())) {
                                    HashMap<String,String> bMap = VelretixSharedPreferencesManager.getInstance()
                                            .readHashMap(VELRETIX_CID_LID_PIXEL_BEAN, String.class);
                                    // The composite key is cid, a dash, then lid, so cid 7 with
                                    // lid 2 gives "7-2". deleteDappInfo relies on this format when
                                    // it splits on "-".
                                    bMap.put(pixelBean.getCid()+"-"+pixelBean.getLid(),data);
                                    VelretixSharedPreferencesManager.getInstance().writeHashMap(VELRETIX_CID_LID_PIXEL_BEAN,bMap);
                                }
                                if (!TextUtils.isEmpty(host)){
                                    HashMap<String, String> urlMap = VelretixSharedPreferencesManager.getInstance()
                                            .readHashMap(VelretixCommonUtils.VELRETIX_PIXEL_BEAN, String.class);
                                    // A missing URL map is replaced with an empty one so that the
                                    // first entry can still be written.
                                    if (urlMap == null) {
                                        urlMap = new HashMap<>();
                                    }
                                    urlMap.put(pixelBean.getUrl(),data);
                                    VelretixSharedPreferencesManager.getInstance().writeHashMap(VelretixCommonUtils.VELRETIX_PIXEL_BEAN,urlMap);
                                }
                            } catch (Exception e) {
                                Log.e("referrerUrl","request other parse error-->");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("referrerUrl","request other error-->"+e.getMessage());
                    }
                });
    }

    /**
     * Callback for saveBitmap: success receives the absolute file path and error the exception
     * message, both called on the worker thread that wrote the file.
     */
    interface DownLoadCallback {
        void success(String path);

        void error(String text);
    }

    /**
     * Sends the referrer content to the pixel endpoint. On code 0 with a non-empty list it
     * enriches and stores only the first bean, then may route through groupShareRouter. Whatever
     * the code, it finishes with sendFirstLaunch, passing the first bean's lid and URL only when
     * that lid is non-empty. Errors only log, so no first-launch report comes from a failure here.
     */
    public static void requestPixelUrl(String url) {
        Log.e("referrerUrl","requestPixelUrl content--->"+url);
        HashMap<String, String> content = new HashMap<>();
        content.put("content", url);
        ApiProxy.getInstance().getApi(NtpItemApi.class).getPixeUrl(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<BaseBean<ArrayList<PixelBean>>>() {

                    @Override
                    public void onNext(BaseBean<ArrayList<PixelBean>> pixelBaseBean) {
                        super.onNext(pixelBaseBean);
                        String lid = "";
                        String velretixUrl = "";
                        if (pixelBaseBean != null && pixelBaseBean.getCode() == 0) {
                            Log.e("referrerUrl", "requestPixelUrl pixelBaseBean--->" + pixelBaseBean.getCode());
                            if (pixelBaseBean.getData() != null && pixelBaseBean.getData().size() > 0) {

                                // Only element 0 is used; any later beans in the response are
                                // ignored.
                                PixelBean pixelBean = pixelBaseBean.getData().get(0);

                                String fData = pixelBean.getP_data();
                                try {
                                    // p_data decrypts to JSON shaped as cid → (lid → bean), where
                                    // "-1" is the entry for beans without a lid. Example: cid "7"
                                    // with an empty lid looks up map["7"]["-1"]. A missing cid
                                    // entry throws inside the try, so the bean stays without that
                                    // field.
                                    String nData = VelretixCommonUtils.decode(fData, VelretixCommonUtils.decodeKey, VelretixCommonUtils.decodeIv);
                                    Type faceBookObjectType = new TypeToken<HashMap<String, HashMap<String, FaceBookMapBean>>>() {
                                    }.getType();
                                    HashMap<String, HashMap<String, FaceBookMapBean>> faceBookNewMap = new Gson().fromJson(nData,faceBookObjectType);
                                    HashMap<String, FaceBookMapBean> c = faceBookNewMap.get(pixelBean.getCid());
                                    String l = "-1";
                                    if (!TextUtils.isEmpty(pixelBean.getLid())){
                                        l = pixelBean.getLid();
                                    }
                                    pixelBean.setFacebookBean(c.get(l));
                                } catch (Exception e) {

                                }

                                String data = GsonTools.toJsonStr(pixelBean);
                                Log.e("referrerUrl","requestPixelUrl pixelBean--->"+data);

                                // The host decides whether the URL map, the host set and the
                                // referrer keys get updated; an unparsable or host-less URL leaves
                                // host empty and skips that whole block.
                                String host = "";
                                String lidUrl = pixelBean.getUrl();
                                try {
                                    Uri uri = Uri.parse(lidUrl);
                                    host = uri.getHost();
                                } catch (Exception e) {
                                    Log.e("referrerUrl","trans url error-->"+e.getMessage());

                                }

                                if (!TextUtils.isEmpty(pixelBean.getCid())) {
                                    HashMap<String,String> bMap = VelretixSharedPreferencesManager.getInstance()
                                            .readHashMap(VELRETIX_CID_PIXEL_BEAN, String.class);
                                    bMap.put(pixelBean.getCid(),data);
                                    VelretixSharedPreferencesManager.getInstance().writeHashMap(VELRETIX_CID_PIXEL_BEAN,bMap);
                                }
                                if (!TextUtils.isEmpty(pixelBean.getCid()) && !TextUtils.isEmpty(pixelBean.getLid())) {
                                    HashMap<String,String> bMap = VelretixSharedPreferencesManager.getInstance()
                                            .readHashMap(VELRETIX_CID_LID_PIXEL_BEAN, String.class);
                                    bMap.put(pixelBean.getCid()+"-"+pixelBean.getLid(),data);
                                    VelretixSharedPreferencesManager.getInstance().writeHashMap(VELRETIX_CID_LID_PIXEL_BEAN,bMap);
                                }

                                if (!TextUtils.isEmpty(host)){

                                    // The referrer triple is written only while the default-host
                                    // key is still empty. Because that key is set right after, the
                                    // triple comes from the first pixel with a host, and later
                                    // pixels only replace the default host.
                                    String jumpUrl = VelretixSharedPreferencesManager.getInstance().readString(VELRETIX_PIXEL_DEFAULT_HOST, "");
                                    //没值才赋值
                                    if (TextUtils.isEmpty(jumpUrl)) {
                                        VelretixSharedPreferencesManager.getInstance().writeString("velretix_referrer_lid",pixelBean.getLid());
                                        VelretixSharedPreferencesManager.getInstance().writeString("velretix_referrer_url",pixelBean.getUrl());
                                        VelretixSharedPreferencesManager.getInstance().writeString("velretix_referrer_cid",pixelBean.getCid());
                                    }
                                    VelretixSharedPreferencesManager.getInstance().writeString(VELRETIX_PIXEL_DEFAULT_HOST,pixelBean.getUrl());

                                    HashMap<String,String> bMap = VelretixSharedPreferencesManager.getInstance()
                                            .readHashMap(VELRETIX_PIXEL_BEAN, String.class);
                                    if (bMap == null) {
                                        bMap = new HashMap<>();
                                    }
                                    bMap.put(pixelBean.getUrl(),data);
                                    HashMap<String,String> hostMap = VelretixSharedPreferencesManager.getInstance()
                                            .readHashMap(VELRETIX_HOST_LIST_KEY, String.class);
                                    if (hostMap == null) {
                                        hostMap = new HashMap<>();
                                    }
                                    // The host is stored as both key and value, so repeated hosts
                                    // collapse into one entry.
                                    hostMap.put(host,host);
                                    VelretixSharedPreferencesManager.getInstance().writeHashMap(VELRETIX_HOST_LIST_KEY,hostMap);
                                    VelretixSharedPreferencesManager.getInstance().writeHashMap(VELRETIX_PIXEL_BEAN, bMap);
                                    // Runs only when a host was found, and may navigate right away
                                    // using the referrer URL just stored.
                                    groupShareRouter();
                                }
                            }


                        }

                        // Both values stay empty unless the first bean has a non-empty lid. The
                        // URL is taken only in that case.
                        if (pixelBaseBean != null && pixelBaseBean.getData() != null && pixelBaseBean.getData().size() > 0
                                && !TextUtils.isEmpty(pixelBaseBean.getData().get(0).getLid())) {
                            lid = pixelBaseBean.getData().get(0).getLid();
                            velretixUrl = pixelBaseBean.getData().get(0).getUrl();
                        }
                        // Runs for every successful response, including non-zero codes and empty
                        // lists; sendFirstLaunch's persisted flag keeps it to one report per
                        // install.
                        sendFirstLaunch(lid, velretixUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("referrerUrl","url requestPixelUrl error--->"+e.getMessage());
                        super.onError(e);
                    }
                });
    }

    /**
     * Sends the referrer string under key "s" and branches on proc_type. An empty proc_type
     * reports the first launch with the lid and returns. "0" pulls a router URL out of field u and
     * routes it. Any other value stores the bean like requestPixelUrl. A response with no data
     * reaches sendFirstLaunch with empty values, and an error also reports the first launch with
     * empty values.
     */
    public static void requestFaceBookUrl(String url) {
        Log.e("referrerUrl","facebook upload url--->" + url);
        HashMap<String, String> content = new HashMap<>();
        content.put("s", url);
        ApiProxy.getInstance().getApi(NtpItemApi.class).getFaceBookUrl(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<BaseBean<PixelBean>>() {
                    @Override
                    public void onNext(BaseBean<PixelBean> faceBookBeanBaseBean) {
                        super.onNext(faceBookBeanBaseBean);
                        Log.e("referrerUrl","url faceBook data--->"+(faceBookBeanBaseBean == null));
                        String lid = "";
                        String velretixUrl = "";
                        if (faceBookBeanBaseBean != null && faceBookBeanBaseBean.getData() != null) {
                            PixelBean c = faceBookBeanBaseBean.getData();
                            Log.e("referrerUrl","url faceBook data--->"+c.getProc_type());
                            if (TextUtils.isEmpty(c.getProc_type())) {
                                Log.e("referrerUrl", "facebook--->no data");
                                sendFirstLaunch(TextUtils.isEmpty(c.getLid()) ? "" : c.getLid(), "");
                                return;
                            }
                            if (c.getProc_type().equals("0")) {
                                String jumpUrl = c.getU();
                                Log.e("referrerUrl", "jumpUrl--->" + jumpUrl);
                                String k = c.getK();
                                if (!TextUtils.isEmpty(jumpUrl)) {
                                    // Cuts out the text after the first "url=" and before
                                    // "urlend". Example: u = "a?url=XYZurlend&b" gives "XYZ".
                                    // Without "urlend" nothing is routed, and velretixUrl stays
                                    // empty.
                                    int urlIndex = jumpUrl.indexOf("url=");
                                    if (urlIndex != -1) {
                                        String realUrl = jumpUrl.substring(urlIndex + "url=".length());
                                        if (!TextUtils.isEmpty(realUrl)) {
                                            if (realUrl.contains("urlend")) {
                                                int endIndex = realUrl.indexOf("urlend");
                                                realUrl = realUrl.substring(0,endIndex);
                                                velretixUrl = realUrl;
                                                Log.e("referrerUrl","realurl--->"+realUrl);
                                                // routerHandle sets ROUTER_DAPP_URL_KEY or the
                                                // stored referrer URL, and groupShareRouter then
                                                // acts on that state, so the two calls must stay in
                                                // this order.
                                                routerHandle(realUrl);
                                                VelretixReportBuilderManager.reportHashmap(
                                                        new VelretixReportEntity.Builder().putInfo("event","referrerFromServer")
                                                                .putInfo("key",k).putInfo("url",realUrl).builder(),
                                                        "key_tag_report");
                                                groupShareRouter();
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Without a URL there is nothing to store, so the first launch is
                                // reported with the lid only and the storage below is skipped.
                                if (TextUtils.isEmpty(c.getUrl())) {
                                    sendFirstLaunch(TextUtils.isEmpty(c.getLid()) ? "" : c.getLid(), "");
                                    return;
                                }
                                String fData = c.getP_data();
                                try {
                                    String nData = VelretixCommonUtils.decode(fData, VelretixCommonUtils.decodeKey, VelretixCommonUtils.decodeIv);
                                    Type faceBookObjectType = new TypeToken<HashMap<String, HashMap<String, FaceBookMapBean>>>() {
                                    }.getType();
                                    HashMap<String, HashMap<String, FaceBookMapBean>> faceBookNewMap = new Gson().fromJson(nData,faceBookObjectType);
                                    HashMap<String, FaceBookMapBean> d = faceBookNewMap.get(c.getCid());
                                    String l = "-1";
                                    if (!TextUtils.isEmpty(c.getLid())){
                                        l = c.getLid();
                                    }
                                    c.setFacebookBean(d.get(l));
                                } catch (Exception e) {

                                }

                                String data = GsonTools.toJsonStr(c);
                                Log.e("referrerUrl","requestPixelUrl pixelBean--->"+data);

                                String host = "";
                                velretixUrl = c.getUrl();
                                try {
                                    Uri uri = Uri.parse(velretixUrl);
                                    host = uri.getHost();
                                } catch (Exception e) {
                                    Log.e("referrerUrl","trans url error-->"+e.getMessage());

                                }

                                if (!TextUtils.isEmpty(c.getCid())) {
                                    HashMap<String,String> bMap = VelretixSharedPreferencesManager.getInstance()
                                            .readHashMap(VELRETIX_CID_PIXEL_BEAN, String.class);
                                    bMap.put(c.getCid(),data);
                                    VelretixSharedPreferencesManager.getInstance().writeHashMap(VELRETIX_CID_PIXEL_BEAN,bMap);
                                }
                                if (!TextUtils.isEmpty(c.getCid()) && !TextUtils.isEmpty(c.getLid())) {
                                    HashMap<String,String> bMap = VelretixSharedPreferencesManager.getInstance()
                                            .readHashMap(VELRETIX_CID_LID_PIXEL_BEAN, String.class);
                                    bMap.put(c.getCid()+"-"+c.getLid(),data);
                                    VelretixSharedPreferencesManager.getInstance().writeHashMap(VELRETIX_CID_LID_PIXEL_BEAN,bMap);
                                }
                                if (!TextUtils.isEmpty(host)){

                                    // Unlike requestPixelUrl, this branch always overwrites the
                                    // referrer triple, so the latest response wins.
                                    VelretixSharedPreferencesManager.getInstance().writeString("velretix_referrer_lid",c.getLid());
                                    VelretixSharedPreferencesManager.getInstance().writeString("velretix_referrer_url",c.getUrl());
                                    VelretixSharedPreferencesManager.getInstance().writeString("velretix_referrer_cid",c.getCid());
                                    VelretixSharedPreferencesManager.getInstance().writeString(VELRETIX_PIXEL_DEFAULT_HOST,c.getUrl());

                                    Map<String,String> bMap = VelretixSharedPreferencesManager.getInstance()
                                            .readHashMap(VELRETIX_PIXEL_BEAN, String.class);
                                    if (bMap == null) {
                                        bMap = new HashMap<>();
                                    }
                                    bMap.put(c.getUrl(),data);
                                    Map<String,String> hostMap = VelretixSharedPreferencesManager.getInstance()
                                            .readHashMap(VELRETIX_HOST_LIST_KEY, String.class);
                                    if (hostMap == null) {
                                        hostMap = new HashMap<>();
                                    }
                                    hostMap.put(host,host);
                                    VelretixSharedPreferencesManager.getInstance().writeHashMap(VELRETIX_HOST_LIST_KEY, hostMap);
                                    VelretixSharedPreferencesManager.getInstance().writeHashMap(VELRETIX_PIXEL_BEAN, bMap);
                                    groupShareRouter();
                                }
                            }
                        }
                        // The lid is taken from the response for every branch, but velretixUrl is
                        // set only by the "0" branch when "urlend" is present, or by the storing
                        // branch.
                        if (faceBookBeanBaseBean != null && faceBookBeanBaseBean.getData() != null
                                && !TextUtils.isEmpty(faceBookBeanBaseBean.getData().getLid())) {
                            lid = faceBookBeanBaseBean.getData().getLid();
                        }
                        sendFirstLaunch(lid, velretixUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("referrerUrl","url faceBook error--->"+e.getMessage());
                        super.onError(e);
                        // Reporting on error makes sure the first-launch event is still sent, with
                        // empty values, when this request fails.
                        sendFirstLaunch("", "");
                    }
                });
    }

    /**
     * Sorts a referrer URL by prefix and returns true when it was taken. A dapp URL sets
     * ROUTER_DAPP_URL_KEY, a native URL is stored and reported, and any URL starting with "http"
     * is stored. Anything else, or an empty string, returns false. No navigation happens here;
     * groupShareRouter does it later.
     */
    public static boolean routerHandle(String url){
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith(ROUTER_DAPP)) {
            int urlKeyIndex = url.indexOf("url/");
            int urlKeyLastIndex = url.indexOf("/urlend");
            int cidIndex = url.indexOf("cid/");
            int cidLastIndex = url.indexOf("/cidend");
            if (cidIndex != -1 && cidLastIndex != -1) {
                String cid = url.substring(cidIndex + "cid/".length(),cidLastIndex);
                Log.e("referrerUrl","referrerUrl cid -->"+cid);
                //判断cid是否有值，有值则采取cid的方式
                String cidPre = VelretixSharedPreferencesManager.getInstance().readString("velretix_referrer_cid","");
                // The cid path runs only when no referrer cid is stored yet, so the first cid seen
                // sticks across later links.
                if (TextUtils.isEmpty(cidPre)) {
                    VelretixSharedPreferencesManager.getInstance().writeString("velretix_referrer_cid",cid);
                    if (urlKeyIndex != -1 && urlKeyLastIndex != -1) {
                        String urlPre = url.substring(urlKeyIndex + "url/".length(), urlKeyLastIndex);
                        Log.e("referrerUrl","write default url -->"+urlPre);
                        VelretixSharedPreferencesManager.getInstance().writeString("velretix_referrer_url",urlPre);
                    }
                    // This callback runs later on the main thread, after ROUTER_DAPP_URL_KEY is
                    // assigned below. It routes only if that assignment produced an empty string,
                    // such as "url//urlend".
                    requestReferrer(cid, () -> {
                        if (TextUtils.isEmpty(ROUTER_DAPP_URL_KEY)) {
                            groupShareRouter();
                        }
                    });
                }
            }
            if (urlKeyIndex != -1 && urlKeyLastIndex != -1) {
                String middleUrl = url.substring(urlKeyIndex + "url/".length(), urlKeyLastIndex);
                Log.e("referrerUrl","referrerUrl dapp:"+middleUrl);
                ROUTER_DAPP_URL_KEY = middleUrl;
            } else {
                // Without both URL markers, the whole dapp URL becomes the key, and
                // groupShareRouter later hands it to the router unchanged.
                ROUTER_DAPP_URL_KEY = url;
                Log.e("referrerUrl","referrerUrl dapp router:"+url);
            }
            return true;
        } else if (url.startsWith(ROUTER_NATIVE)) {
            Log.e("referrerUrl","referrerUrl native router:"+url);
            // A native link is stored as the referrer URL, and the first launch is reported at
            // once with empty lid and URL.
            VelretixSharedPreferencesManager.getInstance().writeString("velretix_referrer_url",url);
            sendFirstLaunch("", "");
            return true;
        } else if (url.startsWith("http") || url.startsWith("https")) {
            VelretixSharedPreferencesManager.getInstance().writeString("velretix_referrer_url",url);
            return true;
        }else {
            return false;
        }
    }

    //request the list of deleted dapp cids
    private static void deleteDappInfo() {
        Log.e("referrerUrl","delete request -->");
        ApiProxy.getInstance().getApi(NtpItemApi.class).getDeleteDapp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<BaseBean<ArrayList<String>>>() {

                    @Override
                    public void onNext(BaseBean<ArrayList<String>> arrayListBaseBean) {
                        super.onNext(arrayListBaseBean);
                        if (arrayListBaseBean != null && arrayListBaseBean.getData() != null && arrayListBaseBean.getData().size() > 0) {
                            Log.e("referrerUrl", "delete request -->size-->"+arrayListBaseBean.getData().size());
                            int deleteSize = VelretixSharedPreferencesManager.getInstance().readInt(DELETE_ALL_DAPP_SIZE, 0);
                            if (deleteSize == arrayListBaseBean.getData().size()) {
                                return;
                            }
                            ArrayList<String> data = arrayListBaseBean.getData();
                            HashMap<String, String> bMap = VelretixSharedPreferencesManager.getInstance()
                                    .readHashMap(VELRETIX_PIXEL_BEAN, String.class);
                            HashMap<String, String> bCidMap = VelretixSharedPreferencesManager.getInstance()
                                    .readHashMap(VELRETIX_CID_PIXEL_BEAN, String.class);
                            HashMap<String, String> bCidLidMap = VelretixSharedPreferencesManager.getInstance()
                                    .readHashMap(VELRETIX_CID_LID_PIXEL_BEAN, String.class);
                            // URL map keys are full URLs, so each key's cid query parameter is
                            // checked; keys that cannot be parsed are kept.
                            Iterator<Map.Entry<String, String>> bIterator = bMap.entrySet().iterator();
                            while (bIterator.hasNext()) {
                                String key = bIterator.next().getKey();
                                try {
                                    Uri targetUri = Uri.parse(key);
                                    String cid = targetUri.getQueryParameter("cid");
                                    if (data.contains(cid)) {
                                        bIterator.remove();
                                    }
                                } catch (Exception e) {
                                }
                            }

                            Iterator<Map.Entry<String, String>> cidIterator = bCidMap.entrySet().iterator();
                            while (cidIterator.hasNext()) {
                                String key = cidIterator.next().getKey();
                                if (data.contains(key)) {
                                    cidIterator.remove();
                                }
                            }

                            Iterator<Map.Entry<String, String>> cidLidIterator = bCidLidMap.entrySet().iterator();
                            while (cidLidIterator.hasNext()) {
                                String key = cidLidIterator.next().getKey();
                                // Composite keys are cut at the first dash, so "7-2" is matched on
                                // "7".
                                String[] keyArray = key.split("-");
                                if (keyArray.length > 0 && data.contains(keyArray[0])) {
                                    cidLidIterator.remove();
                                }
                            }

                            VelretixSharedPreferencesManager.getInstance().writeHashMap(VELRETIX_PIXEL_BEAN, bMap);
                            VelretixSharedPreferencesManager.getInstance().writeHashMap(VELRETIX_CID_PIXEL_BEAN, bCidMap);
                            VelretixSharedPreferencesManager.getInstance().writeHashMap(VELRETIX_CID_LID_PIXEL_BEAN, bCidLidMap);
                            // Storing the size is what makes the next call with the same number of
                            // deleted cids return early.
                            VelretixSharedPreferencesManager.getInstance().writeInt(DELETE_ALL_DAPP_SIZE,data.size());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 只是存储到本地，得不到实际匹配的关联数据，需要去匹配
     */
    public static void handleAllDappInfo() {
        String time = VelretixSharedPreferencesManager.getInstance().readString(ALL_DAPP_INFO_TIME,"0");
        ApiProxy.getInstance().getApi(NtpItemApi.class).getAllDappInfo(time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean != null && bean.getCode() == 0 && bean.getData() != null) {
                        if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                            List<PixelBean> b = bean.getData().getList();
                            String fData = bean.getData().getP_data();
                            Log.e("referrerUrl", "p-data--->" + fData);
                            HashMap<String,Integer> map = bean.getData().getSdk_req_status();
                            if (map == null) {
                                map = new HashMap<>();
                            }
                            // Stays null if decrypting or parsing fails; the beans are then stored
                            // without the nested entry or a status.
                            HashMap<String, HashMap<String, FaceBookMapBean>> faceBookNewMap = null;
                            try {
                                String nData = decode(fData, decodeKey, decodeIv);
                                Log.e("referrerUrl", "p-data--->decode-->" + nData);
                                Type faceBookObjectType = new TypeToken<HashMap<String, HashMap<String, FaceBookMapBean>>>() {
                                }.getType();
                                faceBookNewMap = new Gson().fromJson(nData,faceBookObjectType);

                            } catch (Exception e) {

                            }
                            HashMap<String, String> bMap = VelretixSharedPreferencesManager.getInstance()
                                    .readHashMap(VELRETIX_PIXEL_BEAN, String.class);
                            HashMap<String, String> bCidMap = VelretixSharedPreferencesManager.getInstance()
                                    .readHashMap(VELRETIX_CID_PIXEL_BEAN, String.class);
                            HashMap<String, String> bCidLidMap = VelretixSharedPreferencesManager.getInstance()
                                    .readHashMap(VELRETIX_CID_LID_PIXEL_BEAN, String.class);
                            HashMap<String, String> hostMap = VelretixSharedPreferencesManager.getInstance()
                                    .readHashMap(VELRETIX_HOST_LIST_KEY, String.class);
                            for (int i = 0; i < b.size(); i++) {
                                PixelBean c = b.get(i);
                                if (c != null) {
                                    if (faceBookNewMap != null) {
                                        try {
                                            HashMap<String, FaceBookMapBean> d = faceBookNewMap.get(c.getCid());

                                            // A cid missing from sdk_req_status gets status 0.
                                            Integer status = map.get(c.getCid());
                                            if (status == null) {
                                                status = 0;
                                            }
                                            c.setFaceBookOpen(status);
                                            // Beans with no lid use the "-1" entry of their cid,
                                            // the same rule requestPixelUrl follows.
                                            String lid = "-1";
                                            if (!TextUtils.isEmpty(c.getLid())) {
                                                lid = c.getLid();
                                            }
                                            c.setFacebookBean(d.get(lid));
                                        } catch (Exception e) {

                                        }
                                    }
                                    String url = c.getUrl();
                                    Log.e("referrerUrl","url--->"+url);
                                    String host = "";
                                    try {
                                        Uri uri = Uri.parse(url);
                                        host = uri.getHost();
                                    } catch (Exception e) {
                                        Log.e("referrerUrl","trans url error-->"+e.getMessage());
                                    }
                                    String data = GsonTools.toJsonStr(c);
                                    // The URL and host are added only when a host parsed, while
                                    // the cid maps are filled whenever cid (and lid) are present.
                                    if (!TextUtils.isEmpty(host)) {
                                        bMap.put(c.getUrl(),data);
                                        hostMap.put(host,host);
                                    }
                                    if (!TextUtils.isEmpty(c.getCid())) {
                                        bCidMap.put(c.getCid(),data);
                                    }
                                    if (!TextUtils.isEmpty(c.getCid()) && !TextUtils.isEmpty(c.getLid())) {
                                        bCidLidMap.put(c.getCid()+"-"+c.getLid(),data);
                                    }
                                }
                            }
                            VelretixSharedPreferencesManager.getInstance().writeHashMap(VELRETIX_HOST_LIST_KEY, hostMap);
                            String nTime = bean.getData().getTime();
                            // The server's time is stored so that the next call asks only for
                            // newer entries.
                            VelretixSharedPreferencesManager.getInstance().writeString(ALL_DAPP_INFO_TIME,nTime);
                            VelretixSharedPreferencesManager.getInstance().writeHashMap(VELRETIX_PIXEL_BEAN, bMap);
                            VelretixSharedPreferencesManager.getInstance().writeHashMap(VELRETIX_CID_PIXEL_BEAN, bCidMap);
                            VelretixSharedPreferencesManager.getInstance().writeHashMap(VELRETIX_CID_LID_PIXEL_BEAN, bCidLidMap);
                            //add delete request
                            deleteDappInfo();
                            for (Map.Entry<String, String> entry: bMap.entrySet()) {
                                Log.e("DAPP","VELRETIX_PIXEL_BEAN key:"+entry.getKey()+" value:"+entry.getValue());
                            }
                            for (Map.Entry<String, String> entry: bCidMap.entrySet()) {
                                Log.e("DAPP","VELRETIX_CID_PIXEL_BEAN key:"+entry.getKey()+" value:"+entry.getValue());
                            }
                            for (Map.Entry<String, String> entry: bCidLidMap.entrySet()) {
                                Log.e("DAPP","VELRETIX_CID_LID_PIXEL_BEAN key:"+entry.getKey()+" value:"+entry.getValue());
                            }
                        }
                        // Returns so the final deleteDappInfo is not called a second time on this
                        // path; an empty list reaches here too, and then nothing was written or
                        // deleted.
                        return;
                    }
                    deleteDappInfo();
                }, throwable -> {
                    Log.e("referrerUrl","handleAllDappInfo error---->"+throwable.getMessage());
                    deleteDappInfo();
                }).isDisposed();
    }

    /**
     * Asks the server for the referrer URL of a cid, sending the stored lid or null. On code 0
     * with a URL it stores it and runs the runnable. On code 0 without one it stores "", clearing
     * any earlier value, and skips the runnable. A non-zero code or an error changes nothing.
     */
    public static void requestReferrer(String cid,Runnable runnable){
        String lid = VelretixSharedPreferencesManager.getInstance().readString("velretix_referrer_lid",null);
        ApiProxy.getInstance().getApi(NtpItemApi.class).getReferrerUrl(cid,lid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<BaseBean<ReferrerBean>>() {
                    @Override
                    public void onNext(BaseBean<ReferrerBean> referrerBeanBaseBean) {
                        super.onNext(referrerBeanBaseBean);
                        if (referrerBeanBaseBean != null && referrerBeanBaseBean.getCode() == 0) {
                            String url = "";
                            if (referrerBeanBaseBean.getData() != null && !TextUtils.isEmpty(referrerBeanBaseBean.getData().getUrl())) {
                                url = referrerBeanBaseBean.getData().getUrl();
                                Log.e("referrerUrl","cid url---->"+url);
                                VelretixSharedPreferencesManager.getInstance().writeString("velretix_referrer_url",url);
                                if (runnable != null) {
                                    runnable.run();
                                }
                            } else {
                                VelretixSharedPreferencesManager.getInstance().writeString("velretix_referrer_url",url);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("referrerUrl","cid url error---->"+e.getMessage());
                    }
                });
    }

    /**
     * Reads a string pref from the last used regular profile. Unlike setStringUserPrefs it does
     * not wait, so it returns null before profiles are initialized or if the read throws.
     */
    public static String getStringUserPrefs(final String key) {
        try {
            if (ProfileManager.isInitialized()) {
                return UserPrefs.get(Profile.getLastUsedRegularProfile()).getString(key);
            }
        }catch (Exception e){
        }
        return null;
    }

    /**
     * Sends the first-launch analytics events at most once per install. The guard is a boolean in
     * SharedPreferencesManager, a separate store from the Velretix prefs, set before reporting. A
     * report that fails is therefore never retried. The referrer comes from the "referrerUrl" key,
     * not "velretix_referrer_url".
     */
    public static void sendFirstLaunch(String lid, String url) {
        boolean needRequest = SharedPreferencesManager.getInstance().readBoolean("send_first_launch",false);
        if (needRequest) {
            return;
        }
        String referrer = VelretixSharedPreferencesManager.getInstance().readString("referrerUrl","");
        Log.e("dev_home","lid--->"+lid+"--->referrer--->"+referrer);
        SharedPreferencesManager.getInstance().writeBoolean("send_first_launch",true);
        VelretixAnalytics.getInstance().report(
                new VelretixReportFirstLaunchBean.LaunchBuilder()
                        .eventName("first-launch")
                        .appendLid(lid)
                        .appendUrl(url)
                        .appendReferrer(referrer)
                        .withAddress(false)
                        .builder());
        VelretixReportBuilderManager.reportFirebaseOnlyKey("first_open");
        ReportBundle reportBundle = new ReportBundle.Builder().putString("applicationchannel_type","officialChannel").build();
        VelretixReportBuilderManager.reportBundle("applicationchannels_type", reportBundle, "key_firebase");
    }

    public static PopupWindow makePopupWindow(Activity activity, String url) {
        return makePopupWindow(activity, new GURL(url));
    }


    /**
     * Builds a link context menu with open, open incognito and copy actions, each dismissing the
     * window after use. Being focusable and outside-touchable, the window also closes on a tap
     * outside.
     */
    public static PopupWindow makePopupWindow(Activity activity, GURL url) {
        PopupWindow window = new PopupWindow(activity);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View viewGroup = LayoutInflater.from(activity)
                .inflate(R.layout.common_popup_item_edit_menu, null);
        View openNormal = viewGroup.findViewById(R.id.tv_open);
        openNormal.setOnClickListener(v -> {
            // Both open actions create a new tab; only the incognito flag differs, false here and
            // true for the private item.
            IntentHandler.startActivityForTrustedIntent(getOpenUrlIntent(activity, url, false, true));
            window.dismiss();

        });
        viewGroup.findViewById(R.id.tv_open_privacy).setOnClickListener(v -> {
            IntentHandler.startActivityForTrustedIntent(getOpenUrlIntent(activity, url, true, true));
            window.dismiss();
        });
        viewGroup.findViewById(R.id.tv_copy).setOnClickListener(v -> {
            org.chromium.ui.base.Clipboard.getInstance()
                    .setText(url.getSpec());
            VelretixToast.Builder(activity.getWindow().getDecorView())
                    .imgToast(R.drawable.ic_velretix_search_copy_succeeded,
                            activity.getString(R.string.velretix_popup_copy_tip))
                    .build()
                    .show();
            window.dismiss();
        });
        viewGroup.findViewById(R.id.tv_share).setOnClickListener(v -> {
        });
        window.setContentView(viewGroup);
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        return window;
    }

    /**
     * Builds a VIEW intent that reopens the URL in this browser, or returns null for a null
     * activity. The target is the current activity on a single-display tablet, otherwise the
     * parent component extra, and ChromeLauncherActivity when neither is set.
     */
    public static Intent getOpenUrlIntent(Activity activity, GURL url, Boolean incognito,
                                          boolean createNewTab) {
        if (activity == null) return null;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.getSpec()));

        intent.putExtra("com.android.browser.application_id", activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName componentName;
        if (DeviceFormFactor.isNonMultiDisplayContextOnTablet(activity)) {
            componentName = activity.getComponentName();
        } else {
            componentName = (ComponentName) IntentUtils.safeGetParcelableExtra(
                    activity.getIntent(), "org.chromium.chrome.browser.parent_component");
        }
        if (componentName != null) {
            ChromeTabbedActivity.setNonAliasedComponent(intent, componentName);
        } else {
            intent.setClass(activity, ChromeLauncherActivity.class);
        }

        // A null Boolean adds no incognito extra at all, which is distinct from passing false.
        if (incognito != null) {
            intent.putExtra("com.google.android.apps.chrome.EXTRA_OPEN_NEW_INCOGNITO_TAB", incognito);
        }


        // Marks the intent so velretixRouter returns false for it instead of treating it as a deep
        // link.
        intent.putExtra(IS_NOT_DEEP_LINK, IS_NOT_DEEP_LINK);
        if (createNewTab) {
            intent.putExtra("create_new_tab", true);
        }

        intent.putExtra("com.google.chrome.transition_type", 2);
        return intent;
    }


    /**
     * Rasterizes a drawable at its intrinsic size into an ARGB_8888 bitmap. A drawable with no
     * intrinsic size reports -1, and createBitmap then throws.
     */
    public static Bitmap getBitmap(Context context, int vectorDrawableId) {
        Drawable vectorDrawable = context.getDrawable(vectorDrawableId);
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns true for a click less than 600 ms after the last accepted one. Only accepted clicks
     * move the stamp, so with clicks at 1000, 1400 and 1700 the second is rejected (400 ms). The
     * third is accepted (700 ms from 1000). A zero or negative gap, from the same millisecond or a
     * clock step back, counts as not fast.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 600) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * Same rule with a 400 ms window, sharing lastClickTime with the other checks.
     */
    public static boolean isQuickFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 400) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断点击具体时间
     */
    public static boolean isFastDoubleClick(long distanceTime) {
        // Same rule with a caller-chosen window; a distanceTime of 1 or less can never report a
        // fast click.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < distanceTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private static void initRoute() {
        // Fills the table only while it is empty, so later calls cost just the size check.
        if (routMap.isEmpty()) {
            routMap.put(ROUTER_WALLET, GROUP_WALLET);
            routMap.put(ROUTER_OLD_WALLET, GROUP_WALLET);
            routMap.put(ROUTER_BE, GROUP_BE_URL);
            routMap.put(ROUTER_BE_DEV, GROUP_BE_URL);
            routMap.put(ROUTER_EARNING, GROUP_BE_HOME);
            routMap.put(WC, GROUP_WALLET);
            routMap.put(ROUTER_DAPP, GROUP_DAPP_URL);
            routMap.put(ROUTER_NATIVE, GROUP_VPN_URL);
            routMap.put(MAGNET, GROUP_MANAGE_URL);
            routMap.put(ROUTER_VELRETIX_START, GROUP_VELRETIX);
        }
    }

    /**
     * Resolves the content URI to a file path, has native code turn the torrent into a magnet
     * link, and starts a download with the returned path. On failure it only shows a short toast.
     */
    public static void downloadTorrent(Uri uri) {
        String path = FileHelper.getFileAbsolutePath(VelretixBrowserApi.getChrome(), uri);
        DownloadInjecterJni.get().TorrentToMagnet(path, (isSuccess, absolutePath) -> {
            if (isSuccess) {
                VelretixWebUiJni.get().NewDownloadWithUrl(absolutePath);
            } else {
                Toast.makeText(VelretixBrowserApi.getChrome(), "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //添加dapp的url
    public static String ROUTER_DAPP_URL_KEY;

    //是否需要打开cid
    public static boolean NEED_SHOW_DAPP_CID = true;

    //是否需要打开广播的像素url
    public static boolean NEED_SHOW_DAPP_PIXEL = true;

    /**
     * group 路由匹配
     */
    public static boolean groupShareRouter() {
        // A pending dapp key turns off both show flags, so an explicit dapp link takes priority
        // over the stored referrer URL.
        if (!TextUtils.isEmpty(ROUTER_DAPP_URL_KEY)) {
            NEED_SHOW_DAPP_CID = false;
            NEED_SHOW_DAPP_PIXEL = false;
        }
        String group = VelretixSharedPreferencesManager.getInstance().readString("velretix_referrer_url","");
        Log.e("referrerUrl","group-->"+group);
        Log.e("referrerUrl","ROUTER_DAPP_URL_KEY-->"+ROUTER_DAPP_URL_KEY);
        Log.e("referrerUrl","NEED_SHOW_DAPP_CID-->"+NEED_SHOW_DAPP_CID);
        Log.e("referrerUrl","NEED_SHOW_DAPP_PIXEL-->"+NEED_SHOW_DAPP_PIXEL);
        // Goes to the flag branch only when no dapp key is set and the stored referrer is empty or
        // already used. For example, a null key with NEED_SHOW_DAPP_CID true and group "" lands
        // here. Returns false when none of the three flags is set.
        if (TextUtils.isEmpty(ROUTER_DAPP_URL_KEY) && (!NEED_SHOW_DAPP_CID || TextUtils.isEmpty(group))) {
            final boolean toVpn =
                    VelretixSharedPreferencesManager.getInstance().readBoolean(INTENT_TO_VPN, false);
            if (toVpn) {
                VelretixSharedPreferencesManager.getInstance().writeBoolean(INTENT_TO_VPN, false);
                VelretixRouter.routerCenter("velretix://vpnSwitch");
                return true;
            }
            final boolean toEarn =
                    VelretixSharedPreferencesManager.getInstance().readBoolean(INTENT_TO_EARN, false);
            if (toEarn) {
                Log.e("referrerUrl","group-->enter earn");
                VelretixSharedPreferencesManager.getInstance().writeBoolean(INTENT_TO_EARN, false);
                VelretixRouter.routerCenter("velretix://earnPage");
                return true;
            }
            final boolean toMe =
                    VelretixSharedPreferencesManager.getInstance().readBoolean(INTENT_TO_ME, false);
            if (toMe) {
                VelretixSharedPreferencesManager.getInstance().writeBoolean(INTENT_TO_ME, false);
                VelretixRouter.routerCenter("velretix://personalPage");
                return true;
            }
            return false;
        } else {
            // Returns true even when no activity is available and nothing is navigated.
            NEED_TO_DAPP = true;
            ChromeTabbedActivity activity = VelretixBrowserApi.getChrome();
            if (activity != null) {
                // The navigation is posted to the activity's view queue, so it runs after the
                // current work. The flags and the key are read again when it runs.
                activity.getWindow().getDecorView().post(() -> {
                    //情况一，查询上一次获取的cid是否有地址
                    //情况二，查询static key里面是否有地址
                    String url = "";
                    // The stored referrer URL is used once; clearing the flag keeps later calls
                    // from reopening it.
                    if (NEED_SHOW_DAPP_CID && !TextUtils.isEmpty(group)) {
                        url = group.trim();
                        NEED_SHOW_DAPP_CID = false;
                    } else  {
                        // If the key is null here, url stays "" and that empty string is passed to
                        // the router below.
                        if (ROUTER_DAPP_URL_KEY != null) {
                            url = ROUTER_DAPP_URL_KEY.trim();
                            ReportBundle build = new ReportBundle.Builder().putString("link_id", url).build();

                            VelretixReportBuilderManager.reportBundle("dapp_trafficlink_view", build, "key_firebase");
                            HashMap<String,String> params = new HashMap<>();
                            params.put("link_id", url);
                            VelretixReportBuilderManager.reportAdJustForMap("YOUR_ADJUST_EVENT_TOKEN", params);
                        }
                        Log.e("referrerUrl","show dapp url--->"+url);
                    }
                    if (!(url.startsWith("http") || url.startsWith("https"))) {
                        VelretixRouter.routerCenter(url);
                    } else {
                        VelretixRouter.routerCenter("velretix://dapp?url="+url);
                    }
                    // Refreshes the stored referrer URL for the saved cid; the empty runnable
                    // means nothing is routed when the answer arrives.
                    String cid = VelretixSharedPreferencesManager.getInstance().readString("velretix_referrer_cid","");
                    if (!TextUtils.isEmpty(cid)) {
                        requestReferrer(cid, () -> {

                        });
                    }
                });
            }
            return true;
        }
    }

    /**
     * 是否需要支付google商店费用
     */
    public static boolean isNeedPayGoogle() {
        // True only when the channel id is exactly "marketChannel".
        return VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId().equals("marketChannel");
    }

    public static boolean velretixRouter(Intent intent, Context context, boolean isNeedJump,
                                        boolean isFirstCreate) {
        // Decides whether an intent is a deep link to handle. It returns false for a null intent,
        // for intents marked by IS_NOT_DEEP_LINK or carrying a "type" extra, and for this app's
        // own links to the two hosts. With isNeedJump false it only stashes the URL and returns
        // true. Otherwise a routMap prefix match goes to groupWalletRouter, and anything else goes
        // to VelretixRouter.checkRouter.
        if (intent == null) {
            return false;
        }
        String routerUrl = intent.getDataString();
        String routerUrlFixed = intent.getStringExtra(USER_STATE_KEY);
        // A stashed URL from an earlier call takes precedence over the intent data.
        if (!TextUtils.isEmpty(routerUrlFixed)) {
            routerUrl = routerUrlFixed;
        }
        Log.e("aaaa", "aaaa dataString:" + routerUrl);
        if (!TextUtils.isEmpty(routerUrl) && !routerUrl.equalsIgnoreCase("velretix-native://newtab/")) {
            intentUrl = routerUrl;
        }
        String firbaseExtraString = intent.getStringExtra("path");
        String isNotDeepLink = intent.getStringExtra(IS_NOT_DEEP_LINK);
        String type = intent.getStringExtra("type");
        Log.e("aaaa", "aaaa firbaseExtraString:" + firbaseExtraString + "  isNotDeepLink:" + isNotDeepLink
                + "  type:" + type);
        if(isNotDeepLink != null || !TextUtils.isEmpty(type)) {
            return false;
        }
        // The "path" extra is used only when there is no data at all; an empty data string is
        // kept.
        if (routerUrl == null) {
            routerUrl = firbaseExtraString;
        }
        Log.e("aaaa", "aaaa isBeFromVelretix(intent, routerUrl):"+isBeFromVelretix(intent, routerUrl));
        if (isBeFromVelretix(intent, routerUrl)) {
            return false;
        }
        Log.e("aaaa", "aaaa isNeedJump:"+isNeedJump);
        if (!isNeedJump) {
            // Stashing lets a later call with isNeedJump true pick the URL up again from the same
            // intent.
            intent.putExtra(USER_STATE_KEY,routerUrl);
            return true;
        }
        // Resetting to "" means the next call on this intent falls back to its data instead of
        // replaying this URL.
        intent.putExtra(USER_STATE_KEY,"");
        Log.e("dev_url","info-->"+routerUrl);
        initRoute();
        if (routerUrl != null) {
            for (String url:routMap.keySet()){
                if(routerUrl.startsWith(url)){
                    return groupWalletRouter(routerUrl,context, isFirstCreate);
                }
            }
        }
        return VelretixRouter.checkRouter(routerUrl);
    }

    /**
     * wallet 路由匹配规则,也有其他的规则
     */
    private static boolean groupWalletRouter(String data, Context context, boolean isFirstCreate) {
        // Always returns true. While the lock screen is showing and its activity is found,
        // navigation is saved in routeRunnable to run after unlocking. Otherwise it starts at
        // once.
        if (LockActivityIsShow) {
            Activity activity = ActivityPageManager.getInstance().getActivity(VelretixLockActivity.class);
            if (activity instanceof VelretixLockActivity) {
                routeRunnable = () -> gotoWallet(context, data, isFirstCreate);
            } else {
                gotoWallet(context, data, isFirstCreate);
            }
        } else {
            gotoWallet(context, data, isFirstCreate);
        }
        return true;
    }

    private static boolean isBeFromVelretix(Intent intent, String routerUrl) {
        // True only when the application-id extra starts with this app's package prefix and the
        // URL starts with one of the two hosts. velretixRouter then leaves such intents to normal
        // page loading.
        if (intent != null && !TextUtils.isEmpty(routerUrl)) {
            String appId = intent.getStringExtra("com.android.browser.application_id");
            return !TextUtils.isEmpty(appId) && appId.startsWith("com.velretix.browser")
                    && (routerUrl.startsWith(ROUTER_BE) || routerUrl.startsWith(ROUTER_BE_DEV));
        }
        return false;
    }

    public static void isNeedShowLockActivity(Activity activity) {
        // Shows the lock screen only when the "browser_lock_key" flag is set.
        boolean hasPwd = SharedPreferencesManager.getInstance().readBoolean("browser_lock_key", false);
        if (hasPwd) {
            VelretixLockActivity.showLockActivity(activity, false);
        }
    }

    /**
     * After 500 ms on the main thread, opens the wallet with Base64-encoded data. Ordinary data
     * goes in the URL parameter and is also put in WalletActivity.mNewUrl. Data starting with the
     * WC prefix opens the wallet with an empty URL and is sent as an external event instead. On
     * first create, that event waits for the wallet tab's page load plus 1000 ms; otherwise it is
     * sent immediately.
     */
    private static void gotoWallet(Context context, String data, boolean isFirstCreate) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(data)) return;
                String infoEncodeStr = Base64Util.encodeData(data);
                String url = "";
                if(!data.startsWith(WC)){
                    url = WALLET_HOST + WALLET_PARAM + infoEncodeStr;
                    WalletActivity.mNewUrl = url;
                }
                VelretixBrowserApi.getVelretixBrowserApi().showWalletActivity(0, url, context);
                if (TextUtils.isEmpty(url)) {
                    // On first create the wallet page may not have loaded yet, so the event waits
                    // for the load to finish; if the tab is null, no event is sent.
                    if (isFirstCreate) {
                        Tab tab = VelretixBrowserApi.getVelretixBrowserApi().getWalletTab();
                        if (tab != null) {
                            tab.addObserver(new EmptyTabObserver() {
                                @Override
                                public void onPageLoadFinished(Tab tab, GURL url) {
                                    super.onPageLoadFinished(tab, url);
                                    mHandler.postDelayed(() -> VelretixWebUi.notifyWalletShow("velretixExternalEvent",
                                            infoEncodeStr),1000);
                                }
                            });
                        }
                    } else {
                        VelretixWebUi.notifyWalletShow("velretixExternalEvent",
                                infoEncodeStr);
                    }
                }
            }
        }, 500);
    }

    /**
     * Returns the country code of the configuration locale, or "" when resources, configuration or
     * locale are missing.
     */
    public static String getCountry(Resources resources) {
        String nationalCode = "";
        if (resources != null && resources.getConfiguration() != null) {
            Locale locale = resources.getConfiguration().locale;
            if (locale != null) {
                nationalCode = locale.getCountry();
            }
        }
        return nationalCode;
    }

    /**
     * Joins language and country with a dash, for example "en" and "US" give "en-US". It returns
     * only the language when the country is empty, and "" when resources or configuration are
     * missing. Its result is the input expected by getHelpCenter and the other link getters.
     */
    public static String getLanguageAndCountry(Resources resources) {
        if (resources != null && resources.getConfiguration() != null) {
            String language = "";
            String country = "";
            Locale locale = resources.getConfiguration().locale;
            if (locale != null) {
                language = locale.getLanguage();
                country = locale.getCountry();
            }
            return !TextUtils.isEmpty(country) ? language + "-" + country : language;
        }
        return "";
    }

    /**
     * Returns the language code of the configuration locale, or "" when it is unavailable.
     */
    public static String getLanguage(Resources resources) {
        String language = "";
        if (resources != null && resources.getConfiguration() != null) {
            Locale locale = resources.getConfiguration().locale;
            if (locale != null) {
                language = locale.getLanguage();
            }
        }
        return language;
    }

    public static HomeRecommendData getHomeRecommendData() {
        // Returns a new object each call, with fields set to "", "", "-1" and true.
        HomeRecommendData data = new HomeRecommendData();
        data.t = "";
        data.l = "";
        data.i = "-1";
        data.a = true;
        return data;
    }

    // share
    public static void share(Context context, String content, String title, Uri uri, String type) {
        // Opens a share chooser for text with a subject, leaving out every activity whose package
        // name contains this app's package name. When a URI is given, it is added to the inner
        // intent as EXTRA_STREAM. A missing target or any other start failure is only logged.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType(type);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        Intent chooserIntent = Intent.createChooser(intent, title);
        List<ComponentName> componentNameList = new ArrayList<>();
        List<ResolveInfo> activityList = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : activityList) {
            String packageName = info.activityInfo.packageName;
            // Matching is by substring, so with own package "a.b" both "a.b" and "a.b.dev" are
            // excluded.
            if (packageName.toLowerCase().contains(context.getPackageName())) {
                componentNameList.add(new ComponentName(packageName, info.activityInfo.name));
            }
        }
        chooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, componentNameList.toArray(new ComponentName[0]));
        if (uri != null) intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            context.startActivity(Intent.createChooser(
                    chooserIntent, context.getString(R.string.share_link_chooser_title)));
        } catch (android.content.ActivityNotFoundException e) {
            Log.e(TAG, "Cannot find activity for sharing");
        } catch (Exception e) {
            Log.e(TAG, "Cannot start activity for sharing, exception: " + e);
        }
    }

    /**
     * On ACTION_DOWN, hides the soft keyboard and clears focus when the focused view is an
     * EditText and the touch lands outside it. It always returns false, so the caller never
     * consumes the event because of it.
     */
    public static boolean isHideKeyBord(MotionEvent event, Activity activity) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = activity.getCurrentFocus();
            if (isShouldHideKeyBord(view, event)) {
                InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                    view.clearFocus();
                }
            }
        }
        return false;
    }

    /**
     * Checks a touch against the view's window bounds. Edges are exclusive, so with left 0 and
     * width 100 a touch at x 0 counts as outside and the keyboard is hidden. Any view that is not
     * an EditText, or null, returns false.
     */
    public static boolean isShouldHideKeyBord(View view, MotionEvent motionEvent) {
        if ((view != null) && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);

            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !((motionEvent.getX() > left) && (motionEvent.getX() < right)
                    && (motionEvent.getY() > top) && (motionEvent.getY() < bottom));
        }
        return false;
    }

    public static boolean isAddLanguage(LanguageItem item) {
        // Exact, case-sensitive match against a fixed list of 19 language codes; a code such as
        // "pt-BR" or "en" is not in it.
        return item.getCode().equals("zh-CN") || item.getCode().equals("en-US")
                || item.getCode().equals("zh-TW") || item.getCode().equals("zh-HK") || item.getCode().equals("vi")
                || item.getCode().equals("uk") || item.getCode().equals("sw") || item.getCode().equals("ru") || item.getCode().equals("fr")
                || item.getCode().equals("es") || item.getCode().equals("pt-PT") || item.getCode().equals("it") || item.getCode().equals("hi")
                || item.getCode().equals("ja") || item.getCode().equals("ko") ||
                item.getCode().equals("in") || item.getCode().equals("ms") || item.getCode().equals("fil") || item.getCode().equals("id");
    }


    public static boolean checkAndGotoWallet(String content, boolean checkAddress,Context context) {
        // Opens the wallet with the address from getWalletAddrBefore, or returns false when none
        // is found. Unlike gotoWalletWithAddr, it always puts the encoded address in the URL, even
        // for WC content.
        String address = getWalletAddrBefore(content, checkAddress);
        if(TextUtils.isEmpty(address)) return false;
        address = Base64Util.encodeData(address);
        String url = WALLET_HOST + WALLET_PARAM + address;
        VelretixBrowserApi.getVelretixBrowserApi().showWalletActivity(0, url, context);
        return true;
    }

    public static void gotoWalletWithAddr(String address, Context context) {
        // Same URL and event rule as gotoWallet but without the delay, the lock-screen check or
        // the page-load wait; an empty address does nothing.
        if (TextUtils.isEmpty(address)) {
            return;
        }
        String infoEncodeStr = Base64Util.encodeData(address);
        String url = "";
        if(!address.startsWith(WC)){
            url = WALLET_HOST + WALLET_PARAM + infoEncodeStr;
        }
        VelretixBrowserApi.getVelretixBrowserApi().showWalletActivity(0, url, context);
        if (TextUtils.isEmpty(url)) {
            VelretixWebUi.notifyWalletShow("velretixExternalEvent", infoEncodeStr);
        }
    }

    public static String getWalletAddrBefore(String content, boolean checkAddress) {
        String address = "";
        if (TextUtils.isEmpty(content)) {
            return address;
        }
        if (content.startsWith(WC) || content.startsWith(PUT)) {
            address = content;
        } else if(checkAddress && VelretixWebUi.IsAddressValid(content)){
            address = "address:" + content;
        } else if(content.startsWith(ROUTER_OLD_WALLET)) {
            address = content.replaceFirst(ROUTER_OLD_WALLET, "");
        } else if (content.contains("https://www.vendor.example/link/wallet/")) {
            address = content.replaceFirst("https://www.vendor.example/link/wallet/", "");
        }
        return address;
    }

    /**
     * Returns the Chinese help page for exactly zh-CN, zh-TW, zh-HK or zh-MO, and the default page
     * for any other non-empty value. Empty input returns "". The four getters below follow the
     * same rule.
     */
    public static String getHelpCenter(String languageAndCountry) {
        String link = "";
        if (!TextUtils.isEmpty(languageAndCountry)) {
            if (languageAndCountry.equals("zh-CN")
                    || languageAndCountry.equals("zh-TW")
                    || languageAndCountry.equals("zh-HK")
                    || languageAndCountry.equals("zh-MO")) {
                link = "https://www.vendor.example/zh/faq/0";
            } else {
                link = "https://www.vendor.example/faq/0";
            }
        }
        return link;
    }

    /**
     * Same Chinese-variant rule as getHelpCenter, returning the privacy policy page, or "" for
     * empty input.
     */
    public static String getPrivacyPolicy(String languageAndCountry) {
        String link = "";
        if (!TextUtils.isEmpty(languageAndCountry)) {
            if (languageAndCountry.equals("zh-CN")
                    || languageAndCountry.equals("zh-TW")
                    || languageAndCountry.equals("zh-HK")
                    || languageAndCountry.equals("zh-MO")) {
                link = "https://www.vendor.example/zh/privacy_policy";
            } else {
                link = "https://www.vendor.example/privacy_policy";
            }
        }
        return link;
    }

    /**
     * Same rule, returning the user license page.
     */
    public static String getUserLicense(String languageAndCountry) {
        String link = "";
        if (!TextUtils.isEmpty(languageAndCountry)) {
            if (languageAndCountry.equals("zh-CN")
                    || languageAndCountry.equals("zh-TW")
                    || languageAndCountry.equals("zh-HK")
                    || languageAndCountry.equals("zh-MO")) {
                link = "https://www.vendor.example/zh/user_license";
            } else {
                link = "https://www.vendor.example/user_license";
            }
        }
        return link;
    }

    /**
     * Same rule, returning the terms of use page.
     */
    public static String getTermsOfUse(String languageAndCountry) {
        String link = "";
        if (!TextUtils.isEmpty(languageAndCountry)) {
            if (languageAndCountry.equals("zh-CN")
                    || languageAndCountry.equals("zh-TW")
                    || languageAndCountry.equals("zh-HK")
                    || languageAndCountry.equals("zh-MO")) {
                link = "https://www.vendor.example/zh/terms_of_use";
            } else {
                link = "https://www.vendor.example/terms_of_use";
            }
        }
        return link;
    }

    /**
     * Same rule, returning the about page.
     */
    public static String getAbout(String languageAndCountry) {
        String about_page = "";
        if (!TextUtils.isEmpty(languageAndCountry)) {
            if (languageAndCountry.equals("zh-CN")
                    || languageAndCountry.equals("zh-TW")
                    || languageAndCountry.equals("zh-HK")
                    || languageAndCountry.equals("zh-MO")) {
                about_page = "https://www.vendor.example/zh/about";
            } else {
                about_page = "https://www.vendor.example/about";
            }
        }
        return about_page;
    }

    public static int getToastNavigationBarHeight(Context activity) {
        // Returns the navigation bar height only when checkDeviceHasNavigationBar finds the bar
        // taking space; otherwise 0.
        int navigationBarHeight = 0;
        if (checkDeviceHasNavigationBar(activity)) {
            navigationBarHeight = getNavigationBarHeight(activity);
        }
        return navigationBarHeight;
    }

    public static boolean checkDeviceHasNavigationBar(Context activity) {
        // Compares the app-visible height plus the bar height with the real screen height. For
        // example, a real height of 2400, visible 2270 and bar 130 gives 2400 ≤ 2400, so true.
        // With the bar hidden, visible 2400 gives 2530 > 2400, so false.
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int height = metrics.heightPixels;
        int navigationBarHeight = getNavigationBarHeight(activity);
        return height + navigationBarHeight <= size.y;
    }

    public static int getNavigationBarHeight(Context context) {
        // Reads the system navigation_bar_height dimension by name; it returns 0 when the resource
        // does not exist.
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId != 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    public static void sendSystemMessage(String message) {
        // Opens the SMS app with the message prefilled, started from the activity
        // ActivityPageManager reports as shown, cast to AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) ActivityPageManager.getInstance().getCurrentShowActivity();
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("sms_body", message);
        intent.setType("vnd.android-dir/mms-sms");
        activity.startActivity(intent);
    }

    /**
     * Downloads the image, saves it to the gallery under a timestamped name, and starts a tweet
     * composer intent for a result on the main browser activity. If saving returns no path it
     * stops quietly, with the loading indicator already dismissed. The chat dialog is cancelled
     * when TwitterUtils reports the app is not available.
     */
    public static void shareToTwitterForResult(String content, String imgUrl, Context context, int requestCode) {
        LoadingUtils.showLoading(context, true);
        BitmapUtils.getBitmapFromUrlAsync(context, imgUrl, bitmap -> {
            LoadingUtils.dismissLoading();
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "velretix_share"+System.currentTimeMillis(), null);
            if (TextUtils.isEmpty(path)) {
                return;
            }
            Uri bmpUri = Uri.parse(path);

            Intent intent = new TweetComposer.Builder(context)
                    .text(content)
                    .image(bmpUri)
                    .createIntent();
            VelretixBrowserApi.getChrome().startActivityForResult(intent,requestCode);
            MessageManager.get().updateBuryingPoint("share_succcess");
            if (!TwitterUtils.isAvailable(context)) {
                BottomSheetChat chatDialog = VelretixChatInfoStatus.getInstance().getChatDialog();
                if (chatDialog != null) {
                    chatDialog.cancel();
                }
            }
        });

    }

    /**
     * Same flow as shareToTwitterForResult, but the composer shows itself instead of being started
     * for a result.
     */
    public static void shareToTwitter(String content, String imgUrl, Context context) {
        LoadingUtils.showLoading(context, true);
        BitmapUtils.getBitmapFromUrlAsync(context, imgUrl, bitmap -> {
            LoadingUtils.dismissLoading();
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "velretix_share"+System.currentTimeMillis(), null);
            if (TextUtils.isEmpty(path)) {
                return;
            }
            Uri bmpUri = Uri.parse(path);

            new TweetComposer.Builder(context)
                    .text(content)
                    .image(bmpUri)
                    .show();
            MessageManager.get().updateBuryingPoint("share_succcess");
            if (!TwitterUtils.isAvailable(context)) {
                BottomSheetChat chatDialog = VelretixChatInfoStatus.getInstance().getChatDialog();
                if (chatDialog != null) {
                    chatDialog.cancel();
                }
            }
        });
    }

    public static void shareToFaceBook(String content, Context context) {
    }

    /**
     * new URL throws MalformedURLException for an invalid link, and the exception goes to the
     * caller.
     */
    public static void shareUrlToTwitter(String url, String content, Context context) throws Exception{
        new TweetComposer.Builder(context)
                .url(new URL(url))
                .text(content)
                .show();
    }

    /**
     * Writes the bitmap as quality-100 JPEG into the app's external files folder on a new thread.
     * The callback is called on that thread with the absolute path, or with the exception message
     * on failure.
     */
    private static void saveBitmap(String bitName, Bitmap bm, DownLoadCallback callback) {
        File f = null;
        String absolutePath = ContextUtils.getApplicationContext().getExternalFilesDir("VelretixDownload/tw/").getAbsolutePath();
        f = new File(absolutePath, bitName);
        File finalF = f;
        new Thread(()->{
            try {
                FileOutputStream out = new FileOutputStream(finalF);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                if (callback != null) {
                    callback.success(absolutePath+"/"+bitName);
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.error(e.getMessage());
                }
            }

        }).start();

    }

    public static void goToRouter(int recommendW2E, String url) {
        // Maps a recommendation mode to a route: 1 wraps the URL in the native scheme, 2 in the
        // dapp scheme, 3 does nothing, and any other value routes the URL as is. The URL is
        // appended without encoding.
        switch (recommendW2E) {
            case 1:
                VelretixRouter.routerCenter("velretix://native?url=" + url);
                break;
            case 2:
                VelretixRouter.routerCenter("velretix://dapp?url=" + url);
                break;
            case 3:
                break;
            default:
                VelretixRouter.routerCenter(url);
        }
    }

    public static boolean isDestroy(Activity mActivity) {
        // A null, finishing or destroyed activity counts as destroyed.
        boolean isDestroy = mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed();
        return isDestroy;
    }

    public static boolean isDestroy(Context context) {
        // Any context that is not an Activity, including null, is treated as destroyed.
        if (context == null || !(context instanceof Activity)) {
            return true;
        }
        return isDestroy((Activity) context);
    }

    /**
     * Finds stored pixel data using the cid and lid given, or the URL's query parameters when they
     * are empty. It checks the "cid-lid" map first, then the cid map, then the exact-URL map, and
     * returns null when none matches. Example: cid 7 and lid 2 look up "7-2" before "7".
     */
    public static PixelBean getMatchPixelBean(String url,String originalCid,String originalLid) {
        Log.e("DAPP","getMatchPixelBean url:"+url+" cid:"+originalCid+" lid:"+originalLid);
        String cid = originalCid;
        String lid = originalLid;
        try {
            Uri targetUri = Uri.parse(url);
            if (TextUtils.isEmpty(cid)) {
                cid = targetUri.getQueryParameter("cid");
            }
            if (TextUtils.isEmpty(lid)) {
                lid = targetUri.getQueryParameter("lid");
            }
        } catch (Exception e) {
            Log.e("referrerUrl","getMatchPixelBean error-->"+e.getMessage());
        }
        if (!TextUtils.isEmpty(lid)) {
            HashMap<String, String> cidLidMap = VelretixSharedPreferencesManager.getInstance().readHashMap(VelretixCommonUtils.VELRETIX_CID_LID_PIXEL_BEAN, String.class);
            String result =  cidLidMap.get(cid + "-" + lid);
            if (!TextUtils.isEmpty(result)) {
                return GsonTools.parseResponseBean(result, PixelBean.class);
            }
        }
        if (!TextUtils.isEmpty(cid)) {
            HashMap<String, String> cidMap = VelretixSharedPreferencesManager.getInstance().readHashMap(VelretixCommonUtils.VELRETIX_CID_PIXEL_BEAN, String.class);
            String result =  cidMap.get(cid);
            if (!TextUtils.isEmpty(result)) {
                return GsonTools.parseResponseBean(result, PixelBean.class);
            }
        }

        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> bMap = VelretixSharedPreferencesManager.getInstance().readHashMap(VelretixCommonUtils.VELRETIX_PIXEL_BEAN,String.class);
            String result = bMap.get(url);
            if (!TextUtils.isEmpty(result)) {
                return GsonTools.parseResponseBean(result, PixelBean.class);
            }
        }
        return null;
    }
    /**
     * Same stores, different order. This overload checks the exact URL first, then "cid-lid", then
     * the cid, with both ids taken only from the URL. An empty URL returns null right away.
     */
    public static PixelBean getMatchPixelBean(String url) {
        Log.e("DAPP","getMatchPixelBean url:"+url);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String cid = "";
        String lid = "";
        try {
            Uri targetUri = Uri.parse(url);
            cid = targetUri.getQueryParameter("cid");
            lid = targetUri.getQueryParameter("lid");
        } catch (Exception e) {
            Log.e("referrerUrl","getMatchPixelBean error-->"+e.getMessage());
        }
        Log.e("DAPP","getMatchPixelBean cid:"+cid+" lid:"+lid);
        HashMap<String, String> bMap = VelretixSharedPreferencesManager.getInstance().readHashMap(VelretixCommonUtils.VELRETIX_PIXEL_BEAN,String.class);
        String result = bMap.get(url);
        if (!TextUtils.isEmpty(result)) {
            return GsonTools.parseResponseBean(result, PixelBean.class);
        }
        if (!TextUtils.isEmpty(lid)) {
            HashMap<String, String> cidLidMap = VelretixSharedPreferencesManager.getInstance().readHashMap(VelretixCommonUtils.VELRETIX_CID_LID_PIXEL_BEAN, String.class);
            String result2 =  cidLidMap.get(cid + "-" + lid);
            if (!TextUtils.isEmpty(result2)) {
                return GsonTools.parseResponseBean(result2, PixelBean.class);
            }
        }
        if (!TextUtils.isEmpty(cid)) {
            HashMap<String, String> cidMap = VelretixSharedPreferencesManager.getInstance().readHashMap(VelretixCommonUtils.VELRETIX_CID_PIXEL_BEAN, String.class);
            String result3 =  cidMap.get(cid);
            if (!TextUtils.isEmpty(result3)) {
                return GsonTools.parseResponseBean(result3, PixelBean.class);
            }
        }
        return null;
    }

    /**
     * Base64-decodes the input and decrypts it with AES/CFB without padding, so the output has as
     * many bytes as the decoded input. The result is read as UTF-8. Empty input returns "", and
     * any decoding or cipher failure is thrown to the caller. The key uses the platform default
     * charset and the IV uses UTF-8.
     */
    public static String decode(String encodeBase64Str, String decodeKey, String decodeIv) throws Exception {
        String decryptedData = "";
        if (TextUtils.isEmpty(encodeBase64Str)) {
            return decryptedData;
        }
        byte[] bytesToDecode = Base64.decodeBase64(encodeBase64Str);
        Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
        SecretKeySpec keySpec = new SecretKeySpec(decodeKey.getBytes(), "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(decodeIv.getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
        byte[] decryptedBytes = cipher.doFinal(bytesToDecode);
        decryptedData = new String(decryptedBytes, StandardCharsets.UTF_8);
        return decryptedData;
    }

    /**
     * True when the path has any of / : \ * | < >. For example, "a/b" is true and "a?b" is false,
     * since '?' and '"' are not in the class.
     */
    public static boolean containsSpecialCharacters(String filePath) {
        String pattern = "[/:\\\\*|<>]";
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(pattern);
        Matcher m = p.matcher(filePath);
        return m.find();
    }

    /**
     * Computes a keyed MAC, not a cipher, and returns it in lowercase hex. type names both the key
     * and the Mac algorithm, for example "HmacSHA256", which gives 32 bytes or 64 hex characters.
     * An unknown algorithm or a rejected key returns "".
     */
    public static String encrypt(String rawData, String key, String type) {
        String result = "";
        try {
            byte[] byteKey = key.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec signingKey = new SecretKeySpec(byteKey, type);
            Mac mac = Mac.getInstance(type);
            mac.init(signingKey);
            byte[] onBytes = mac.doFinal(rawData.getBytes(StandardCharsets.UTF_8));
            result = bytesToHexStr(onBytes);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String bytesToHexStr(byte[] bytes) {

        StringBuilder sb = new StringBuilder();

        for (byte b : bytes) {

            // Masking with 0xFF turns the signed byte into 0–255, so byte -1 becomes "ff" and not
            // a sign-extended value.
            String hex = Integer.toHexString(b & 0xFF);

            // Pads single digits so each byte takes two characters, so byte 10 gives "0a".
            if (hex.length() == 1) {

                hex = '0' + hex;

            }

            sb.append(hex);

        }

        return sb.toString();

    }
}
