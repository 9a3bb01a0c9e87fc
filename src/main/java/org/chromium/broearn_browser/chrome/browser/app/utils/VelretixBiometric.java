/*
 * Runs two authentication flows. Each flow asks BiometricManager what the device supports through
 * isSupportBiometric, may override that answer with CipherHelper's enrolment-change check, and
 * then either reports an error or shows a prompt. The strong flow gets a Cipher from CipherHelper
 * and binds it to the prompt as a CryptoObject. The credential flow shows its prompt without one.
 * On success, CipherHelper.updateNewInfo runs before the callback's success. The credential flow
 * always calls it; the strong flow calls it only when hasOpenBiometric is true.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.velretix.browser.R;

import javax.crypto.Cipher;

/**
 * Singleton around androidx BiometricPrompt. authenticate allows only strong biometrics bound to a
 * Cipher. authenticatePassword also accepts weak biometrics and the device PIN, pattern or
 * password. Both report through VelretixBiometricCallBack using the codes below.
 */
public class VelretixBiometric {

    public static final String TAG = "VelretixBiometric";
    public static final int BIOMETRIC_ERROR_UNAVAILABLE = 17895681;
    public static final int BIOMETRIC_ERROR_NONE_ENROLLED = 17895682;
    public static final int BIOMETRIC_ERROR_AUTHENTICATION = 17895683;
    /**
     * authenticatePassword sends this when CipherHelper reports "Change No Finger". authenticate
     * reports its own change case with the literal -101 instead.
     */
    public static final int BIOMETRIC_CHANGE_CODE = -100;
    public static final int BIOMETRIC_NO_DEVICE_CODE = -102;
    public static final int BIOMETRIC_ERROR_LOCKOUT = -104;
    public static final int BIOMETRIC_ERROR_PERMANENT = -105;
    public static final int BIOMETRIC_NO_DATA_CODE = -103;
    /**
     * Request code for the enrolment screen started by createCredentials; the caller's
     * onActivityResult matches on it.
     */
    public static final int BIOMETRIC_REQUEST_CODE = 1118481;

    private VelretixBiometric() {
    }


    private static class Holder {
        private static final VelretixBiometric INSTANCE = new VelretixBiometric();
    }

    public static VelretixBiometric get() {
        return Holder.INSTANCE;
    }


    /**
     * When hasOpenBiometric is false, any getFingerChange value other than "No Change" overrides
     * the support code with -101. This happens even when hardware is missing, and the string
     * itself becomes the error message. When it is true, the change check is skipped.
     */
    public void authenticate(FragmentActivity activity, boolean hasOpenBiometric, String title, String subTitle, VelretixBiometricCallBack biometricCallBack) {
        int isCode = isSupportBiometric(activity, false);
        String changeFinger = "";
        if (!hasOpenBiometric) {
            changeFinger = CipherHelper.getInstance().getFingerChange();
            if (!changeFinger.equals("No Change")) {
                isCode = -101;
            }
        }
        // The three availability failures all report BIOMETRIC_NO_DATA_CODE with different
        // messages. Any other support code, such as a required security update, reaches default
        // with the raw code in its message.
        switch (isCode) {
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                //没有生物识别功能
                if (biometricCallBack != null) {
                    biometricCallBack.error(BIOMETRIC_NO_DATA_CODE, "No biometric features available on this device.");
                }
                Log.e(TAG, "No biometric features available on this device.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                // Biometric features are currently
                // unavailable.此状态表示指纹设备当前不可用
                if (biometricCallBack != null) {
                    biometricCallBack.error(BIOMETRIC_NO_DATA_CODE, "Biometric features are currently unavailable.");
                }

                Log.e(TAG, "Biometric features are currently unavailable.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                // The user can't authenticate because no biometric or device credential is enrolled.此状态表示此设备上没有注册任何用户可识别的生物识别技术
                if (biometricCallBack != null) {
                    biometricCallBack.error(BIOMETRIC_NO_DATA_CODE, "The user can't authenticate because no biometric or device credential is enrolled.");
                }
                Log.e(TAG, "The user can't authenticate because no biometric or device credential is enrolled.");
                break;
            case BiometricManager.BIOMETRIC_SUCCESS:
                //如果返回为BIOMETRIC_SUCCESS，那么表示设备可进行可识别的身份验证。
                gotoAuthenticate(activity, hasOpenBiometric, title, subTitle, biometricCallBack);
                break;
            case -101:
                // The enrolled fingerprints have changed since the last successful authentication.
                if (biometricCallBack != null) {
                    biometricCallBack.error(-101, changeFinger);
                }
                break;
            default:
                if (biometricCallBack != null) {
                    biometricCallBack.error(BIOMETRIC_NO_DATA_CODE, "BIOMETRIC_CODE: " + isCode);
                }
                break;
        }
    }

    /**
     * A negative button text is set because DEVICE_CREDENTIAL is not allowed here;
     * BiometricPrompt's builder rejects prompts that have neither a negative button nor device
     * credential.
     */
    private void gotoAuthenticate(FragmentActivity activity, boolean hasOpenBiometric, String title, String subTitle, VelretixBiometricCallBack biometricCallBack) {
        /**
         * 调用以创建 {@link BiometricPrompt.PromptInfo} 实例。
         */
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subTitle)
                .setNegativeButtonText(activity.getString(R.string.cancel))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .setConfirmationRequired(false)
                .build();

        // Callbacks run on the activity's main thread through the main executor.
        BiometricPrompt biometricPrompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // A system cancel or a tap on the cancel button produces no callback at all. Both
                // lockout kinds are mapped to their own codes. Every other error becomes
                // BIOMETRIC_ERROR_AUTHENTICATION, with the numeric code and text in the message.
                if (biometricCallBack != null && errorCode != BiometricPrompt.ERROR_CANCELED && errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                    int outError = BIOMETRIC_ERROR_AUTHENTICATION;
                    if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                        outError = BIOMETRIC_ERROR_LOCKOUT;
                    } else if (errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                        outError = BIOMETRIC_ERROR_PERMANENT;
                    }
                    biometricCallBack.error(outError, "Authentication errorCode:" + errorCode + " error: " + errString);
                }
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // The CipherHelper record is refreshed only when the caller passes
                // hasOpenBiometric.
                if (hasOpenBiometric) {
                    CipherHelper.getInstance().updateNewInfo();
                }
                if (biometricCallBack != null) {
                    biometricCallBack.success(result);
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                if (biometricCallBack != null) {
                    biometricCallBack.error(BIOMETRIC_ERROR_AUTHENTICATION, "Authentication failed");
                }
            }
        });
        // If no Cipher is available, the method returns without showing a prompt and without
        // calling either callback method.
        Cipher cipher = CipherHelper.getInstance().getCipher(activity, hasOpenBiometric);
        if (cipher == null) return;
        BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(cipher);
        // The CryptoObject ties the prompt to the cipher, and the AuthenticationResult passed to
        // success carries it back.
        biometricPrompt.authenticate(promptInfo, cryptoObject);
    }

    /**
     * The change check is skipped when hasOpenKeyGuard is true or nothing is enrolled. Only the
     * exact string "Change No Finger" triggers it; other values, which authenticate would report,
     * are ignored here.
     */
    public void authenticatePassword(FragmentActivity activity, boolean hasOpenKeyGuard, String title, String subTitle, VelretixBiometricCallBack biometricCallBack) {
        int isCode = isSupportBiometric(activity, true);
        String changeFinger = "";
        if (!hasOpenKeyGuard && (isCode != BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED)) {
            changeFinger = CipherHelper.getInstance().getFingerChange();
            if (changeFinger.equals("Change No Finger")) {
                isCode = BIOMETRIC_CHANGE_CODE;
            }
        }
        // The three availability failures share one code and one message here.
        switch (isCode) {
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                if (biometricCallBack != null) {
                    biometricCallBack.error(BIOMETRIC_NO_DATA_CODE, "The user can't authenticate because no biometric or device credential is enrolled.");
                }
                break;
            case BiometricManager.BIOMETRIC_SUCCESS:
                //如果返回为BIOMETRIC_SUCCESS，那么表示设备可进行可识别的身份验证。
                gotoAuthenticateHavePassword(activity, hasOpenKeyGuard, title, subTitle, biometricCallBack);
                break;
            case BIOMETRIC_CHANGE_CODE:
                if (biometricCallBack != null) {
                    biometricCallBack.error(BIOMETRIC_CHANGE_CODE, changeFinger);
                }
                break;
            default:
                if (biometricCallBack != null) {
                    biometricCallBack.error(BIOMETRIC_NO_DATA_CODE, "BIOMETRIC_CODE: " + isCode);
                }
                break;
        }
    }

    /**
     * No negative button is set: DEVICE_CREDENTIAL is allowed, so the system supplies its own
     * fallback, and BiometricPrompt's builder rejects a negative button text together with device
     * credential.
     */
    private void gotoAuthenticateHavePassword(FragmentActivity activity, boolean hasOpenKeyGuard, String title, String subTitle, VelretixBiometricCallBack biometricCallBack) {
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subTitle)
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG
                        | BiometricManager.Authenticators.DEVICE_CREDENTIAL | BiometricManager.Authenticators.BIOMETRIC_WEAK)
                .setConfirmationRequired(false)
                .build();

        BiometricPrompt biometricPrompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // Unlike the strong flow, cancel and negative-button errors are reported too, as
                // BIOMETRIC_ERROR_AUTHENTICATION with the system text. Only the four listed codes
                // change the outgoing code.
                if (biometricCallBack != null) {
                    int outError = BIOMETRIC_ERROR_AUTHENTICATION;
                    if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS) {
                        outError = BIOMETRIC_NO_DATA_CODE;
                    } else if (errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                        outError = BIOMETRIC_ERROR_PERMANENT;
                    } else if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                        outError = BIOMETRIC_ERROR_LOCKOUT;
                    } else if (errorCode == BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL) {
                        outError = BIOMETRIC_NO_DEVICE_CODE;
                    }
                    biometricCallBack.error(outError, errString.toString());
                }
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // The record is refreshed on every success, whatever hasOpenKeyGuard is.
                CipherHelper.getInstance().updateNewInfo();
                if (biometricCallBack != null) {
                    biometricCallBack.success(result);
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                if (biometricCallBack != null) {
                    biometricCallBack.error(BIOMETRIC_ERROR_AUTHENTICATION, "failed");
                }
            }
        });
        // No CryptoObject is bound, so the result passed to success carries no cipher.
        biometricPrompt.authenticate(promptInfo);
    }

    /**
     * Returns BiometricManager's raw code. With true it accepts weak biometrics, strong biometrics
     * or a device credential; with false only strong biometrics count, matching the authenticators
     * each prompt later allows.
     */
    public int isSupportBiometric(Context context, boolean isSupportCredential) {
        BiometricManager biometricManager = BiometricManager.from(context);
        int isCode = biometricManager.canAuthenticate(isSupportCredential ?
                BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL | BiometricManager.Authenticators.BIOMETRIC_STRONG
                : BiometricManager.Authenticators.BIOMETRIC_STRONG);
        return isCode;
    }

    public void createCredentials(Activity activity) {
        // Settings.ACTION_BIOMETRIC_ENROLL and its authenticators extra are platform constants
        // introduced at API level 30. The extra asks the system screen to accept enrolment of any
        // of the three types.
        Intent enrollIntent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
        enrollIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL | BiometricManager.Authenticators.BIOMETRIC_STRONG);
        activity.startActivityForResult(enrollIntent, BIOMETRIC_REQUEST_CODE);

    }

    /**
     * error receives one of the codes above, or -101 from authenticate, together with a message.
     * In a single prompt it can fire several times before success.
     */
    public interface VelretixBiometricCallBack {
        void success(BiometricPrompt.AuthenticationResult result);

        void error(int errCodeE, String errMsg);
    }
}
