/*
 * Shows the closing screen of the new-user guide and picks its message from an int extra. It also
 * writes VELRETIX_NEW_GUIDE_END_IN_ERROR, which the guide rows read to lock their buttons. The OK
 * button closes the screen and logs a click. When the activity is destroyed, it posts a delayed
 * call that clears new-user and guide-mode state on VelretixGuideManager.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide;

import android.transition.Fade;
import android.view.View;
import android.widget.TextView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class GuideErrorActivity extends BasicActivity {
    private int type;
    public static final String GUIDE_ERRO_TYEP = "GUIDE_ERRO_TYEP";
    private TextView tip;
    private View okButton;

    @Override
    public int initLayout() {
        getWindow().setEnterTransition(new Fade());
        getWindow().setExitTransition(new Fade());
        return R.layout.velretix_guide_error;
    }

    @Override
    protected void init() {
        super.init();
        type = getIntent().getIntExtra(GUIDE_ERRO_TYEP, 0);

        tip = findViewById(R.id.tip);
        okButton = findViewById(R.id.ok_button);

        // A value of 0 selects the normal finish text, and 0 is also the value when the extra is
        // absent. Any other value selects the error text.
        if (type == 0) {
            tip.setText(getString(R.string.velretix_guide_finish));
        } else {
            tip.setText(getString(R.string.velretix_guide_finish_error));
        }

        okButton.setOnClickListener(v -> {
            finish();
            VelretixReportBuilderManager.reportBundle("newuserflow_earnmoreput_click", new ReportBundle.Builder().build(), "key_firebase");
        });

        // This is written on every launch whatever the type, so even the type 0 screen marks the
        // guide as ended.
        VelretixSharedPreferencesManager.getInstance().writeBoolean("VELRETIX_NEW_GUIDE_END_IN_ERROR", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reset is posted to the main browser window's decor view with a 400 ms delay, so it
        // runs after this activity's teardown instead of during it.
        VelretixBrowserApi.getChrome().getWindow().getDecorView().postDelayed(() -> {
            VelretixGuideManager.get().setNewUser(false, true);
            VelretixGuideManager.get().setInGuideMode(5, false);
        }, 400);
    }
}
