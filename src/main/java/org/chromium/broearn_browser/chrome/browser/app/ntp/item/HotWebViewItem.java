/*
 * Shows the "HomePage" paint-preview capture when one exists, and a shimmer skeleton when it does
 * not. Below it sits a live thin web view from VelretixThinWebManager, and both go inside a
 * HotWebLayout. The work runs in a post so the item view is laid out before its size is read. The
 * web view is made offset pixels taller and then moved up by the same amount. Tapping refresh
 * starts an endless spin, and any value posted on the REFRESH_RESULT bus channel stops it. Links
 * tapped in the preview open in a new tab.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixNtpView;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixThinWebManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.ui.HotWebLayout;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.RecyclerViewSkeletonScreen;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.Skeleton;
import org.chromium.chrome.browser.ActivityUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.night_mode.NightModeUtils;
import org.chromium.chrome.browser.paint_preview.services.PaintPreviewThinService;
import org.chromium.chrome.browser.paint_preview.services.PaintPreviewThinServiceFactory;
import org.chromium.chrome.browser.tab.TabLaunchType;
import org.chromium.chrome.browser.tabmodel.document.TabDelegate;
import org.chromium.components.paintpreview.player.PlayerManager;
import org.chromium.content_public.browser.LoadUrlParams;
import org.chromium.ui.base.PageTransition;
import org.chromium.url.GURL;

public class HotWebViewItem extends BaseItemImpl<String> {

    /**
     * Bus channel key. The Boolean posted on it is ignored; any post stops the spin.
     */
    public static String REFRESH_RESULT = "REFRESH_RESULT";

    /**
     * Extra pixels added to the web view's height, then hidden above the container by a negative
     * top margin.
     */
    private final int offset;
    private VelretixNtpView ntpView;
    private ImageView ivRefresh;
    private PlayerManager playerManager;
    /**
     * A single instance, so the removeObserver call in onBind can find the earlier registration.
     */
    private final Observer<Boolean> refreshObserver = aBoolean -> stopAnim();

    /**
     * Only link clicks do anything; every other callback is a no-op, and accessibility is reported
     * as off.
     */
    private PlayerManager.Listener listener = new PlayerManager.Listener() {
        @Override
        public void onLinkClick(GURL gurl) {
            // Invalid or empty links are ignored.
            if (gurl.isValid() && !gurl.isEmpty()) {
                openInNewTab(gurl.getSpec());
            }
        }
        @Override
        public boolean isAccessibilityEnabled() {
            return false;
        }
        @Override
        public void onAccessibilityNotSupported() {
        }
        @Override
        public void onCompositorError(int errorReason) {
        }
        @Override
        public void onViewReady() {
        }
        @Override
        public void onFirstPaint() {
        }
        @Override
        public void onUserInteraction() {
        }
        @Override
        public void onPullToRefresh() {
        }
        @Override
        public void onUserFrustration() {
        }
    };

    public HotWebViewItem(@Nullable String data, int offset) {
        super(data, R.layout.ntp_hot_webview_item, NtpItemType.NTP_HOT_WEB_VIEW_ITEM, 2);
        this.offset = offset;
    }

    public void setNtpView(VelretixNtpView ntpView) {
        this.ntpView = ntpView;
    }

    private void openInNewTab(String url) {
        TabDelegate tabDelegate = new TabDelegate(false);
        tabDelegate.createNewTab(new LoadUrlParams(url, PageTransition.LINK), TabLaunchType.FROM_LINK, null);
    }

    @Override
    public void onBind(BaseBroearnViewHolder baseViewHolder, int position) {
        // Deferred so that getWidth and getHeight below see the laid-out item rather than zero.
        baseViewHolder.itemView.post(() -> {
            PaintPreviewThinService paintPreviewThinService = PaintPreviewThinServiceFactory.getServiceInstance();
            RecyclerView rvSkeleton = (RecyclerView) baseViewHolder.getView(R.id.rv_skeleton);
            FrameLayout flPreview = (FrameLayout) baseViewHolder.getView(R.id.fl_preview);
            if (paintPreviewThinService.hasCapture("HomePage")) {
                boolean nightMode = VelretixBrowserApi.getVelretixBrowserApi().isNightMode(ContextUtils.getApplicationContext());
                Context contextThemeWrapper = NightModeUtils.wrapContextWithNightModeConfig(ContextUtils.getApplicationContext(), ActivityUtils.getThemeId(), nightMode);
                // The old player is destroyed before a new one is made, so each item keeps one
                // player alive across rebinds.
                if (playerManager != null) playerManager.destroy();
                playerManager = new PlayerManager(new GURL(""), contextThemeWrapper, paintPreviewThinService, "HomePage", listener, ContextCompat.getColor(flPreview.getContext(), R.color.velretix_b1), false);
                View view = playerManager.getView();
                rvSkeleton.setVisibility(View.GONE);
                // Cleared first so that repeated binds do not stack preview views.
                flPreview.removeAllViews();
                flPreview.setVisibility(View.VISIBLE);
                flPreview.addView(view);
                VelretixThinWebManager.get().setRefresher(flPreview);
            } else {
                flPreview.setVisibility(View.GONE);
                rvSkeleton.setVisibility(View.VISIBLE);
                RecyclerViewSkeletonScreen recyclerViewSkeletonScreen = Skeleton.bind(rvSkeleton)
                        .shimmer(true)
                        .angle(20)
                        .frozen(false)
                        .duration(3000)
                        .load(R.layout.skeleton_home_news_item)
                        .show();
                VelretixThinWebManager.get().setRefresher(recyclerViewSkeletonScreen, baseViewHolder.getView(R.id.rv_skeleton));
            }
            HotWebLayout hotWebLayout = (HotWebLayout) baseViewHolder.getView(R.id.cl_root);
            RecyclerView parentRecyclerView = adapter.getRecyclerView();
            // The parent list is passed on only when the adapter already has one.
            if (parentRecyclerView != null) hotWebLayout.setParentRecyclerView(parentRecyclerView);
            ivRefresh = (ImageView) baseViewHolder.getView(R.id.iv_refresh);
            // Starts the spin right after asking for a refresh; stopAnim ends it when
            // REFRESH_RESULT fires.
            ivRefresh.setOnClickListener(v -> {
                VelretixThinWebManager.get().refreshNews();
                showAnim();
            });
            VelretixThinWebManager velretixThinWebManager = VelretixThinWebManager.get();
            String data = getData();
            VelretixNtpView ntpView = this.ntpView;
            int width = baseViewHolder.itemView.getWidth();
            int height = baseViewHolder.itemView.getHeight();
            View webView = velretixThinWebManager.getThinWebView(data, ntpView, hotWebLayout, width, height + offset).getView();
            FrameLayout flContainer = (FrameLayout) baseViewHolder.getView(R.id.fl_container);
            // Removing it first lets a view that is already in this container be added again
            // without a duplicate-parent failure.
            flContainer.removeView(webView);
            flContainer.addView(webView);
            hotWebLayout.setThinWebView(webView);
            hotWebLayout.setFlContainerView(flContainer);
            // Applied after the view is attached, when its layout params come from this
            // FrameLayout. Example: offset 100 and item height 800 give a 900px view placed at top
            // -100, so its bottom lines up with the item's bottom.
            webView.post(() -> {
                final ViewGroup.LayoutParams lp = webView.getLayoutParams();
                if (lp instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) lp).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                }
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) lp).topMargin = -offset;
                }
                webView.setLayoutParams(lp);
            });
        });
        // Tied to the Chrome activity's lifecycle, so the observer is dropped when that activity
        // is destroyed. Each bind replaces the previous registration.
        LiveDataBus.getInstance().with(REFRESH_RESULT, Boolean.class).removeObserver(refreshObserver);
        LiveDataBus.getInstance().with(REFRESH_RESULT, Boolean.class).observe(VelretixBrowserApi.getChrome(), refreshObserver);
    }

    /**
     * This only tells the manager; it does not stop the spin itself.
     */
    public void refreshNewsError() {
        VelretixThinWebManager.get().refreshNewsError();
    }

    /**
     * Spins about the icon's centre once per second, repeating until stopAnim clears it. ivRefresh
     * is set only inside the posted bind, so this relies on that bind having run.
     */
    private void showAnim() {
        RotateAnimation animation =new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        ivRefresh.startAnimation(animation);
    }

    private void stopAnim() {
        ivRefresh.clearAnimation();
    }

}
