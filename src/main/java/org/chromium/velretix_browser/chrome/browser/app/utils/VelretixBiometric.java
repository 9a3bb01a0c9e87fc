/*
 * Offers two prompt flows over androidx BiometricPrompt. authenticate allows strong biometrics
 * only and ties the prompt to a Cipher from CipherHelper. authenticatePassword also allows weak
 * biometrics and the device credential, without a crypto object. Each flow first checks support
 * with isSupportBiometric using its own authenticator set. When isOpen is false, each then asks
 * CipherHelper whether fingerprints changed and turns the outcome into a code. createCredentials
 * opens the system enrollment screen.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.velretix.browser.R;

import javax.crypto.Cipher;

/**
 * Wraps androidx BiometricPrompt. Results reach the caller only through VelretixBiometricCallBack,
 * as success or as error with one of the codes below.
 */
public class VelretixBiometric {
    public static final String TAG = "VelretixBiometric";
    /**
     * Request code for the enrollment screen started by createCredentials. The caller's
     * onActivityResult has to match it.
     */
    public final static int BIOMETRIC_REQUEST_CODE = 1118481;
    /**
     * Negative codes passed to the callback's error. authenticate also uses a literal -101 for
     * changed fingerprints.
     */
    public static final int BIOMETRIC_CHANGE_CODE = -100;
    public static final int BIOMETRIC_NO_DATA_CODE = -103;
    public static final int BIOMETRIC_NO_DEVICE_CODE = -102;
    public static final int BIOMETRIC_ERROR_LOCKOUT = -104;
    public static final int BIOMETRIC_ERROR_PERMANENT = -105;

    public static final int BIOMETRIC_ERROR_UNAVAILABLE = 17895681;
    public static final int BIOMETRIC_ERROR_NONE_ENROLLED = 17895682;
    public static final int BIOMETRIC_ERROR_AUTHENTICATION = 17895683;

    public static VelretixBiometric get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final VelretixBiometric INSTANCE = new VelretixBiometric();
    }

    private VelretixBiometric() {
    }

    public void authenticate(FragmentActivity activity, boolean isOpen, String title, String subTitle, VelretixBiometricCallBack velretixBiometricCallBack) {
        // Stays empty when isOpen is true, because the change check is skipped.
        String fingerChange="";
        //指纹机制， isSupportBiometric() 只是获得了系统硬件，需要进一步判断
        int BIOMETRIC_CODE = isSupportBiometric(activity, false);
        if (!isOpen) {
            fingerChange = CipherHelper.getInstance().getFingerChange();
            // Any value other than "No Change" counts as changed. It overrides whatever the
            // support check returned, including hardware errors.
            if (!fingerChange.equals("No Change")) {
                // -101：指纹信息已变更
                BIOMETRIC_CODE = -101;
            }
        }
        switch (BIOMETRIC_CODE) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                gotoAuthenticate(activity, isOpen, title, subTitle, velretixBiometricCallBack);
                break;
            // No hardware, hardware unavailable and nothing enrolled are all reported as
            // BIOMETRIC_NO_DATA_CODE, each with its own message.
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                if (velretixBiometricCallBack != null) {
                    velretixBiometricCallBack.error(BIOMETRIC_NO_DATA_CODE, "No biometric features available on this device.");
                }
                Log.e(TAG, "No biometric features available on this device.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                if (velretixBiometricCallBack != null) {
                    velretixBiometricCallBack.error(BIOMETRIC_NO_DATA_CODE, "Biometric features are currently unavailable.");
                }
                Log.e(TAG, "Biometric features are currently unavailable.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                if (velretixBiometricCallBack != null) {
                    velretixBiometricCallBack.error(BIOMETRIC_NO_DATA_CODE, "The user can't authenticate because no biometric or device credential is enrolled.");
                }
                Log.e(TAG, "The user can't authenticate because no biometric or device credential is enrolled.");
                break;
            case -101:
                if (velretixBiometricCallBack != null) {
                    // Here the message is the string returned by getFingerChange itself.
                    velretixBiometricCallBack.error(-101, fingerChange);
                }
                break;
            // Any other support result, such as the unsupported or security-update results listed
            // in the isSupportBiometric comment, is reported with the raw code inside the message.
            default:
                if (velretixBiometricCallBack != null) {
                    velretixBiometricCallBack.error(BIOMETRIC_NO_DATA_CODE, "BIOMETRIC_CODE: " + BIOMETRIC_CODE);
                }
                break;
        }
    }

    private void gotoAuthenticate(FragmentActivity activity, boolean isOpen, String title, String subTitle
            , VelretixBiometricCallBack velretixBiometricCallBack) {
        // androidx requires a negative button text when DEVICE_CREDENTIAL is not allowed, as here.
        // Turning confirmation off lets passive biometrics succeed without an extra tap.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subTitle)
                .setNegativeButtonText(activity.getString(R.string.cancel))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .setConfirmationRequired(false)
                .build();

        BiometricPrompt biometricPrompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);

                        if (velretixBiometricCallBack != null) {
                            int i = BIOMETRIC_ERROR_AUTHENTICATION;
                            // Cancelling or pressing the negative button closes the prompt
                            // silently, and the callback gets nothing.
                            if (errorCode == BiometricPrompt.ERROR_CANCELED || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                                return;
                            } else if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                                //连续5次没通过
                                i = BIOMETRIC_ERROR_LOCKOUT;
                            } else if (errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                                //永久锁定，需要密码登录
                                i = BIOMETRIC_ERROR_PERMANENT;
                            }
                            velretixBiometricCallBack.error(i, "Authentication errorCode:" + errorCode + " error: " + errString);
                        }
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        // CipherHelper.updateNewInfo runs on success only in the isOpen flow.
                        if (isOpen) {
                            CipherHelper.getInstance().updateNewInfo();
                        }
                        if (velretixBiometricCallBack != null) {
                            velretixBiometricCallBack.success(result);
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        // The system calls this for each attempt it does not recognise while the
                        // prompt stays open. error can therefore fire several times before a final
                        // success or error.
                        if (velretixBiometricCallBack != null) {
                            velretixBiometricCallBack.error(BIOMETRIC_ERROR_AUTHENTICATION, "Authentication failed");
                        }
                    }
                });

        // The cipher is fetched after the prompt is built. If it is null, no prompt is shown and
        // no callback fires.
        Cipher cipher = CipherHelper.getInstance().getCipher(activity, isOpen);
        if (cipher == null) {
            return;
        }
        // Wrapping the cipher in a CryptoObject ties success to the key, and the result carries
        // the authorised cipher.
        biometricPrompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(cipher));
    }


    public void authenticatePassword(FragmentActivity activity, boolean isOpen, String title, String subTitle, VelretixBiometricCallBack velretixBiometricCallBack) {
        int BIOMETRIC_CODE = isSupportBiometric(activity, true);
        String fingerChange="";
        // When nothing is enrolled, the change check is skipped so the case is reported as no
        // data. Unlike authenticate, only "Change No Finger" maps to the change code here.
        if (!isOpen && BIOMETRIC_CODE != BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
            fingerChange = CipherHelper.getInstance().getFingerChange();
            if (fingerChange.equals("Change No Finger")) {
                BIOMETRIC_CODE = BIOMETRIC_CHANGE_CODE;
            }
        }
        switch (BIOMETRIC_CODE) {
            // The three unavailable cases share one code and one message.
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                if (velretixBiometricCallBack != null) {
                    velretixBiometricCallBack.error(BIOMETRIC_NO_DATA_CODE, "The user can't authenticate because no biometric or device credential is enrolled.");
                }
                break;
            case BiometricManager.BIOMETRIC_SUCCESS:
                gotoAuthenticateHavePassword(activity, isOpen, title, subTitle, velretixBiometricCallBack);
                break;
            case BIOMETRIC_CHANGE_CODE:
                if (velretixBiometricCallBack != null) {
                    velretixBiometricCallBack.error(BIOMETRIC_CHANGE_CODE, fingerChange);
                }
                break;
            default:
                if (velretixBiometricCallBack != null) {
                    velretixBiometricCallBack.error(BIOMETRIC_NO_DATA_CODE, "BIOMETRIC_CODE: " + BIOMETRIC_CODE);
                }
                break;

        }

    }

    private void gotoAuthenticateHavePassword(FragmentActivity activity, boolean isOpen, String title, String subTitle, VelretixBiometricCallBack velretixBiometricCallBack) {
        // No negative button is set because DEVICE_CREDENTIAL is allowed, and androidx rejects a
        // negative button in that case.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subTitle)
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK
                        | BiometricManager.Authenticators.BIOMETRIC_STRONG
                        | BiometricManager.Authenticators.DEVICE_CREDENTIAL
                )
                .setConfirmationRequired(false)
                .build();

        BiometricPrompt biometricPrompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        // Unlike the cipher flow, cancel and negative-button errors are not
                        // filtered out. They reach the callback as BIOMETRIC_ERROR_AUTHENTICATION
                        // with the system's message.
                        if (velretixBiometricCallBack != null) {
                            int i = BIOMETRIC_ERROR_AUTHENTICATION;
                            if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                                //连续5次没通过
                                i = BIOMETRIC_ERROR_LOCKOUT;
                            } else if (errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                                i = BIOMETRIC_ERROR_PERMANENT;
                            } else if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS) {
                                i = BIOMETRIC_NO_DATA_CODE;
                            } else if (errorCode == BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL) {
                                i = BIOMETRIC_NO_DEVICE_CODE;
                            }
                            velretixBiometricCallBack.error(i, errString.toString());
                        }
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        // Called on every success, whatever the value of isOpen.
                        CipherHelper.getInstance().updateNewInfo();
                        if (velretixBiometricCallBack != null) {
                            velretixBiometricCallBack.success(result);
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        if (velretixBiometricCallBack != null) {
                            velretixBiometricCallBack.error(BIOMETRIC_ERROR_AUTHENTICATION, "failed");
                        }
                    }
                });
        // Without a CryptoObject, success here is not bound to any key.
        biometricPrompt.authenticate(promptInfo);
    }

    /**
     * 返回 BiometricManager.canAuthenticate() 的结果：
     * BIOMETRIC_ERROR_NONE_ENROLLED // 设备上没有注册的生物识别。
     * BIOMETRIC_ERROR_NO_HARDWARE; // 设备缺少生物识别 硬件。
     * BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED // 设备中的一个或多个传感器需要更新安全信息才能使用。
     * BIOMETRIC_ERROR_UNSUPPORTED; // 不支持 Android 版本上的生物识别身份验证。
     * BIOMETRIC_ERROR_HW_UNAVAILABLE；// 生物识别硬件当前无法使用。
     * BIOMETRIC_SUCCESS // 成功
     */
    public int isSupportBiometric(Context activity, boolean isNeedPassword) {
        // With isNeedPassword true, the check uses weak biometrics, strong biometrics and the
        // device credential, matching gotoAuthenticateHavePassword. Otherwise it uses strong
        // biometrics only, matching gotoAuthenticate.
        BiometricManager biometricManager = BiometricManager.from(activity);
        int auth = biometricManager.canAuthenticate(isNeedPassword ?
                BiometricManager.Authenticators.BIOMETRIC_WEAK
                        | BiometricManager.Authenticators.BIOMETRIC_STRONG
                        | BiometricManager.Authenticators.DEVICE_CREDENTIAL
                : BiometricManager.Authenticators.BIOMETRIC_STRONG);
        return auth;
    }

    /**
     * success receives the system's AuthenticationResult. error receives one of this class's
     * codes, or -101, with a message.
     */
    public interface VelretixBiometricCallBack {
        void success(BiometricPrompt.AuthenticationResult result);

        void error(int code, String s);
    }

    public void createCredentials(Activity activity) {
        final Intent enrollIntent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
        // The extra tells the enrollment screen which authenticators the new enrollment should
        // satisfy: weak biometrics or the device credential.
        enrollIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                BiometricManager.Authenticators.BIOMETRIC_WEAK |
                        BiometricManager.Authenticators.DEVICE_CREDENTIAL);
        activity.startActivityForResult(enrollIntent, BIOMETRIC_REQUEST_CODE);
    }
}
