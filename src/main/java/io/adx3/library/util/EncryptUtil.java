package io.adx3.library.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The ad protocol's encoding of request bodies and answer data: AES-128 (ECB, PKCS5 padding) with
 * the UTF-8 bytes of the 16-character key, carried as Base64 text.
 */
public class EncryptUtil {
    private static final String CIPHER_PADDING = "AES/ECB/PKCS5Padding";

    public static String encode(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.encodeBytes(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decode(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_PADDING);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.decode(content)), StandardCharsets.UTF_8);
    }
}
