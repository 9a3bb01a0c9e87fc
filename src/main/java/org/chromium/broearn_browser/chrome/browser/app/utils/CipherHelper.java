package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.biometric.BiometricManager;

import java.security.Key;
import java.security.KeyStore;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.chromium.base.ContextUtils;

/**
 * Keeps an Android Keystore key that is bound to the enrolled biometrics: the system voids it when
 * a fingerprint is added or removed, which is how an enrollment change is noticed. The key's
 * cipher is what BiometricPrompt unlocks.
 */
public class CipherHelper {
    public static final String NO_CHANGE = "No Change";
    public static final String CHANGE_FINGER = "Change Finger";
    public static final String CHANGE_NO_FINGER = "Change No Finger";

    private static final String KEYSTORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "velretix_biometric_key";
    private static final String TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;
    private static final String KEY_UNIQUE_ID = "VELRETIX_BIOMETRIC_UNIQUE_ID";

    private CipherHelper() {
    }

    private static class Holder {
        private static final CipherHelper INSTANCE = new CipherHelper();
    }

    public static CipherHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A cipher ready for BiometricPrompt, or null when the keystore cannot give one (for example
     * when the enrollment changed and the key is void). With isOpen the key is made anew first,
     * since turning the lock on starts from the current enrollment.
     */
    public Cipher getCipher(Context context, boolean isOpen) {
        try {
            if (isOpen || loadKey() == null) {
                createKey();
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, loadKey());
            return cipher;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * NO_CHANGE when the enrollment is the one the key was made with (or no key was made yet),
     * CHANGE_NO_FINGER when every fingerprint was removed, CHANGE_FINGER when they changed.
     */
    public String getFingerChange() {
        try {
            Key key = loadKey();
            if (key == null) {
                return NO_CHANGE;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return NO_CHANGE;
        } catch (KeyPermanentlyInvalidatedException e) {
            int status = BiometricManager.from(ContextUtils.getApplicationContext())
                    .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
            return status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ? CHANGE_NO_FINGER
                                                                            : CHANGE_FINGER;
        } catch (Exception e) {
            return NO_CHANGE;
        }
    }

    /**
     * Takes the current enrollment as the new baseline: the key is made anew and a new
     * identifier is issued.
     */
    public void updateNewInfo() {
        try {
            createKey();
        } catch (Exception e) {
            // Without a keystore there is no baseline to renew.
        }
        VelretixSharedPreferencesManager.getInstance()
                .writeString(KEY_UNIQUE_ID, UUID.randomUUID().toString());
    }

    /**
     * Identifier of the biometric baseline; it changes each time updateNewInfo renews it.
     */
    public String getNewUniqueId() {
        String id = VelretixSharedPreferencesManager.getInstance().readString(KEY_UNIQUE_ID, "");
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
            VelretixSharedPreferencesManager.getInstance().writeString(KEY_UNIQUE_ID, id);
        }
        return id;
    }

    private Key loadKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE);
        keyStore.load(null);
        return keyStore.getKey(KEY_ALIAS, null);
    }

    private SecretKey createKey() throws Exception {
        KeyGenerator generator =
                KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE);
        generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                               .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                               .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                               .setUserAuthenticationRequired(true)
                               .setInvalidatedByBiometricEnrollment(true)
                               .build());
        return generator.generateKey();
    }
}
