/*
 * Extends the split-compat application implementation to set up the browser process at startup,
 * react to memory trimming and configuration changes, and lazily build the app-wide
 * dependency-injection component. onCreate returns early outside the browser process; otherwise it
 * runs browser initialization and then initOther, which registers activity lifecycle callbacks and
 * starts ads, attribution, install-referrer, social-login, device-ID and billing clients. The
 * install-referrer listener stores and reports the Play install referrer on each successful read,
 * and parses dapp or native deep-link forms into static routing fields and preferences only while
 * a stored first-run flag is still unset. getComponent and createComponent share a double-checked
 * lock so the component is built at most once.
 */
package org.chromium.chrome.browser;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.LogLevel;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.velretix.browser.BuildConfig;

import io.adx3.library.Adx3Ads;

import java.util.Map;

import org.velretix.platform.DeviceUtils;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.base.library_loader.LibraryLoader;
import org.chromium.broearn_browser.chrome.browser.app.login.FacebookSdkManager;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixAnalytics;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReferrerBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixActivityLifecycleCallBacks;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.chrome.browser.accessibility.hierarchysnapshotter.HierarchySnapshotter;
import org.chromium.chrome.browser.app.notifications.ContextualNotificationPermissionRequesterImpl;
import org.chromium.chrome.browser.background_task_scheduler.ChromeBackgroundTaskFactory;
import org.chromium.chrome.browser.base.SplitCompatApplication;
import org.chromium.chrome.browser.velretix.billing.GoogleBillingManager;
import org.chromium.chrome.browser.customtabs.CustomTabsConnection;
import org.chromium.chrome.browser.dependency_injection.ChromeAppComponent;
import org.chromium.chrome.browser.dependency_injection.ChromeAppModule;
import org.chromium.chrome.browser.dependency_injection.DaggerChromeAppComponent;
import org.chromium.chrome.browser.dependency_injection.ModuleFactoryOverrides;
import org.chromium.chrome.browser.flags.ChromeFeatureList;
import org.chromium.chrome.browser.fonts.FontPreloader;
import org.chromium.chrome.browser.night_mode.SystemNightModeMonitor;
import org.chromium.chrome.browser.profiles.ProfileResolver;
import org.chromium.components.browser_ui.util.GlobalDiscardableReferencePool;
import org.chromium.components.embedder_support.browser_context.PartitionResolverSupplier;
import org.chromium.components.module_installer.util.ModuleUtil;

public class ChromeApplicationImpl extends SplitCompatApplication.Impl {

    public static final String TAG = "ChromeApplicationImpl";
    /**
     * Kept as a field so the asynchronous listener can query and close the same connection; it is
     * replaced on each initInstallReferrer call.
     */
    private InstallReferrerClient referrerClient;

    @Override
    public void onCreate() {
        super.onCreate();

        // Other processes of the app skip everything below, including all third-party SDK setup in
        // initOther.
        if (!SplitCompatApplication.isBrowserProcess()) return;

        // Kick off loading of the font description file.
        FontPreloader.getInstance().load(getApplication());
        ChromeFeatureList.sEarlyLibraryLoad.isEnabled();

        ModuleUtil.initApplication();

        ChromeBackgroundTaskFactory.setAsDefault();
        ContextualNotificationPermissionRequesterImpl.initialize();

        // Set up the resolver.
        PartitionResolverSupplier.setInstance(new ProfileResolver());

        AppHooks.get().getChimeDelegate().initialize();

        // Runs after the Chime delegate and partition resolver are in place; Application.onCreate
        // runs on the main thread, so every SDK start in initOther happens there too.
        initOther();
        // HierarchySnapshotter is only initialized on Android 12 (API level S) and lower.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
            HierarchySnapshotter.initialize();
        }
    }

    private static void loadMainDex() {
        LibraryLoader.getInstance().ensureMainDexInitialized();
    }

    private void initOther() {
        // onCreate runs once per process, so the shared callbacks instance is registered once.
        getApplication().registerActivityLifecycleCallbacks(VelretixActivityLifecycleCallBacks.getInstance());
        Adx3Ads.initialize(getApplication(), "YOUR_ADX3_APP_ID");
        // Any exception from initCrashFix is swallowed so that the setup calls after it still run.
        try {
            initCrashFix();
        } catch (Exception ex) {
        }
        // Each call below starts one client; none of their results is checked here.
        initAdjust();
        initInstallReferrer();
        FacebookSdkManager.getInstance().init();
        DeviceUtils.getInstance().startGetAAID(getApplication());
        GoogleBillingManager.getInstance().startConnect();
    }

    private void initAdjust() {
        String appToken = "YOUR_ADJUST_APP_TOKEN";
        // Debug builds report to the sandbox environment; a release build (DEBUG false) switches
        // to production.
        String environment = AdjustConfig.ENVIRONMENT_SANDBOX;
        if (!BuildConfig.DEBUG) {
            environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        }
        AdjustConfig config = new AdjustConfig(getApplication(), appToken, environment);
        config.setSendInBackground(true);
        // Verbose logging is set for every build type, not only debug.
        config.setLogLevel(LogLevel.VERBOSE);
        // Both tracking listeners only log the response; a success or failure changes no app
        // state.
        config.setOnEventTrackingSucceededListener(
                (AdjustEventSuccess eventSuccessResponseData) -> {
                    Log.d("Adjust", "success-->" + eventSuccessResponseData.toString());
                });
        config.setOnEventTrackingFailedListener((AdjustEventFailure eventFailureResponseData) -> {
            Log.d("Adjust", "fail-->" + eventFailureResponseData.toString());
        });
        // The config is fully built with all setters applied before it is handed to Adjust.
        Adjust.onCreate(config);
    }

    private void initAf() {
        String afDevKey = "YOUR_APPSFLYER_DEV_KEY";
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                Log.d("xxy_af", "success");
            }

            @Override
            public void onConversionDataFail(String s) {
                Log.d("xxy_af", "fail");
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                Log.d("xxy_af", "app open");
            }

            @Override
            public void onAttributionFailure(String s) {
                Log.d("xxy_af", "attribution fail");
            }
        };
        // The listener above only logs each callback. init must precede start;
        // waitForCustomerUserId(true) holds reporting until setCustomerIdAndLogSession supplies
        // the device ID on the last line.
        AppsFlyerLib.getInstance().init(afDevKey, conversionListener, ContextUtils.getApplicationContext());
        AppsFlyerLib.getInstance().waitForCustomerUserId(true);
        AppsFlyerLib.getInstance().setDebugLog(true);
        AppsFlyerLib.getInstance().start(getApplication());
        AppsFlyerLib.getInstance().setCustomerIdAndLogSession(DeviceUtils.GetDeviceId(), getApplication());
    }

    private void initInstallReferrer() {
        // The connection is asynchronous: all handling happens in the listener callbacks, and
        // every outcome ends the connection.
        referrerClient = InstallReferrerClient.newBuilder(ContextUtils.getApplicationContext()).build();
        try {
            // startConnection can throw IllegalStateException, which is caught below and only
            // printed.
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            // Connection established.
                            try {
                                // getInstallReferrer can throw RemoteException; the finally block
                                // ends the connection in either case.
                                ReferrerDetails response = referrerClient.getInstallReferrer();
                                String referrerUrl = response.getInstallReferrer();
                                long referrerClickTime = response.getReferrerClickTimestampSeconds();
                                long appInstallTime = response.getInstallBeginTimestampSeconds();
                                boolean instantExperienceLaunched = response.getGooglePlayInstantParam();
                                // The raw referrer is stored and reported on every successful
                                // read, before the first-run check below.
                                VelretixSharedPreferencesManager.getInstance().writeString("referrerUrl", referrerUrl);
                                VelretixAnalytics.getInstance().report(new VelretixReferrerBean("referrerClient", referrerUrl));
                                Log.e(TAG, "referrerUrl: " + referrerUrl);
                                Log.d(TAG, "referrerClickTime: " + referrerClickTime);
                                Log.d(TAG, "appInstallTime: " + appInstallTime);
                                Log.d(TAG, "instantExperienceLaunched: " + instantExperienceLaunched);

                                // Expected referrer forms:
                                // velretix://dapp/url/<url>/urlend/.../cid/<cid>/cidend
                                // velretix://native/url/.../cid/<cid>/cidend/...

                                if (SplitCompatApplication.isBrowserProcess()) {
                                    // The flag reads true when never written and is set false at
                                    // the end of this block, so parsing runs only on the first
                                    // successful referrer read in the browser process.
                                    boolean isUserFirstEnter = VelretixSharedPreferencesManager.getInstance().readBoolean("INSTALL_FOM_DAPP", true);
                                    if (isUserFirstEnter && !TextUtils.isEmpty(referrerUrl) && referrerUrl.startsWith("velretix://dapp")) {
                                        // Each indexOf finds the first occurrence of its marker;
                                        // for a referrer ending "/url/abc/urlend/cid/42/cidend",
                                        // the url content is "abc" and the cid is "42".
                                        int srcStart = referrerUrl.indexOf("url/");
                                        int srcEnd = referrerUrl.indexOf("/urlend");
                                        int refStart = referrerUrl.indexOf("cid/");
                                        int refEnd = referrerUrl.indexOf("/cidend");


                                        // Guards the substring bounds: for "cid/cidend" the
                                        // "/cidend" index is refStart + 3, below refStart + 4, so
                                        // no cid is taken and the flag is set false; equal indexes
                                        // yield an empty cid.
                                        if (refStart != -1 && refEnd != -1 && refEnd >= refStart + 4) {
                                            String referrerCode = referrerUrl.substring(refStart + 4, refEnd);
                                            Log.e("referrerUrl", "referrerUrl cid -->" + referrerCode);
                                            // Only the first cid ever seen is stored and
                                            // requested; later ones are ignored, but the show flag
                                            // is still set true.
                                            if (TextUtils.isEmpty(VelretixSharedPreferencesManager.getInstance().readString("velretix_referrer_cid", ""))) {
                                                VelretixSharedPreferencesManager.getInstance().writeString("velretix_referrer_cid", referrerCode);
                                                VelretixCommonUtils.requestReferrer(referrerCode, () -> {
                                                });
                                            }
                                            VelretixCommonUtils.NEED_SHOW_DAPP_CID = true;
                                        } else {
                                            VelretixCommonUtils.NEED_SHOW_DAPP_CID = false;
                                        }
                                        // Without both url markers, the key falls back to the
                                        // "url" query parameter, which sets it to null when
                                        // absent; a parse exception leaves it unchanged.
                                        if (srcStart != -1 && srcEnd != -1) {
                                            String content = referrerUrl.substring(srcStart + 4, srcEnd);
                                            Log.e("referrerUrl", "referrerUrl dapp:" + content);
                                            VelretixCommonUtils.ROUTER_DAPP_URL_KEY = content;
                                        } else {
                                            try {
                                                VelretixCommonUtils.ROUTER_DAPP_URL_KEY = Uri.parse(referrerUrl).getQueryParameter("url");
                                            } catch (Exception e) {
                                            }
                                        }
                                    } else if (isUserFirstEnter && !TextUtils.isEmpty(referrerUrl) && referrerUrl.startsWith("velretix://native")) {
                                        // Drops everything through the first "url/" (kept whole if
                                        // missing), then cuts at "/urlend" if present; e.g.
                                        // "url/subvpn/urlend/x" gives "subvpn", which sets both
                                        // VPN preference flags.
                                        int start = referrerUrl.indexOf("url/");
                                        if (start != -1) {
                                            referrerUrl = referrerUrl.substring(start + 4);
                                        }
                                        String c = !TextUtils.isEmpty(referrerUrl) && referrerUrl.contains("/urlend") ? referrerUrl.substring(0, referrerUrl.indexOf("/urlend")) : referrerUrl;
                                        if (c.contains("subvpn")) {
                                            VelretixSharedPreferencesManager.getInstance().writeBoolean("INTENT_TO_VPN", true);
                                            VelretixSharedPreferencesManager.getInstance().writeBoolean("VPN_INVITED_USERS", true);
                                        }
                                        // Native-form installs never show the dapp cid.
                                        VelretixCommonUtils.NEED_SHOW_DAPP_CID = false;
                                    }

                                    // Written whether the referrer matched the dapp form, the
                                    // native form or neither, so later reads skip parsing even
                                    // when the first one matched nothing.
                                    VelretixSharedPreferencesManager.getInstance().writeBoolean("INSTALL_FOM_DAPP", false);
                                }
                            } catch (RemoteException e) {
                                // On RemoteException the first-run flag is not written, so a later
                                // successful read can still parse the referrer.
                                e.printStackTrace();
                            } finally {
                                referrerClient.endConnection();
                            }
                            break;
                        // Non-OK responses only log and close the connection; nothing is stored
                        // and the first-run flag stays unset.
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            // API not available on the current Play Store app.
                            Log.e(TAG, "initInstallReferrer FEATURE_NOT_SUPPORTED");
                            if (referrerClient != null) {
                                referrerClient.endConnection();
                            }
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            // Connection couldn't be established.
                            Log.e(TAG, "initInstallReferrer SERVICE_UNAVAILABLE");
                            if (referrerClient != null) {
                                referrerClient.endConnection();
                            }
                            break;
                        default:
                            Log.e(TAG, "initInstallReferrer responseCode: " + responseCode);
                            if (referrerClient != null) {
                                referrerClient.endConnection();
                            }
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // A disconnect only closes the client; no reconnection is attempted here.
                    Log.e(TAG, "onInstallReferrerServiceDisconnected....");
                    if (referrerClient != null) {
                        referrerClient.endConnection();
                    }
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    private void initCrashFix() {
    }



    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // The discardable reference pool is drained only for severe levels, while Custom Tabs is
        // notified for every level.
        if (isSevereMemorySignal(level)) {
            if (GlobalDiscardableReferencePool.getReferencePool() != null) {
                GlobalDiscardableReferencePool.getReferencePool().drain();
            }
        }
        CustomTabsConnection.onTrimMemory(level);
    }

    public static boolean isSevereMemorySignal(int level) {
        // With the platform constants RUNNING_LOW 10, UI_HIDDEN 20 and MODERATE 60: levels 10 and
        // 15 (RUNNING_CRITICAL) count as severe, 5, 20 and 40 do not, and 60 and 80 do.
        return (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
                        && level < ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
                || level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // No need to monitor for anything if not in the Chrome browser process.
        if (!SplitCompatApplication.isBrowserProcess()) return;
        // Lets the night-mode monitor react to configuration changes such as a switch of the
        // system UI mode.
        SystemNightModeMonitor.getInstance().onApplicationConfigurationChanged();
    }

    // Lazily created application-wide dependency-injection component.
    private static volatile ChromeAppComponent sComponent;
    /**
     * Guards creation of sComponent; the field is volatile so the unlocked first check sees a
     * fully built component.
     */
    private static final Object sLock = new Object();

    /**
     * @return the ChromeAppComponent for the ChromeApplication.
     */
    public static ChromeAppComponent getComponent() {
        // Double-checked locking: the fast path skips the lock once built, and the recheck inside
        // the lock stops two racing threads from each creating a component.
        if (sComponent == null) {
            synchronized (sLock) {
                if (sComponent == null) {
                    sComponent = createComponent();
                }
            }
        }
        return sComponent;
    }

    private static ChromeAppComponent createComponent() {
        // A factory registered in ModuleFactoryOverrides replaces the default module; when none is
        // registered (null) the default constructor is used.
        ChromeAppModule.Factory appModuleFactory =
                ModuleFactoryOverrides.getOverrideFor(ChromeAppModule.Factory.class);
        ChromeAppModule appModule =
                (appModuleFactory == null) ? new ChromeAppModule() : appModuleFactory.create();

        // Same override lookup as above, applied to the app-hooks module.
        AppHooksModule.Factory hooksModuleFactory =
                ModuleFactoryOverrides.getOverrideFor(AppHooksModule.Factory.class);
        AppHooksModule hooksModule =
                (hooksModuleFactory == null) ? new AppHooksModule() : hooksModuleFactory.create();

        // Both modules are supplied to the generated builder before build, so the component uses
        // the overridden or default instances chosen above.
        return DaggerChromeAppComponent.builder()
                .chromeAppModule(appModule)
                .appHooksModule(hooksModule)
                .build();
    }
}
