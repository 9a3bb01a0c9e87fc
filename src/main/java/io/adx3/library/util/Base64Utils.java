/*
 * Wraps android.util.Base64 in DEFAULT mode for strings and files. The string methods convert with
 * the platform default charset, and DEFAULT output wraps lines. encodeFile returns a file's
 * contents as Base64, or an empty string on any error. decodeFile decodes a file's Base64 text and
 * writes the raw bytes back over the same file.
 */
package io.adx3.library.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Base64Utils {

    /**
     * 编码字符串
     */
    public static String encodeString(String str) {

        return android.util.Base64.encodeToString(str.getBytes(), android.util.Base64.DEFAULT);

    }

    /**
     * 解码字符串
     */
    public static String decodeString(String str) {
        return new String(android.util.Base64.decode(str, android.util.Base64.DEFAULT));

    }


    /**
     * 编码文件
     */
    public static String encodeFile(String filePath) {
        File file = new File(filePath);
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            // The buffer is sized from file.length() cast to int, so the whole file is held in
            // memory at once.
            byte buf[] = new byte[(int) file.length()];
            fileInputStream.read(buf);
            fileInputStream.close();
            String encodeStr = android.util.Base64.encodeToString(buf, android.util.Base64.DEFAULT);
            return encodeStr;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解码文件
     */
    public static void decodeFile(String decodeFilePath) {
        File tarGetFile = new File(decodeFilePath);
        try {
            FileInputStream fileInputStream = new FileInputStream(tarGetFile);
            byte[] data = new byte[(int) tarGetFile.length()];
            fileInputStream.read(data);
            fileInputStream.close();
            byte[] buf = android.util.Base64.decode(data, android.util.Base64.DEFAULT);
            // The output stream opens the same path after the input is closed, overwriting the
            // Base64 text with the decoded bytes. Any error is only printed.
            FileOutputStream fileOutputStream = new FileOutputStream(tarGetFile);
            fileOutputStream.write(buf);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
