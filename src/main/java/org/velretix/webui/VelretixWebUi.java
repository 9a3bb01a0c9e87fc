/*
 * Connects the native WebUI to Android browser features through static methods. Native code calls
 * in with a WebUI handle or a callback id. The method then does the Android-side work: QR
 * scanning, location, in-app billing, biometrics, dialogs, sharing, analytics, file saving or
 * showing the wallet. Each result goes back through the Natives binding returned by
 * VelretixWebUiJni.get(). Many replies are asynchronous and are sent later from listeners,
 * permission callbacks or dialog results, so a callback id must stay valid until its reply
 * arrives. Shared state is kept in static fields here: the QR-scan handle, plus flags in
 * VelretixConstants and ScanCodeActivity that later calls read.
 */
package org.velretix.webui;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.velretix.browser.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.base.annotations.NativeMethods;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.home.ScanCodeActivity;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnPhoneDialog;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixAnalytics;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportUtils;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.bean.MessageBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixAccountManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixBiometric;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixLocationUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.CipherHelper;
import org.chromium.broearn_browser.chrome.browser.app.utils.FileUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.ShareManager;
import org.chromium.broearn_browser.chrome.browser.app.vpn.WebBridgeManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixToast;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.app.ChromeActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.activity.WalletActivity;
import org.chromium.chrome.browser.velretix.billing.GoogleBillingManager;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.tab.TabObserver;
import org.chromium.components.find_in_page.FindMatchRectsDetails;
import org.chromium.components.find_in_page.FindNotificationDetails;
import org.chromium.components.location.LocationUtils;
import org.chromium.content.browser.webcontents.WebContentsImpl;
import org.chromium.content_public.browser.LoadUrlParams;
import org.chromium.content_public.browser.NavigationHandle;
import org.chromium.content_public.browser.WebContents;
import org.chromium.ui.permissions.PermissionCallback;
import org.chromium.url.GURL;
import org.json.JSONException;

public final class VelretixWebUi {
	private static final String TAG = "VelretixWebUi";
    /**
     * Handle of the WebUI that started the most recent QR scan. StartQRScan writes it and
     * onQRScanResponse reads it. If a second scan starts before the first reply, the handle is
     * overwritten and the reply goes to the newer WebUI.
     */
    public static long mWebuiHandle;
    public static long mAccountCallbackId;

    /**
     * Every native call in this class goes through here, so the generated JNI binding is looked up
     * on each call rather than kept in a field.
     */
    private static Natives getNatives() {
        return VelretixWebUiJni.get();
    }

    public static void OnNotifyWebUIToWalletMessageCallback(final long callback_id) {
        getNatives().OnNotifyWebUIToWalletMessageCallback(callback_id);
    }

    /**
     * Variant for callers that still hold the handle themselves. It replies to exactly the WebUI
     * they name, not to the stored mWebuiHandle.
     */
    public static void OnQRScanResponse(final long WebuiHandle, final boolean success, final String profileIDPrefix) {
        getNatives().OnQRScanResponse(WebuiHandle, success, profileIDPrefix);
    }

    /**
     * Variant for the scanner screen, which receives no handle. It replies to whichever WebUI last
     * called StartQRScan, so it only makes sense after that call has stored mWebuiHandle.
     */
    public static void onQRScanResponse(final boolean success, final String profileIDPrefix) {
        getNatives().OnQRScanResponse(mWebuiHandle, success, profileIDPrefix);
    }

    /**
     * Both coordinates travel as strings. Every failure path in this class sends success false
     * with "0" and "0", so native code must check success before it reads them.
     */
    public static void OnClientLocationRequestResponse(final long WebuiHandle, final boolean success
            , final String location_lat, final String location_lon) {
        getNatives().OnClientLocationRequestResponse(WebuiHandle, success, location_lat, location_lon);
    }

    public static boolean IsAddressValid(String address_string) {
        return getNatives().IsAddressValid(address_string);
    }

    public interface VelretixWebUiNotifyWalletDiscountCallback {
        void OnResponse(boolean discount);
    }

    /**
     * The callback object is handed to native code and this method returns at once. Any answer
     * arrives later through OnResponse, not as a return value.
     */
    public static void notifyWalletDiscount(VelretixWebUiNotifyWalletDiscountCallback callback) {
        getNatives().NotifyWalletDiscount(callback);
    }

    /**
     * Builds a JSON object whose "value" field is itself a JSON string. For example, type
     * "showMainPage" and showAction "open" give
     * {"actionName":"showMainPage","value":"{\"action\":\"open\"}"}. Both arguments are inserted
     * verbatim, so quotes or backslashes in them would break the JSON.
     */
    public static void notifyWalletShow(String type, String showAction) {
        getNatives().OnWalletShowChanged("{\"actionName\":\"" + type + "\",\"value\":\"{\\\"action\\\":\\\"" + showAction + "\\\"}\"}");
    }


    public static void OnNotifyRequestPurchaseMessageCallback(long callback_id, boolean isSuccess) {
        getNatives().OnNotifyRequestPurchaseMessageCallback(callback_id, isSuccess);
    }

    public static void OnNotifyCommonCallBack(long callback_id, boolean isSuccess, String res_obj) {
        getNatives().OnNotifyCommonCallBack(callback_id, isSuccess, res_obj);
    }

    public static void OnNotifyIntentPageMessageCallback(long callback_id, boolean isSuccess) {
        getNatives().OnNotifyIntentPageMessageCallback(callback_id, isSuccess);
    }

    public static void OnNotifyShareTemplateMessageCallback(long callback_id, boolean isSuccess) {
        getNatives().OnNotifyShareTemplateMessageCallback(callback_id, isSuccess);
    }

    public static void OnNotifyShowPhoneDialogMessageCallback(long callback_id, boolean isSuccess, String value) {
        getNatives().OnNotifyShowPhoneDialogMessageCallback(callback_id, isSuccess, value);
    }

    public static void RequestWalletConnectV1Function(long WebuiHandle, String callback_id, String event_name, String event_data) {
    }

    public static void RequestWalletConnectV2Function(long WebuiHandle, String callback_id, String event_name, String event_data) {
    }

    public static void SetWalletNativeLibraryFile(String WalletLibraryFile) {
        getNatives().SetWalletNativeLibraryFile(WalletLibraryFile);
    }

    public static void SetDownloadNativeLibraryFile(String DownloadLibraryFile) {
        getNatives().SetDownloadNativeLibraryFile(DownloadLibraryFile);
    }

    public static void NewDownloadWithUrl(String url) {
        getNatives().NewDownloadWithUrl(url);
    }

    /**
     * Returns how many ads the browser API currently holds for the HOME_KING_AD slot. It reads the
     * count at call time and does not load anything.
     */
    static int GetAdCount() {
        return VelretixBrowserApi.getVelretixBrowserApi().getAdDataSize(ChromeTabbedActivity.HOME_KING_AD);
    }

    /**
     * Returns the local account as the JSON string that VelretixAccountManager builds.
     */
    static String GetLocalAccountInfo() {
        return VelretixAccountManager.get().getLocalAccountJson();
    }

    /**
     * Routes a web tracking event to one or more reporting back ends. The wallet-creation events
     * are reported extra times before the type-based routing, and only for those events.
     */
    public static void SendDataTrack(int type, String event, String value) {
        Log.d(TAG, "event: " + event + " value: " + value);
        // These five event names mean that a wallet address was created or imported. For them,
        // value is treated as the address and sent as an "address" field to two reporters. The
        // event is then still routed by type below.
        if ("wt_action_add_wallet".equals(event)
                || "wt_action_import_wallet".equals(event)
                || "wt_action_batch_creatwallet_by_newuser".equals(event)
                || "wt_action_creatwallet_by_newuser".equals(event)
                || "wt_action_batch_creatwallet".equals(event)) {

            VelretixAnalytics.getInstance().reportAppsFlyerWithJson("wal0hx", "address", value);

            VelretixReportBuilderManager.reportBundle("create_wallet_succeed", new ReportBundle.Builder().putString("address", value).build(), "key_firebase");
        }


        // type selects the back end. 0 sends a Firebase bundle parsed from the JSON in value; 1
        // sends an Adjust event by name only; 2 and 3 send a map parsed from value under two
        // report keys. Any other type reports nothing here.
        switch (type) {
            case 0: {
                VelretixReportBuilderManager.reportBundle(event, new ReportBundle.Builder(ReportUtils.bundleFromJson(value)).build(), "key_firebase");
            }
            break;
            // Only the event name is forwarded for type 1, so value is ignored in this branch.
            case 1: {
                VelretixReportBuilderManager.reportAdJustFromWeb(event);
            }
            break;
            // Types 2 and 3 share the same map conversion of value and event. They differ only in
            // the key that selects the destination.
            case 2: {
                VelretixReportBuilderManager.reportHashmap(ReportUtils.mapFromJson(value, event), "key_tag_report");
            }
            break;
            case 3: {
                VelretixReportBuilderManager.reportHashmap(ReportUtils.mapFromJson(value, event), "key_velretix_report");
            }
        }
    }

    /**
     * Forwards the event with its host, value, cid and lid to the Adjust JS SDK reporter. type
     * does not change the routing.
     */
    public static void SendDataTrackEx(int type, String host, String event, String value, String cid,
                                       String lid) {
        android.util.Log.e("VelretixWebUi", "event-->" + event + "---->value--->" + value);
        VelretixAnalytics.getInstance().reportAdjustJsSdk(event, host, value, cid, lid);

    }

    /**
     * Same flow as SendDataTrackEx, but sent to the Facebook SDK reporter together with the fbid
     * pixel id.
     */
    public static void SendPixelDataTrackEx(int type, String host, String event, String value,
                                            String fbid, String cid, String lid) {
        android.util.Log.e("VelretixWebUi", "pixel->event-->" + event + "---->value--->" + value);
        VelretixAnalytics.getInstance().reportFaceBookSdk(event, host, value, fbid, cid, lid);
    }


    /**
     * Looks up the in-app product skuId asynchronously. The purchase flow opens only if the lookup
     * succeeds. When it fails, the false reply is sent here; on success, callback_id and
     * app_property go to GoogleBillingManager along with the product.
     */
    public static void NotifyRequestPurchaseMessage(String skuId, String app_property
            , long callback_id) {
        GoogleBillingManager.getInstance().queryProductDetail(skuId, (billingResult, productDetailsList) -> {
            // The activity is read inside the callback, when the lookup finishes. It is used both
            // to start billing and to post the failure reply, so a foreground activity is needed
            // at that moment.
            Activity currentActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
            // Three conditions must all hold: the response code is OK, the list is non-empty, and
            // the first product has one-time-purchase details. A subscription-only or empty result
            // falls to the failure branch.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && productDetailsList.size() > 0
                    && productDetailsList.get(0).getOneTimePurchaseOfferDetails() != null) {
                GoogleBillingManager.getInstance().openBillingInApp(currentActivity, productDetailsList.get(0)
                        , callback_id, app_property);
            } else {
                // The failure reply is posted onto the UI thread of the current activity rather
                // than sent from the billing callback's thread.
                currentActivity.runOnUiThread(() -> OnNotifyRequestPurchaseMessageCallback(callback_id, false));
            }
        }, BillingClient.ProductType.INAPP);
    }

    /**
     * Opens a page chosen by pageType through the message manager, with appName as the title. The
     * success reply is sent as soon as intentPage returns, whether or not a page actually opened.
     */
    public static void NotifyIntentPageMessage(int pageType, String appName, long callback_id) {
        Activity currentActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        MessageBean bean = new MessageBean(appName, "", String.valueOf(pageType));
        MessageManager.get().intentPage(bean, currentActivity, false, false);
        OnNotifyIntentPageMessageCallback(callback_id, true);
    }

    /**
     * Hands the share request to ShareManager and then always replies true. The reply reports that
     * the call was made, not that the user finished sharing.
     */
    public static void NotifyShareTemplateMessage(String data, String coinType,
                                                  int shareApp, int shareType, long callback_id) {
        ShareManager.get().shareTemplate(data, coinType, shareApp, shareType);
        OnNotifyShareTemplateMessageCallback(callback_id, true);
    }

    /**
     * Shows the phone dialog on the foreground activity. The reply is sent only when the dialog
     * delivers a result. If it closes without one, this code sends no reply for callback_id.
     */
    public static void NotifyShowPhoneDialogMessage(long callback_id) {
        Activity currentShowActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        EarnPhoneDialog dialog = new EarnPhoneDialog(currentShowActivity);
        // The result bean is serialized with Gson, and that JSON becomes the value string of a
        // successful reply.
        dialog.setResultInterface(bean -> {
            OnNotifyShowPhoneDialogMessageCallback(
                    callback_id
                    , true
                    , GsonTools.toJsonStr(bean)
            );
        });
        dialog.show();
    }

    /**
     * Passes the event to the VPN bridge, which gets callback_id and is responsible for any reply.
     * Any exception it throws is caught and logged, so no exception reaches the native caller
     * despite the throws clause.
     */
    static void NotifyCommonMessage(String event,String data, long callback_id) throws JSONException {
        try {
            WebBridgeManager.getInstance().handleVpnType(event,data,callback_id);
        } catch (Exception e) {
            android.util.Log.e("crash","NotifyCommonMessage crash:"+e.getMessage());
        }
    }


    /**
     * Opens the QR scanner as a new task from the application context. The reply comes back later
     * through onQRScanResponse using the handle stored here.
     */
    public static void StartQRScan(long WebuiHandle) {
        ActivityManager am = (ActivityManager) ContextUtils.getApplicationContext().
                getSystemService(android.content.Context.ACTIVITY_SERVICE);
        // Only the first entry, the task currently in front, is examined. If the wallet screen is
        // on top, the scanner is marked as started from the wallet. The flag is only ever set to
        // true here, never reset.
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(10);
        if (WalletActivity.class.getName().equals(runningTaskInfoList.get(0).topActivity.getClassName())) {
            ScanCodeActivity.isFromWallet = true;
        }
        // Must be stored before the scanner starts, because onQRScanResponse has no other way to
        // learn which WebUI to answer.
        VelretixWebUi.mWebuiHandle = WebuiHandle;
        final Intent intent = new Intent(ContextUtils.getApplicationContext(), ScanCodeActivity.class);
        // A new-task flag is required because an activity is being started from the application
        // context rather than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fromeType", ScanCodeActivity.SCAN_FROME_WALLET);
        ContextUtils.getApplicationContext().startActivity(intent);
    }


    /**
     * Switches the UI to the wallet tab by simulating a tap on the bottom toolbar's wallet button.
     * Nothing happens when no activity is in front.
     */
    public static void SendTabEarnJump(long WebuiHandle) {
        Activity currentActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        if (currentActivity == null)
            return;
        // startActivity returns before the tabbed activity appears. The click below therefore goes
        // to whatever toolbar layout the browser API holds at this moment.
        if (!(currentActivity instanceof ChromeTabbedActivity)) {
            currentActivity.startActivity(new Intent(currentActivity, ChromeTabbedActivity.class));
        }
        VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().findViewById(R.id.main_wallet).callOnClick();
    }

    /**
     * Replies with coordinates when location permission is already granted. Otherwise it prompts
     * for permission at most once per process, guarded by VelretixConstants.IS_REJECT_LOCATION,
     * and replies with a failure whenever it cannot prompt or the prompt is refused.
     */
    public static void RequestClientLocation(final long WebuiHandle) {
        if (LocationUtils.getInstance().hasAndroidLocationPermission()) {
            // Each request replaces the callback on the shared location helper, so only the most
            // recent caller's handle receives the fix or the error.
            VelretixLocationUtils.getInstance(VelretixBrowserApi.getChrome()).setLocationCallback(new VelretixLocationUtils.LocationCallback() {
                @Override
                public void onGetLocation(double lat, double lng) {
                    android.util.Log.e("Location", "onGetLocation:LAT:" + lat + "   LNG:" + lng);
                    // Latitude and longitude are converted with String.valueOf. For example, 31.2
                    // and 121.5 are sent as "31.2" and "121.5".
                    OnClientLocationRequestResponse(WebuiHandle, true, String.valueOf(lat), String.valueOf(lng));
                }

                @Override
                public void onError() {
                    OnClientLocationRequestResponse(WebuiHandle, false, "0", "0");
                }
            });

        } else {
            // Once set, this flag makes every later call without permission fail at once, without
            // showing the prompt again.
            if (VelretixConstants.IS_REJECT_LOCATION) {
                OnClientLocationRequestResponse(WebuiHandle, false, "0", "0");
                return;
            }
            // The prompt is only attempted while the tabbed browser activity is in front. Any
            // other foreground screen, or none, gets an immediate failure.
            if (ActivityPageManager.getInstance().getCurrentShowActivity() == null ||
                    !(ActivityPageManager.getInstance().getCurrentShowActivity() instanceof ChromeTabbedActivity)) {
                OnClientLocationRequestResponse(WebuiHandle, false, "0", "0");
                return;
            }
            ((ChromeActivity) ActivityUtils.getCurrentActivity()).getWindowAndroid().requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    new PermissionCallback() {
                        @Override
                        public void onRequestPermissionsResult(String[] strings, int[] grantResults) {
                            // The flag is set on every outcome, granted or not. A granted request
                            // still reaches the permission check first on the recursive call, so
                            // the flag only matters while permission is missing.
                            VelretixConstants.IS_REJECT_LOCATION = true;
                            // An empty result, which can happen when the request is interrupted,
                            // counts as a refusal.
                            if (grantResults.length == 0) {
                                OnClientLocationRequestResponse(WebuiHandle, false, "0", "0");
                                return;
                            }
                            // Both coarse and fine location were requested, and a single denied
                            // entry fails the whole request.
                            for (int i = 0; i < grantResults.length; i++) {
                                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                    OnClientLocationRequestResponse(WebuiHandle, false, "0", "0");
                                    return;
                                }
                            }
                            // All permissions were granted, so the method runs again. This time it
                            // takes the first branch and registers the location callback.
                            RequestClientLocation(WebuiHandle);
                        }
                    });

        }
    }

    /**
     * true shows the wallet screen in show_mode with an empty second argument; false dismisses it.
     * No reply is sent here.
     */
    public static void ShowWalletDialog(boolean show, int show_mode) {
        android.util.Log.e(TAG, "VelretixWebUi ShowWalletDialog: " + " show = " + show);
        if (show) {
            VelretixBrowserApi.getVelretixBrowserApi().showWalletActivity(show_mode, "", VelretixBrowserApi.getChrome());
        } else {
            VelretixBrowserApi.getVelretixBrowserApi().dismissWalletActivity();
        }
    }

    public static void CloseModelViewDialog() {
        VelretixBrowserApi.getVelretixBrowserApi().dismissModelViewActivity();
    }

    /**
     * The name becomes file_name + "_" + a yyyy_MM_dd_HH_mm_ss timestamp + ".txt". It is written
     * to the app-specific external "velretix" directory. Either toast needs a current activity to
     * anchor to.
     */
    public static void SaveStringToFileFromWebUI(String file_data, String file_name) {
        // saving file
        String saveFileName = file_name + "_"
                + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date())
                + ".txt";
        // getExternalFilesDir can return null when external storage is unavailable. The result is
        // handed to FileUtils.saveFile without a check.
        File dir = ContextUtils.getApplicationContext().getExternalFilesDir("velretix");
        // Success shows a toast with an "open" action that browses the save folder; failure shows
        // a plain failure toast.
        if (FileUtils.saveFile(dir, saveFileName, file_data)) {
            VelretixToast.Builder(ActivityPageManager.getInstance().getCurrentShowActivity().getWindow().getDecorView())
                    .editToast(R.drawable.ic_velretix_save_file,
                            ContextUtils.getApplicationContext().getString(R.string.velretix_wallet_save_file_success),
                            ContextUtils.getApplicationContext().getString(R.string.velretix_wallet_save_file_open),
                            new VelretixToast.IVelretixToastClickEvent() {
                                @Override
                                public void actionClickEvent() {
                                    // The activity is looked up again when the toast action is
                                    // tapped, so the folder opens from whatever screen is in front
                                    // then.
                                    Activity currentActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
                                    // Build a documents-provider URI for the save directory and open it
                                    String path = dir.getAbsolutePath();
                                    // Turns the absolute path into a DocumentsProvider tree URI.
                                    // "/storage/emulated/0/Android/data/<pkg>/files/velretix"
                                    // becomes "/<pkg>/files/velretix". Its segments are then
                                    // appended as "%2F<pkg>%2Ffiles%2Fbroearn". Only the primary
                                    // emulated-storage prefix is stripped.
                                    path = path.replaceAll("/storage/emulated/0/Android/data", "");
                                    String[] s = path.split("/");
                                    StringBuilder stringBuilder = new StringBuilder();
                                    // Fixed tree and document prefix for the primary volume's
                                    // Android/data folder. The remaining path segments are
                                    // appended after it, each preceded by an encoded slash.
                                    stringBuilder.append("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata");
                                    for (String split : s) {
                                        // Splitting a path that starts with "/" yields an empty
                                        // first segment. Skipping it avoids a doubled "%2F".
                                        if (split.length() == 0)
                                            continue;
                                        String s1 = "%2F" + split;
                                        stringBuilder.append(s1);
                                    }
                                    String s1 = stringBuilder.toString();
                                    Uri uri = Uri.parse(s1);
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // The directory MIME type lets the system documents UI open
                                    // the folder. Viewing the content URI alone would not mark it
                                    // as a directory.
                                    intent.setDataAndType(uri, "vnd.android.document/directory");
                                    currentActivity.startActivity(intent);
                                }
                            })
                    .build().show();
        } else {
            VelretixToast.Builder(ActivityPageManager.getInstance().getCurrentShowActivity().getWindow().getDecorView()).
                    toast(ContextUtils.getApplicationContext().getString(R.string.velretix_wallet_save_file_failed)).
                    build().show();
        }
    }

    /**
     * model 1 opens the URL through the browser API's openUrl; model 2 opens it in a popup built
     * by FloatingView. An empty URL or any other model value does nothing.
     */
    public static void OpenUrlForModel(String url, int model) {
        android.util.Log.d(TAG, "OpenUrlForModel: url " + url + " model " + model);
        if (TextUtils.isEmpty(url))
            return;
        switch (model) {
            case 1: {
                VelretixBrowserApi.getVelretixBrowserApi().openUrl(VelretixBrowserApi.getChrome(), url, false, true);
            }
            break;
            case 2: {
                PopupModel popupWebModel = FloatingView.get().getAppPopupModel(url, null, "");
                VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(popupWebModel, VelretixBrowserApi.getChrome());
            }
            break;
        }
    }

    /**
     * Shows a biometric prompt on the current activity and always replies through
     * OnBiometricsAuthResponse with the given handle and callback_id. Success sends error code 0
     * with an empty message.
     */
    public static void RequestBiometricsAuth(long webuiHandle, String localized_reason, String callback_id, int request_type) {
        // Only request_type 0 enables device-credential use; every other value requests biometrics
        // alone. The title argument is a single space.
        boolean useCredential = request_type == 0;
        VelretixBiometric.get().authenticate((FragmentActivity) ActivityUtils.getCurrentActivity()
                , useCredential, " ", localized_reason
                , new VelretixBiometric.VelretixBiometricCallBack() {
                    @Override
                    public void success(BiometricPrompt.AuthenticationResult result) {
                        getNatives().OnBiometricsAuthResponse(webuiHandle
                                , callback_id, 0, "");
                    }

                    @Override
                    public void error(int errorCode, final String errString) {
                        // The prompt's own error code and message are forwarded unchanged. Native
                        // code can tell them apart from success because success always uses code
                        // 0.
                        getNatives().OnBiometricsAuthResponse(webuiHandle
                                , callback_id, errorCode, errString);
                    }
                });
    }

    /**
     * Returns the identifier produced by CipherHelper.getNewUniqueId, which native code uses for
     * the biometrics request.
     */
    public static String GetLocalizedBiometricsIdentifier() {
        return CipherHelper.getInstance().getNewUniqueId();
    }

    /**
     * Returns a two-field JSON object describing the wallet display mode. For example, when the
     * type matches "showMainPage" the result is {"showMainPage":true,"showWalletWnd":false}.
     * Comparison uses ==, which matches only when the field holds the same String instance as the
     * literal.
     */
    public static String GetCurrentWalletShowInfo() {
        boolean page_wallet, page_wallet_c;
        page_wallet = VelretixConstants.VELRETIX_SHOW_WALLET_TYPE == "showMainPage" ? true : false;
        page_wallet_c = VelretixConstants.VELRETIX_SHOW_WALLET_TYPE == "showWalletWnd" ? true : false;
        String result = "{";
        result += "\"showMainPage\":" + page_wallet + ",";
        result += "\"showWalletWnd\":" + page_wallet_c;
        result += "}";
        return result;
    }

    /**
     * Returns the native pointer of the wallet tab's WebContents, or 0 when there is no wallet tab
     * or it has no WebContents yet. Native code must treat 0 as "not available".
     */
    public static long GetNativeWalletWebContents() {
        if (VelretixBrowserApi.getVelretixBrowserApi().getWalletTab() != null
                && VelretixBrowserApi.getVelretixBrowserApi().getWalletTab().getWebContents() != null) {
            return ((WebContentsImpl) VelretixBrowserApi.getVelretixBrowserApi().getWalletTab().getWebContents()).getPublicNativePointer();
        }
        return 0;
    }


    /**
     * Makes sure the wallet tab exists, showing it if is_show_wallet is true, and then answers
     * callback_id. The answer comes immediately when the tab is ready, after the next page load
     * when the wallet screen is not running, or after the tab is created when it does not exist
     * yet.
     */
    public static void NotifyWebUIToWalletMessage(boolean is_show_wallet, long callback_id) {
        android.util.Log.e(TAG, "VelretixWebUi NotifyWebUIToWalletMessage: " + " is_show_wallet = " + is_show_wallet);
        if (is_show_wallet) {
            // A tab whose wallet activity is already running is treated as ready, so the reply is
            // sent right after the show request.
            if (VelretixBrowserApi.getVelretixBrowserApi().getWalletTab() != null
                    && VelretixBrowserApi.getVelretixBrowserApi().isWalletActivityRunning(VelretixBrowserApi.getChrome())) {
                ShowWalletDialog(true, 0);
                OnNotifyWebUIToWalletMessageCallback(callback_id);
            } else if (VelretixBrowserApi.getVelretixBrowserApi().getWalletTab() != null) {
                ShowWalletDialog(true, 0);
                // Of all these overrides, only onPageLoadFinished acts; the others are empty.
                VelretixBrowserApi.getVelretixBrowserApi().getWalletTab().addObserver(new TabObserver() {
                    @Override
                    public void onDestroyed(Tab tab) {

                    }

                    @Override
                    public void onInitialized(Tab tab, String creationState) {

                    }

                    @Override
                    public void onShown(Tab tab, int type) {

                    }

                    @Override
                    public void onHidden(Tab tab, int type) {

                    }

                    @Override
                    public void onPageLoadFinished(Tab tab, GURL url) {
                        // The reply fires on the first finished load only, because the observer
                        // removes itself right away. A load failure does not send a reply.
                        OnNotifyWebUIToWalletMessageCallback(callback_id);
                        tab.removeObserver(this);
                    }

                    @Override
                    public void onPageLoadFailed(Tab tab, int errorCode) {

                    }

                    @Override
                    public void onPageLoadStarted(Tab tab, GURL url) {

                    }

                    @Override
                    public void onCrash(Tab tab) {

                    }

                    @Override
                    public void webContentsWillSwap(Tab tab) {

                    }

                    @Override
                    public void onDidFinishNavigationInPrimaryMainFrame(Tab tab, NavigationHandle navigation) {

                    }

                    @Override
                    public void onDidStartNavigationInPrimaryMainFrame(Tab tab, NavigationHandle navigation) {

                    }

                    @Override
                    public void onDidRedirectNavigation(Tab tab, NavigationHandle navigationHandle) {

                    }

                    @Override
                    public void onWebContentsSwapped(Tab tab, boolean didStartLoad, boolean didFinishLoad) {

                    }

                    @Override
                    public void onContentChanged(Tab tab) {

                    }

                    @Override
                    public void onClosingStateChanged(Tab tab, boolean closing) {

                    }

                    @Override
                    public void onCloseContents(Tab tab) {

                    }

                    @Override
                    public void onUpdateUrl(Tab tab, GURL url) {

                    }

                    @Override
                    public void onDidChangeThemeColor(Tab tab, int color) {

                    }

                    @Override
                    public void onBackgroundColorChanged(Tab tab, int color) {

                    }

                    @Override
                    public void onContentViewScrollingStateChanged(boolean scrollingStateChange) {

                    }

                    @Override
                    public void onBrowserControlsOffsetChanged(Tab tab, int topControlsOffsetY,
                                                               int bottomControlsOffsetY, int contentOffsetY,
                                                               int topControlsMinHeightOffsetY,
                                                               int bottomControlsMinHeightOffsetY) {

                    }

                    @Override
                    public void onFaviconUpdated(Tab tab, Bitmap icon, GURL iconUrl) {

                    }

                    @Override
                    public void onTitleUpdated(Tab tab) {

                    }

                    @Override
                    public void onUrlUpdated(Tab tab) {

                    }

                    @Override
                    public void onSSLStateUpdated(Tab tab) {

                    }

                    @Override
                    public void onLoadUrl(Tab tab, LoadUrlParams params, int loadType) {

                    }

                    @Override
                    public void onLoadStarted(Tab tab, boolean toDifferentDocument) {

                    }

                    @Override
                    public void onLoadStopped(Tab tab, boolean toDifferentDocument) {

                    }

                    @Override
                    public void didFirstVisuallyNonEmptyPaint(Tab tab) {

                    }

                    @Override
                    public void onRestoreStarted(Tab tab) {

                    }

                    @Override
                    public void onRestoreFailed(Tab tab) {

                    }

                    @Override
                    public void onInteractabilityChanged(Tab tab, boolean interactable) {

                    }

                    @Override
                    public void onNavigationEntriesDeleted(Tab tab) {

                    }

                    @Override
                    public void onRendererResponsiveStateChanged(Tab tab, boolean isResponsive) {

                    }

                    @Override
                    public void onVirtualKeyboardModeChanged(Tab tab, int mode) {

                    }

                    @Override
                    public void onContextMenuShown(Tab tab) {
                    }

                    @Override
                    public void onLoadProgressChanged(Tab tab, float progress) {

                    }

                    @Override
                    public void onFindResultAvailable(FindNotificationDetails result) {

                    }

                    @Override
                    public void onFindMatchRectsAvailable(FindMatchRectsDetails result) {

                    }
                });
            } else {
                // No wallet tab yet. When one is created, the whole method runs again with the
                // same arguments and then takes one of the branches above. The listener is
                // registered before the wallet is asked to show.
                VelretixBrowserApi.getVelretixBrowserApi().AddWalletTabListener(new VelretixBrowserApi.WalletTabListener() {
                    @Override
                    public void OnTabCreated(Tab tab) {
                        NotifyWebUIToWalletMessage(is_show_wallet, callback_id);
                    }
                });

                ShowWalletDialog(true, 0);
            }
        } else {
            // Hiding needs no wallet display. If the tab exists, the reply is immediate and the
            // log lines below only record its load state.
            if (VelretixBrowserApi.getVelretixBrowserApi().getWalletTab() != null) {
                if (VelretixBrowserApi.getVelretixBrowserApi().getWalletTab().getWebContents() != null) {
                    WebContents webContents = VelretixBrowserApi.getVelretixBrowserApi().getWalletTab().getWebContents();
                    android.util.Log.e(TAG, "VelretixWebUi NotifyWebUIToWalletMessage: "
                            + " webContents.getLoadProgress() = " + webContents.getLoadProgress());
                    if (webContents.getRenderWidgetHostView() != null) {
                        android.util.Log.e(TAG, "VelretixWebUi NotifyWebUIToWalletMessage: "
                                + " webContents.getRenderWidgetHostView().isReady() = " + webContents.getRenderWidgetHostView().isReady());
                    }
                    if (webContents.getMainFrame() != null) {
                        android.util.Log.e(TAG, "VelretixWebUi NotifyWebUIToWalletMessage: "
                                + " webContents.getMainFrame().isRenderFrameLive() = " + webContents.getMainFrame().isRenderFrameLive());
                    }
                }
                android.util.Log.e(TAG, "VelretixWebUi NotifyWebUIToWalletMessage: "
                        + " is_show_wallet = " + is_show_wallet);
                OnNotifyWebUIToWalletMessageCallback(callback_id);
            } else {
                // Same deferral as the show path: the method re-runs once a wallet tab is created,
                // without showing the wallet.
                VelretixBrowserApi.getVelretixBrowserApi().AddWalletTabListener(new VelretixBrowserApi.WalletTabListener() {
                    @Override
                    public void OnTabCreated(Tab tab) {
                        NotifyWebUIToWalletMessage(is_show_wallet, callback_id);
                    }
                });
            }
        }
    }

    /**
     * Returns true when the browser API claims the URL's spec for its own handling, false
     * otherwise.
     */
    public static boolean CheckInterceptOpenURL(GURL url) {
        if (VelretixBrowserApi.getVelretixBrowserApi().interceptVelretixUrl(url.getSpec())) {
            return true;
        }
        return false;
    }


    public interface WalletMessageCallbackType {
        void Run(String msg);
    }

    /**
     * The callback is passed to native code together with the websocket type value. Any later
     * messages of that type reach it through Run.
     */
    public static void RegisterWalletMessageType(int websocket_type_value, WalletMessageCallbackType callback) {
        getNatives().RegisterWalletMessageType(websocket_type_value, callback);
    }


    /**
     * Native implementations reached through VelretixWebUiJni.get(). Callback ids and WebUI handles
     * passed here must be the ones native supplied.
     */
    @NativeMethods
    public interface Natives {
        void OnNotifyWebUIToWalletMessageCallback(long callback_id);

        void OnQRScanResponse(long WebuiHandle, boolean success, String profileID);

        void OnNotifyRequestPurchaseMessageCallback(long callback_id, boolean isSuccess);

        void OnNotifyCommonCallBack(long callback_id, boolean isSuccess, String res_obj);

        void OnNotifyIntentPageMessageCallback(long callback_id, boolean isSuccess);

        void OnNotifyShareTemplateMessageCallback(long callback_id, boolean isSuccess);

        void OnNotifyShowPhoneDialogMessageCallback(long callback_id, boolean isSuccess, String value);

        void SetWalletNativeLibraryFile(String WalletLibraryFile);

        void SetWalletNativeCaFile(String WalletCaFile);

        void SetDownloadNativeLibraryFile(String DownloadLibraryFile);

        void NewDownloadWithUrl(String url);

        void RegisterWalletMessageType(int websocket_type_value, WalletMessageCallbackType callback);

        void NotifyWalletConnectV1Event(String message_type, String message_json);

        void NotifyWalletConnectV2Event(String message_type, String message_json);

        boolean IsAddressValid(String address_string);

        void NotifyWalletDiscount(VelretixWebUiNotifyWalletDiscountCallback callback);

        void OnWalletShowChanged(String value);

        void OnWalletConnectRequestResponse(long webuiHandle, String callback_id, String callback_value);

        void OnClientLocationRequestResponse(long webuiHandle, boolean success, String location_lat, String location_lon);

        void OnBiometricsAuthResponse(long webuiHandle, String callback_id, int error_code, String err_msg);
    }

}
