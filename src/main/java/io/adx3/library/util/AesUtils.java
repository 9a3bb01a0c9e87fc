/*
 * Encrypts and decrypts strings with AES using a constant 16-character key and passes data in and
 * out as Base64 text through the package's Base64 helper. encrypt and decrypt use ECB with PKCS5
 * padding and no IV. encryptCBC and decryptCBC use CBC with a fixed IV built from IV_SEED, so text
 * made by one pair cannot be read back by the other. All four return null for blank input or a key
 * that fails the length check. They log any cipher or encoding error and rethrow it wrapped in a
 * RuntimeException.
 */
package io.adx3.library.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    //AES秘钥

    private final static String KEY = "AES_KEY_16_CHARS";
    /**
     * Its UTF-8 bytes become the CBC IV, which must be 16 bytes. Any other length makes cipher
     * init throw, and the CBC methods wrap that in a RuntimeException.
     */
    private static final String IV_SEED = "encryptionIntVec";
    private static final String ENCODING = "UTF-8";
    private static final String AES_ALGORITHM = "AES";
    /**
     * Transformation names for Cipher.getInstance. The ECB one takes no IV, while the CBC one
     * needs one at init.
     */
    private static final String CIPHER_PADDING = "AES/ECB/PKCS5Padding";
    private static final String CIPHER_CBC_PADDING = "AES/CBC/PKCS5Padding";


    /**
     * 实现AES加密
     * <p>
     * 前提： 1.KEY必须是16个字节      2.操作的数据必须是byte数组
     *
     * @param content
     * @return
     */
    public static String encrypt(String content) {
        // Blank content returns null before any cipher work, so callers must handle null as well
        // as exceptions.
        if (StringUtils.isBlank(content)) {
            LogUtils.Log("AES encrypt: the content is null!");
            return null;
        }

        // A length of 16 gives AES-128 as long as each character encodes to one UTF-8 byte. KEY is
        // a constant, so this check always goes the same way.
        if (StringUtils.isNotBlank(KEY) && KEY.length() == 16) {
            try {
                // 秘钥
                byte[] bytesKey = KEY.getBytes(ENCODING);
                SecretKeySpec secretKeySpec = new SecretKeySpec(bytesKey, AES_ALGORITHM);
                Cipher cipher = Cipher.getInstance(CIPHER_PADDING);
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

                //待加密的字符串
                byte[] bytesContent = content.getBytes(ENCODING);
                // doFinal pads to the next multiple of 16 bytes before Base64 encoding. For
                // example, 5 content bytes give 16, and exactly 16 give 32 because PKCS5 always
                // adds padding.
                byte[] result = cipher.doFinal(bytesContent);
                return Base64.encodeBytes(result);
            } catch (Exception e) {
                LogUtils.Log("AES encrypt exception:" + e.getMessage());
                throw new RuntimeException(e);
            }

        } else {
            LogUtils.Log("AES encrypt: the KEY is null or error!");
            return null;
        }
    }


    /**
     * 实现AES解密
     * <p>
     * 前提： 1.KEY必须是16个字节      2.操作的数据必须是byte数组
     *
     * @param content
     * @return
     */
    public static String decrypt(String content) {
        if (StringUtils.isBlank(content)) {
            LogUtils.Log("AES decrypt: the content is null!");
            return null;
        }

        if (StringUtils.isNotBlank(KEY) && KEY.length() == 16) {

            try {
                // 秘钥
                byte[] bytesKey = KEY.getBytes(ENCODING);
                SecretKeySpec secretKeySpec = new SecretKeySpec(bytesKey, AES_ALGORITHM);
                Cipher cipher = Cipher.getInstance(CIPHER_PADDING);

                // 待解密的字符串
                byte[] base64ContentStr = Base64.decode(content);
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
                byte[] result = cipher.doFinal(base64ContentStr);
                // The plaintext bytes are read back as UTF-8, the same encoding encrypt used.
                return new String(result, ENCODING);

            } catch (Exception e) {
                LogUtils.Log("AES decrypt exception:" + e.getMessage());
                throw new RuntimeException(e);
            }

        } else {
            LogUtils.Log("AES decrypt: the KEY is null or error!");
            return null;
        }
    }

    /**
     * 实现AES_CBC加密
     * <p>
     * 前提： 1.KEY必须是16个字节      2.IV_SEED必须是16个字节    3.操作的数据必须是byte数组
     *
     * @param content
     * @return
     */
    public static String encryptCBC(String content) {
        if (StringUtils.isBlank(content)) {
            LogUtils.Log("AES_CBC encrypt: the content is null!");
            return null;
        }

        if (StringUtils.isNotBlank(KEY) && KEY.length() == 16) {

            try {
                // 秘钥
                byte[] bytesKey = KEY.getBytes(ENCODING);
                SecretKeySpec secretKeySpec = new SecretKeySpec(bytesKey, AES_ALGORITHM);

                // 参数
                byte[] bytesIvSeed = IV_SEED.getBytes(ENCODING);
                // decryptCBC builds the same IV from IV_SEED; a different IV would garble the
                // first decrypted block.
                IvParameterSpec ivParameterSpec = new IvParameterSpec(bytesIvSeed);
                Cipher cipher = Cipher.getInstance(CIPHER_CBC_PADDING);
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
                //待加密的字符串
                byte[] bytesContent = content.getBytes(ENCODING);
                byte[] result = cipher.doFinal(bytesContent);
                return Base64.encodeBytes(result);

            } catch (Exception e) {
                LogUtils.Log("AES_CBC encrypt exception:" + e.getMessage());
                throw new RuntimeException(e);
            }

        } else {
            LogUtils.Log("AES_CBC encrypt: the KEY is null or error!");
            return null;
        }
    }

    /**
     * 实现AES_CBC解密
     * <p>
     * 前提： 1.KEY必须是16个字节      2.IV_SEED必须是16个字节    3.操作的数据必须是byte数组
     *
     * @param content
     * @return
     */
    public static String decryptCBC(String content) {

        if (StringUtils.isBlank(content)) {
            LogUtils.Log("AES_CBC decrypt: the content is null!");
            return null;
        }

        if (StringUtils.isNotBlank(KEY) && KEY.length() == 16) {

            try {
                // 秘钥
                byte[] bytesKey = KEY.getBytes(ENCODING);

                //密钥向量IV的字节数
                byte[] bIV = IV_SEED.getBytes(ENCODING);
                SecretKeySpec secretKeySpec = new SecretKeySpec(bytesKey, AES_ALGORITHM);
                IvParameterSpec iv = new IvParameterSpec(IV_SEED.getBytes(ENCODING));
                Cipher cipher = Cipher.getInstance(CIPHER_CBC_PADDING);
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv);

//解密数据
                byte[] bytesData = Base64.decode(content);

//查看各个字节长度
                LogUtils.Log("bytesLength=" + bytesKey.length + "bIVLength=" + bIV.length + "StringLength=" + bytesData.length + "testLength=" + content.getBytes(ENCODING).length);
                byte[] decrypt = cipher.doFinal(bytesData);
                LogUtils.Log("");
                return new String(decrypt, ENCODING);

            } catch (Exception e) {
                LogUtils.Log("AES_CBC decrypt exception:" + e.getMessage());
                throw new RuntimeException(e);
            }

        } else {
            LogUtils.Log("AES_CBC decrypt: the KEY is null or error!");
            return null;
        }
    }


    private void setParmas() {

    }


}
