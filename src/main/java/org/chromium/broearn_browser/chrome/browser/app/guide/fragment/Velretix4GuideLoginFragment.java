/*
 * Last guide page, where the user either signs in with Google or skips. A createAccount callback
 * with code 0 and the no-account button both lead to changeGuideState. That method sends the
 * serialized guide steps as tutorial completion, writes guide preferences and closes the
 * activity's task. Any other code only shows a toast and leaves the user on the page to try again.
 * Each outcome is reported to Firebase.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide.fragment;

import android.text.SpannableString;
import android.view.View;

import com.velretix.browser.R;

import org.velretix.backend_api.VelretixBackendServiceNewbieTask;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.guide.BaseGuide4Fragment;
import org.chromium.broearn_browser.chrome.browser.app.guide.Velretix4GuideManager;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixAccountManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.ui.widget.Toast;

public class Velretix4GuideLoginFragment extends BaseGuide4Fragment {

    private View google, noAccount;

    @Override
    protected void init(View view) {
        super.init(view);

        google = view.findViewById(R.id.google);
        noAccount = view.findViewById(R.id.noAccount);
        google.setOnClickListener(
                new FastClickListener() {
                    @Override
                    protected void fastClick(View v) {
                        VelretixReportBuilderManager.reportFirebaseOnlyKey(
                                "install_sign_in_click_continue");
                        VelretixAccountManager.get()
                                .createAccount(
                                        1,
                                        code -> {
                                            Log.e("guide", "google login createAccount:" + code);
                                            if (code == 0) {
                                                // changeGuideState runs before the success report,
                                                // so the event is sent after finishAndRemoveTask has
                                                // been requested.
                                                changeGuideState();
                                                VelretixReportBuilderManager.reportBundle(
                                                        "install_sign_in_result",
                                                        new ReportBundle.Builder()
                                                                .putString("result", "success")
                                                                .build(),
                                                        "key_firebase");
                                            } else {
                                                // Failure keeps the guide open and its preferences
                                                // untouched, so the user can tap again or choose no
                                                // account.
                                                Toast.makeText(
                                                                ContextUtils.getApplicationContext(),
                                                                ContextUtils.getApplicationContext().getString(
                                                                        R.string.google_login_error),
                                                                Toast.LENGTH_LONG)
                                                        .show();
                                                VelretixReportBuilderManager.reportBundle(
                                                        "install_sign_in_result",
                                                        new ReportBundle.Builder()
                                                                .putString("result", "failed")
                                                                .build(),
                                                        "key_firebase");
                                            }
                                        });
                    }
                });
        noAccount.setOnClickListener(
                new FastClickListener() {
                    @Override
                    protected void fastClick(View v) {
                        VelretixReportBuilderManager.reportFirebaseOnlyKey(
                                "install_sign_in_click_noaccount");
                        // Skipping sign-in ends the guide the same way a successful login does,
                        // without creating an account.
                        changeGuideState();
                    }
                });
        VelretixReportBuilderManager.reportFirebaseOnlyKey("install_sign_in_view");
    }

    public void changeGuideState() {
        // The step object, including values set by earlier pages such as the dapp flag from
        // GuideDappFragment, is serialized now, so later changes to it aren't sent.
        String guideJson = GsonTools.toJsonStr(Velretix4GuideManager.get().getGuide4Step());
        Log.e("guide", "guide guide4Step:" + guideJson);
        // The completion callback only logs its result; the preferences are written and the task
        // is finished without waiting for it.
        VelretixBackendServiceNewbieTask.SendTutorialCompletion(
                (bBase, t) -> {
                    Log.e("guide", "guide SendTutorialCompletion:" + bBase);
                },
                guideJson);
        // Both preferences are written before the activity is closed, so they are stored even if
        // the task ends right after.
        VelretixSharedPreferencesManager.getInstance().writeBoolean("velretix_4_guide", false);
        VelretixSharedPreferencesManager.getInstance()
                .writeLong("VELRETIX_GIDE_END_TIME", System.currentTimeMillis());
        // finishAndRemoveTask closes the activity and removes its task from recents; with no
        // attached activity this step is skipped, but the preference writes above have already
        // happened.
        if (getActivity() != null) getActivity().finishAndRemoveTask();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_guide_login;
    }

    @Override
    public SpannableString getTitle() {
        return new SpannableString(
                ContextUtils.getApplicationContext().getString(R.string.guide4_login_tip));
    }

    @Override
    public void tryAgain() {}

    @Override
    public void onResume() {
        super.onResume();
        // Written true on every resume, so it stays set once this page has been shown, even if the
        // user leaves without finishing.
        VelretixSharedPreferencesManager.getInstance().writeBoolean("velretix_4_guide_last", true);
    }
}
