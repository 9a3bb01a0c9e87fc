/*
 * Gates the browser behind authentication through VelretixBiometric. init sets the shared
 * VelretixCommonUtils.LockActivityIsShow flag and starts the first prompt, after 200 ms or at
 * once. currentState decides what a button tap does. The error callback moves to password mode
 * when biometrics changed, or to enter mode when there is no biometric data; enter mode also
 * writes "browser_lock_key" false. On success the flag is cleared, the activity finishes, and any
 * pending VelretixCommonUtils.routeRunnable runs once. Back does nothing here.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.biometric.BiometricPrompt;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixBiometric;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;
import org.chromium.ui.widget.Toast;

public class VelretixLockActivity extends BasicActivity {
    /**
     * With isNeedDelay true the first prompt waits 200 ms after init.
     */
    public static void showLockActivity(Context context, boolean isNeedDelay) {
        Intent intent = new Intent(context, VelretixLockActivity.class);
        intent.putExtra(IS_NEED_DELAY, isNeedDelay);
        context.startActivity(intent);
        // The no-animation transition is applied only when the caller is an Activity.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    private static final String IS_NEED_DELAY = "is_need_delay";
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PASSWORD = 1;
    private static final int STATE_ENTER = 2;
    /**
     * Starts at STATE_NORMAL; only the error callback changes it.
     */
    private int currentState = STATE_NORMAL;

    private AppCompatTextView tvTips;
    private AppCompatTextView btnLock;

    @Override
    public int initLayout() {
        return R.layout.activity_velretix_lock;
    }

    @Override
    protected void init() {
        super.init();
        // Reset to false only on successful authentication or when leaving through the enter
        // state.
        VelretixCommonUtils.LockActivityIsShow = true;
        tvTips = findViewById(R.id.tv_tips);
        btnLock = findViewById(R.id.btn_lock);
        btnLock.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // STATE_NORMAL retries the default prompt, STATE_PASSWORD asks for password mode,
                // and STATE_ENTER leaves without authenticating.
                switch (currentState) {
                    case STATE_NORMAL:
                        authenticate(false);
                        break;
                    case STATE_PASSWORD:
                        authenticate(true);
                        break;
                    case STATE_ENTER:
                        // Writes the lock preference false again, clears the shared flag, then
                        // closes the lock screen.
                        SharedPreferencesManager.getInstance().writeBoolean("browser_lock_key", false);
                        VelretixCommonUtils.LockActivityIsShow = false;
                        finish();
                        break;
                }
            }
        });
        boolean isNeedDelay = getIntent().getBooleanExtra(IS_NEED_DELAY, false);
        // The first prompt is always the non-password mode; the button later switches mode if an
        // error asks for it.
        findViewById(R.id.root).postDelayed(() -> {
            authenticate(false);
        }, isNeedDelay ? 200 : 0);
    }

    private void authenticate(boolean toPasswordMode) {
        VelretixBiometric.get().authenticatePassword(this, toPasswordMode, " ", " ", new VelretixBiometric.VelretixBiometricCallBack() {
            @Override
            public void success(BiometricPrompt.AuthenticationResult result) {
                VelretixCommonUtils.LockActivityIsShow = false;
                finish();
                // The route is run after finish and then nulled, so each stored runnable runs at
                // most once.
                if (VelretixCommonUtils.routeRunnable != null) {
                    VelretixCommonUtils.routeRunnable.run();
                    VelretixCommonUtils.routeRunnable = null;
                }
            }

            @Override
            public void error(int businessCode, String errorMsg) {
                switch (businessCode) {
                    // Biometrics changed: the button switches to the password label and a
                    // password-mode prompt starts right away.
                    case VelretixBiometric.BIOMETRIC_CHANGE_CODE:
                        if (btnLock != null) {
                            btnLock.setText(R.string.velretix_lock_btn_password);
                        }
                        currentState = STATE_PASSWORD;
                        authenticate(true);
                        break;
                    // No biometric data: a tip is shown, the lock preference is turned off, and
                    // the button becomes an enter button so the next tap simply closes.
                    case VelretixBiometric.BIOMETRIC_NO_DATA_CODE:
                        if (tvTips != null) {
                            tvTips.setVisibility(View.VISIBLE);
                            tvTips.setText(R.string.velretix_lock_tips_no_data);
                        }
                        SharedPreferencesManager.getInstance().writeBoolean("browser_lock_key", false);
                        if (btnLock != null) {
                            btnLock.setText(R.string.velretix_lock_btn_enter);
                        }
                        currentState = STATE_ENTER;
                        break;
                    // Both lockout codes only toast the message and fall through to default;
                    // currentState stays the same, so the next tap retries the same mode.
                    case VelretixBiometric.BIOMETRIC_ERROR_LOCKOUT:
                    case VelretixBiometric.BIOMETRIC_ERROR_PERMANENT:
                        Toast.makeText(VelretixLockActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    default:
                }
            }
        });
    }

    /**
     * Left empty so Back cannot dismiss the lock screen without authenticating.
     */
    @Override
    public void onBackPressed() {
    }
}
