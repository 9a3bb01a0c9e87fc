/*
 * Keeps a single new tab page view and moves it into whichever frame asks for it. If the view
 * already sits in that frame, initNtp returns it untouched. Otherwise it detaches the view from
 * any old parent, inflates it on first use, attaches it at full size, binds the tab and resets it.
 * It then reports a first-view event once and checks the home tip.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixHomeTipUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.ui.UiUtils;

/**
 * Description:  ntp util
 */
public class VelretixNtpUtils {
    private static VelretixNtpUtils instance;
    public static final int DEFAULT_TYPE = 0;
    public static final int VELRETIX_ACTIVITY_TYPE = 1;
    public static final int VELRETIX_HOMEPAGE_ACTIVITY_TYPE = 2;

    private VelretixNtpView velretixNtpView;

    private VelretixNtpUtils() {}

    /**
     * Singleton created on first use; synchronized so that two first calls at the same time still
     * create only one instance.
     */
    public static synchronized VelretixNtpUtils getInstance() {
        if (VelretixNtpUtils.instance == null) {
            VelretixNtpUtils.instance = new VelretixNtpUtils();
        }
        return VelretixNtpUtils.instance;
    }

    public VelretixNtpView initNtp(FrameLayout frameLayout, Tab mTab, boolean isFirstFrame) {
        // This early return skips setTab and resetView, so the view keeps its current tab.
        if (velretixNtpView!=null&&velretixNtpView.getParent()!=null&&frameLayout==velretixNtpView.getParent()){
            return velretixNtpView;
       }

        if (velretixNtpView!=null){
            UiUtils.removeViewFromParent(velretixNtpView);
        }

        if (velretixNtpView ==null){
            velretixNtpView = (VelretixNtpView) LayoutInflater.from(frameLayout.getContext()).inflate(R.layout.velretix_ntp_layout,null);
            FrameLayout searchLayout = velretixNtpView.findViewById(R.id.ntp_frame);
            velretixNtpView.setTopSearchBox(searchLayout);
            // A freshly inflated view is reset with isFirstFrame set to false, whatever the caller
            // passed.
            isFirstFrame = false;
        }
        VelretixBrowserApi.getVelretixBrowserApi().showTabSwitchToolBar(true);

        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        velretixNtpView.setTab(mTab);
        frameLayout.addView(velretixNtpView);
        velretixNtpView.bringToFront();
        velretixNtpView.resetView(isFirstFrame);
        // Both preferences default to true. Writing false below makes the event fire only once,
        // until the preferences are cleared.
        if (VelretixSharedPreferencesManager.getInstance().readBoolean("VELRETIX_4_GUIDE_IS_NEW_USER", true)
                && VelretixSharedPreferencesManager.getInstance().readBoolean("homepagefirst_view", true)) {
            VelretixReportBuilderManager.reportFirebaseOnlyKey("homepagefirst_view");
            VelretixSharedPreferencesManager.getInstance().writeBoolean("homepagefirst_view", false);
        }

        VelretixHomeTipUtils.get().checkHomeTip(VelretixBrowserApi.getChrome());
        return velretixNtpView;
    }

    public VelretixNtpView getVelretixNtpView() {
        return velretixNtpView;
    }
}
