// Stand-in for the HeyTap push SDK's Base64 codec (not served by any registry): standard and URL-safe alphabets, other characters skipped.
package com.heytap.mcssdk.base;

public class Base64 {
    public static byte[] decodeBase64(String base64) {
        if (base64 == null) return null;
        StringBuilder clean = new StringBuilder(base64.length());
        for (int i = 0; i < base64.length(); i++) {
            char c = base64.charAt(i);
            if (c == '-') c = '+';
            else if (c == '_') c = '/';
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '+' || c == '/') {
                clean.append(c);
            }
        }
        // A trailing lone character carries no whole byte and is dropped, as the SDK's codec does.
        if (clean.length() % 4 == 1) clean.setLength(clean.length() - 1);
        while (clean.length() % 4 != 0) clean.append('=');
        return java.util.Base64.getDecoder().decode(clean.toString());
    }
}
