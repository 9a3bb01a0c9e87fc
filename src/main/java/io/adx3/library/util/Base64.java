package io.adx3.library.util;

/**
 * Standard Base64 (RFC 4648 alphabet, padded, no line breaks); decode skips line breaks and other
 * characters outside the alphabet.
 */
public class Base64 {

    public static String encodeBytes(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }

    public static byte[] encodeBytesToBytes(byte[] source) {
        return java.util.Base64.getEncoder().encode(source);
    }

    public static byte[] decode(String s) {
        return java.util.Base64.getMimeDecoder().decode(s);
    }
}
