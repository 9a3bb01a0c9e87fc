/*
 * Holds one process-wide WebContents hosted in a ThinWebView for the new tab page feed. The first
 * getThinWebView call creates it, and later calls reuse it with a new size and new layout
 * references. Observers on the WebContents drive the shared state: finished navigations set
 * isLoadEnd, isLoadSuccess and isCaptureAble. The first non-empty paint removes placeholder views
 * registered through setRefresher, and failures and stops post a refresh result on the event bus.
 * Stops on listed hosts also run a page script. refreshNews and refreshNewsError force a reload
 * and drop the placeholders, while capture takes a paint preview only when isCaptureAble is set
 * and the page has stopped loading.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.velretix.browser.R;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.platform.DeviceUtils;
import org.chromium.base.Callback;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.HotWebViewItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.ui.HotWebLayout;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportEntity;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.SkeletonScreen;
import org.chromium.chrome.browser.WebContentsFactory;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.paint_preview.services.PaintPreviewThinService;
import org.chromium.chrome.browser.paint_preview.services.PaintPreviewThinServiceFactory;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.components.embedder_support.delegate.WebContentsDelegateAndroid;
import org.chromium.components.embedder_support.util.UrlConstants;
import org.chromium.components.embedder_support.util.UrlUtilities;
import org.chromium.components.embedder_support.util.UrlUtilitiesJni;
import org.chromium.components.embedder_support.view.ContentView;
import org.chromium.components.thinwebview.ThinWebView;
import org.chromium.components.thinwebview.ThinWebViewConstraints;
import org.chromium.components.thinwebview.ThinWebViewFactory;
import org.chromium.content_public.browser.GlobalRenderFrameHostId;
import org.chromium.content_public.browser.JavaScriptCallback;
import org.chromium.content_public.browser.LoadUrlParams;
import org.chromium.content_public.browser.NavigationHandle;
import org.chromium.content_public.browser.WebContents;
import org.chromium.content_public.browser.WebContentsObserver;
import org.chromium.ui.OverscrollRefreshHandler;
import org.chromium.ui.base.ActivityWindowAndroid;
import org.chromium.ui.base.IntentRequestTracker;
import org.chromium.ui.base.ViewAndroidDelegate;
import org.chromium.url.GURL;

public class VelretixThinWebManager {
    public static final String TAG = "VelretixThinWebManager";
    private ThinWebView mThinWebView;
    private WebContents mWebContents;
    /**
     * Set only by a committed, non-error main-frame navigation. Every later finished navigation or
     * main-frame load failure clears it, so capture stays off until the current page succeeds.
     */
    private boolean isCaptureAble = false;
    /**
     * Placeholder group from setRefresher; it is emptied, hidden and dropped on the first paint or
     * on a refresh.
     */
    private ViewGroup pre_view;
    private SkeletonScreen mSkeleton;
    private View mSkeletonView;
    /**
     * Counts reported navigation errors for the initial url. It is never reset, so at most three
     * are reported for the life of the singleton.
     */
    private int count = 0;
    private VelretixNtpView mNtpView;
    private HotWebLayout mLayout;
    /**
     * Replayed to each new layout in getThinWebView, so a layout attached after the load still
     * learns the load ended.
     */
    private boolean isLoadEnd;
    /**
     * While true, refreshNewsError returns without reloading; refreshNews clears it before
     * reloading.
     */
    private boolean isLoadSuccess;
    /**
     * Even with zero delay the removal is posted, so it runs on a later turn of the handler's
     * looper instead of inside the observer callback.
     */
    private static final int DEFAULT_INITIAL_REMOVE_DELAY_MS = 0;
    /**
     * Lazy holder: the instance is created on the first get() call, and class initialization
     * guarantees only one is built.
     */
    private static class Holder{
        private static final VelretixThinWebManager INSTANCE = new VelretixThinWebManager();
    }
    public static VelretixThinWebManager get(){
        return Holder.INSTANCE;
    }

    private VelretixThinWebManager(){

    }

    public boolean contentsAllowedForPaintPreview(WebContents webContents) {
        // Allow only http and https schemes. No chrome:// pages allowed.
        final GURL url = webContents.getLastCommittedUrl();
        // The capture flag must also be set, and Google search result urls are rejected even
        // though they are https.
        return isCaptureAble && UrlUtilities.isHttpOrHttps(url) && !UrlUtilitiesJni.get().isGoogleSearchUrl(url.getSpec());
    }

    /**
     * Also requires the page to be idle, so capture() does nothing while a load runs or before any
     * successful navigation.
     */
    public boolean qualifiesForCapture(WebContents baseWebContents) {
        return baseWebContents != null
                && contentsAllowedForPaintPreview(baseWebContents)
                && !baseWebContents.isLoading();
    }



    /**
     * The url only matters on the first call, where it is loaded and captured by the observer.
     * Later calls only swap ntpView and webLayout, replay isLoadEnd and apply the new width and
     * height.
     */
    public ThinWebView getThinWebView(String url, VelretixNtpView ntpView, HotWebLayout webLayout, int width, int height){
        mNtpView = ntpView;
        mLayout = webLayout;
        // Runs once; afterwards mThinWebView is non-null and the WebContents is never rebuilt
        // here.
        if (mThinWebView == null) {
            mWebContents = WebContentsFactory.createWebContents(Profile.getLastUsedRegularProfile(), true);
            ContentView cv = ContentView.createContentView(VelretixBrowserApi.getChrome(), null, mWebContents);
            ActivityWindowAndroid activityWindowAndroid = VelretixBrowserApi.getChrome().getWindowAndroid();
            mWebContents.initialize(/* productVersion= */ "112.0.5615.39",
                    ViewAndroidDelegate.createBasicDelegate(cv), cv, activityWindowAndroid, WebContents.createDefaultInternalsHolder());
            cv.setWebContents(mWebContents);
            // Used only to resolve the background colour below, with the application context as
            // the fallback.
            Context chrome = VelretixBrowserApi.getChrome();
            if (chrome == null) {
                chrome = ContextUtils.getApplicationContext();
            }
            mWebContents.getNavigationController().loadUrl(new LoadUrlParams(url));
            WebContentsDelegateAndroid wcd = new WebContentsDelegateAndroid(){

                @Override
                public void webContentsCreated(WebContents sourceWebContents, long openerRenderProcessId, long openerRenderFrameId, String frameName, GURL targetUrl, WebContents newWebContents) {
                    super.webContentsCreated(sourceWebContents, openerRenderProcessId, openerRenderFrameId, frameName, targetUrl, newWebContents);
                    if (mNtpView != null) {
                        mNtpView.setVisibility(View.INVISIBLE);
                    }
                    boolean isIncognito = VelretixBrowserApi.getChrome().getCurrentTabCreator().getTabModel().isIncognito();
                    VelretixBrowserApi.getVelretixBrowserApi().openUrl(VelretixBrowserApi.getChrome(), targetUrl.getSpec(), isIncognito, false);
                }
            };
            ThinWebViewConstraints constraints = new ThinWebViewConstraints();
            constraints.supportsOpacity = true;
            constraints.backgroundColor = ContextCompat.getColor(chrome, R.color.velretix_b1);
            IntentRequestTracker intentRequestTracker =
                    activityWindowAndroid != null ? activityWindowAndroid.getIntentRequestTracker() : null;
            ThinWebView thinWebView = ThinWebViewFactory.create(ContextUtils.getApplicationContext(), constraints, intentRequestTracker);
            thinWebView.setAlpha(1);
            thinWebView.attachWebContents(mWebContents, cv, wcd);
            mThinWebView = thinWebView;
            mWebContents.addObserver(new WebContentsObserver(){

                @Override
                public void didStartLoading(GURL url) {
                    super.didStartLoading(url);
                }

                @Override
                public void didFinishLoadInPrimaryMainFrame(GlobalRenderFrameHostId rfhId, GURL url, boolean isKnownValid, int rfhLifecycleState) {
                    super.didFinishLoadInPrimaryMainFrame(rfhId, url, isKnownValid, rfhLifecycleState);
                    Log.e("xxy_web", "finish");
                }

                @Override
                public void didFirstVisuallyNonEmptyPaint() {
                    // Both clean-ups mirror the ones in refreshNews, so whichever comes first
                    // releases the placeholders and the other finds them null.
                    new Handler().postDelayed(() -> {
                        if (pre_view != null) {
                            pre_view.removeAllViews();
                            pre_view.setVisibility(View.GONE);
                            pre_view = null;
                        }

                        if (mSkeleton != null) {
                            mSkeleton.hide();
                            if (mSkeletonView != null) {
                                mSkeletonView.setVisibility(View.GONE);
                            }

                            mSkeleton = null;
                            mSkeletonView = null;
                        }
                    }, DEFAULT_INITIAL_REMOVE_DELAY_MS);
                }

                @Override
                public void didFailLoad(boolean isInPrimaryMainFrame, int errorCode, GURL failingUrl, int rfhLifecycleState) {
                    super.didFailLoad(isInPrimaryMainFrame, errorCode, failingUrl, rfhLifecycleState);
                    // Subframe failures are ignored; only a main-frame failure ends the refresh
                    // indicator, disables capture and reports the error code.
                    if (!isInPrimaryMainFrame) {
                        return;
                    }
                    LiveDataBus.getInstance().with(HotWebViewItem.REFRESH_RESULT, Boolean.class).postValue(true);
                    Log.e("xxy_home", "hot load fail--->" + failingUrl.getSpec());
                    isCaptureAble = false;
                    VelretixReportBuilderManager.reportBundle("homepage_newscontent_error", new ReportBundle.Builder().putString("error_msg", "" + errorCode).build(), "key_firebase");
                }

                @Override
                public void didFinishNavigationInPrimaryMainFrame(NavigationHandle navigation) {
                    super.didFinishNavigationInPrimaryMainFrame(navigation);
                    Log.e("xxy_home", "error code -->" + navigation.errorCode() + "--->" + navigation.hasCommitted());
                    // Reports only failed, uncommitted navigations to the originally requested
                    // url, capped by count. For example, after three such failures count is 3 and
                    // a fourth failure is not reported.
                    if (navigation.errorCode() != 0 && !navigation.hasCommitted() && navigation.getUrl() != null && url.equals(navigation.getUrl().getSpec()) && count < 3) {
                        VelretixReportBuilderManager.reportHashmap(new VelretixReportEntity
                                .Builder()
                                .putInfo("event", "homepage_newscontent_view")
                                .putInfo("error_msg", navigation.errorCode())
                                .builder(), "key_tag_report");
                        count++;
                    }
                    // Cleared for every finished navigation and restored only in the success
                    // branch. A committed error page still marks the load as ended but keeps
                    // capture and isLoadSuccess off.
                    isCaptureAble = false;
                    if (navigation.errorCode() == 0 && navigation.hasCommitted()) {
                        isLoadEnd = true;
                        if (mLayout != null) {
                            mLayout.updateLoadEnd(true);
                        }
                        if (!navigation.isErrorPage()) {
                            isCaptureAble = true;
                            isLoadSuccess = true;
                        }
                    }
                }

                @Override
                public void didStopLoading(GURL url, boolean isKnownValid) {
                    super.didStopLoading(url, isKnownValid);
                    // Posted on every stop, as on failure, so listeners see the refresh end
                    // whether or not the load worked.
                    LiveDataBus.getInstance().with(HotWebViewItem.REFRESH_RESULT, Boolean.class).postValue(true);
                    // Only hosts that are keys of EVALUATE_JAVASCRIPT_HOST get the script. It
                    // calls the page function only if it exists, passing DeviceUtils getAaId and
                    // GetAuthWalletAddress as string arguments.
                    if (url != null && url.getHost() != null && UrlConstants.EVALUATE_JAVASCRIPT_HOST.containsKey(url.getHost())) {
                        String script = "(typeof doCP2uj54dBKnu === \"function\" && doCP2uj54dBKnu(\"" + DeviceUtils.getInstance().getAaId() + "\"," + "\"" + VelretixBackendAuthorization.GetAuthWalletAddress() + "\"))";
                        Log.d(TAG, "script rich&news: " + script);
                        mWebContents.evaluateJavaScript(script, new JavaScriptCallback() {
                            @Override
                            public void handleJavaScriptResult(String jsonResult) {
                                Log.d(TAG, "jsonResult rich&news: " + jsonResult);
                            }
                        });
                    }
                    // Sent on every stop, including stops that follow a failed load.
                    VelretixReportBuilderManager.reportBundle("homepage_newscontent_success", new ReportBundle.Builder().putString("result", "success").build(), "key_firebase");
                }

            });

            // 下拉刷新新闻
            mWebContents.setOverscrollRefreshHandler(new OverscrollRefreshHandler() {

                @Override
                public boolean start(int direction, float x, float y, boolean isDirectionUp) {
                    if (mLayout != null) {
                        mLayout.updatePull(true);
                    }
                    return true;
                }

                @Override
                public void pull(float x, float y) {

                }

                @Override
                public void release(boolean allowRefresh) {

                }

                @Override
                public void reset() {

                }

                @Override
                public void setEnabled(boolean enabled) {

                }
            });
        }
        // Runs on every call, so a newly passed layout gets the current load-end state even when
        // the view is reused.
        if (mLayout != null) {
            mLayout.updateLoadEnd(isLoadEnd);
        }
        mThinWebView.getView().setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return mThinWebView;
    }

    /**
     * Reloads unconditionally and clears isLoadSuccess, so until a navigation succeeds,
     * refreshNewsError will also reload.
     */
    public void refreshNews() {
        if (mWebContents != null) {
            isLoadSuccess = false;
            mWebContents.getNavigationController().reload(true);
        }
        if (pre_view != null) {
            pre_view.removeAllViews();
            pre_view.setVisibility(View.GONE);
            pre_view = null;
        }

        if (mSkeleton != null) {
            mSkeleton.hide();
            if (mSkeletonView != null) {
                mSkeletonView.setVisibility(View.GONE);
            }
            mSkeleton = null;
            mSkeletonView = null;
        }
        // 埋点
        VelretixReportBuilderManager.reportFirebaseOnlyKey("homepage_newscontent_reload");
    }

    /**
     * Does the same reload and placeholder clean-up as refreshNews, without the report, and is
     * skipped once the current page has loaded successfully.
     */
    public void refreshNewsError() {
        if (isLoadSuccess) {
            return;
        }
        if (mWebContents != null) {
            isLoadSuccess = false;
            mWebContents.getNavigationController().reload(true);
        }
        if (pre_view != null) {
            pre_view.removeAllViews();
            pre_view.setVisibility(View.GONE);
            pre_view = null;
        }

        if (mSkeleton != null) {
            mSkeleton.hide();
            if (mSkeletonView != null) {
                mSkeletonView.setVisibility(View.GONE);
            }
            mSkeleton = null;
            mSkeletonView = null;
        }
    }

    public void capture() {
        // A failed capture closes the "HomePage" capture; a successful one is left in place.
        if (qualifiesForCapture(mWebContents)) {
            final PaintPreviewThinService preview_service = PaintPreviewThinServiceFactory.getServiceInstance();
            preview_service.captureWebConetens("HomePage", mWebContents, new Callback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (!result) {
                        preview_service.closeCapture("HomePage");
                    }
                    Log.e("xxy_ntp", "caputre result-->" + result);
                }
            });
        }
    }

    /**
     * Replaces any earlier group without clearing it; only the latest one is removed on first
     * paint or refresh.
     */
    public void setRefresher(ViewGroup root) {
        pre_view = root;
    }

    /**
     * The skeleton and its view are hidden and released together, as one pair.
     */
    public void setRefresher(SkeletonScreen skeleton, View skeletonView) {
        mSkeleton = skeleton;
        mSkeletonView = skeletonView;
    }
}
