package org.chromium.broearn_browser.chrome.browser.app.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers.
 */
public class FileUtils {
    private FileUtils() {
    }

    /**
     * Writes text as UTF-8 to dir/fileName, making dir if needed. Returns false on any failure.
     */
    public static boolean saveFile(File dir, String fileName, String data) {
        if (dir == null || fileName == null) {
            return false;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The image type read from the first bytes of the stream: "jpg", "png", "gif", "webp" or
     * "bmp"; "jpg" when the bytes are not recognised. The stream is closed.
     */
    public static String extSuffix(InputStream input) {
        byte[] head = new byte[12];
        int read = 0;
        try (InputStream in = input) {
            while (read < head.length) {
                int n = in.read(head, read, head.length - read);
                if (n < 0) break;
                read += n;
            }
        } catch (IOException | NullPointerException e) {
            return "jpg";
        }
        if (read >= 8 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        }
        if (read >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return "gif";
        }
        if (read >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return "webp";
        }
        if (read >= 2 && head[0] == 'B' && head[1] == 'M') {
            return "bmp";
        }
        return "jpg";
    }
}
