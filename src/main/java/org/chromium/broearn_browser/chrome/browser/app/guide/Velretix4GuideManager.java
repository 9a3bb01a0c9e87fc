/*
 * Keeps guide state in shared preferences: a flag saying whether the guide is still active, and a
 * Guide4StepBean with its step data, which is cached in memory after the first read. Callers get
 * the bean from getGuide4Step, change it, and then call saveGuide4Step. That call writes the same
 * cached object back as JSON, so changes are persisted only when it runs.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide;

import android.content.Intent;
import android.text.TextUtils;

import org.chromium.base.IntentUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.bean.Guide4StepBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class Velretix4GuideManager {

    public static final String VELRETIX_4_GUIDE = "velretix_4_guide";
    public static final String VELRETIX_4_GUIDE_STEP = "velretix_4_guide_step";
    public static final String VELRETIX_4_GUIDE_IS_NEW_USER = "VELRETIX_4_GUIDE_IS_NEW_USER";
    public static final String VELRETIX_4_GUIDE_LAST = "velretix_4_guide_last";

    private Velretix4GuideManager() {
    }

    public void showVelretix4Guide() {
        // The flag defaults to true, so when nothing is stored the guide page opens on the browser
        // activity.
        if (isIn4Guide()) {
            Intent intent = new Intent(VelretixBrowserApi.getChrome(), GuidePageActivity.class);
            IntentUtils.safeStartActivity(VelretixBrowserApi.getChrome(), intent);
        }
    }

    public boolean isIn4Guide() {
        return VelretixSharedPreferencesManager.getInstance().readBoolean(VELRETIX_4_GUIDE, true);
    }

    private Guide4StepBean guide4StepBean;

    public Guide4StepBean getGuide4Step() {
        // The preference is read only while no bean is cached. After that, writes to this key made
        // elsewhere are not picked up, because the cached object is returned.
        if (guide4StepBean == null) {
            String guide4StepJson = VelretixSharedPreferencesManager.getInstance().readString(VELRETIX_4_GUIDE_STEP, "");
            if (TextUtils.isEmpty(guide4StepJson)) {
                // With nothing stored, a default bean with an empty StepBean is built, so step is
                // non-null on this path.
                guide4StepBean = new Guide4StepBean();
                Guide4StepBean.StepBean stepBean = new Guide4StepBean.StepBean();
                guide4StepBean.step = stepBean;
            } else {
                // The parsed result is cached as it is. If parsing yields null, the next call
                // reads the preference again.
                guide4StepBean = GsonTools.parseResponseBean(guide4StepJson, Guide4StepBean.class);
            }
        }

        Log.e("guide", "guide  guide4:" + guide4StepBean);

        return guide4StepBean;
    }

    public void saveGuide4Step() {
        // getGuide4Step creates a default bean if none was loaded, so saving before any read
        // stores the default state.
        String step = GsonTools.toJsonStr(getGuide4Step());
        VelretixSharedPreferencesManager.getInstance().writeString(VELRETIX_4_GUIDE_STEP, step);
    }

    public static Velretix4GuideManager get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final Velretix4GuideManager INSTANCE = new Velretix4GuideManager();
    }


}
