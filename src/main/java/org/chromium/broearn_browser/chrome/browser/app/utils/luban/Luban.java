/*
 * Compresses a list of image files one after another and returns the files to use in their place.
 * get makes the target folder, then for each path either keeps the original when it is small
 * enough, or decodes it at reduced size, turns it upright from its EXIF tag and saves a new JPEG
 * there. The builder methods only set fields, so they must run before get.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Image compression before upload: each picture is scaled down by a power of two chosen from its
 * size (long side near 1280 px) and written as JPEG at quality 60. Pictures at or under the
 * ignoreBy size are returned as they are. get() runs on the calling thread.
 */
public class Luban {
    private final Context mContext;
    private final List<String> mPaths = new ArrayList<>();
    /**
     * Default threshold of 100 KB, that is 102400 bytes.
     */
    private int mIgnoreKb = 100;
    /**
     * Null or empty means a "luban" folder inside the app cache.
     */
    private String mTargetDir;

    private Luban(Context context) {
        mContext = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<String> paths) {
        if (paths != null) mPaths.addAll(paths);
        return this;
    }

    /**
     * Size in KB at or under which a picture is not compressed.
     */
    public Luban ignoreBy(int sizeKb) {
        mIgnoreKb = sizeKb;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        mTargetDir = targetDir;
        return this;
    }

    /**
     * One file per path, in order.
     */
    public List<File> get() throws IOException {
        List<File> results = new ArrayList<>();
        File dir = TextUtils.isEmpty(mTargetDir) ? new File(mContext.getCacheDir(), "luban")
                                                 : new File(mTargetDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        for (int i = 0; i < mPaths.size(); i++) {
            File source = new File(mPaths.get(i));
            // The long multiply keeps large thresholds from overflowing int. A path that does not
            // exist has length 0, so it comes back unchanged.
            if (source.length() <= mIgnoreKb * 1024L) {
                results.add(source);
                continue;
            }
            // The index keeps names apart when two files are written in the same millisecond.
            File target = new File(dir, System.currentTimeMillis() + "_" + i + ".jpg");
            // A picture that cannot be decoded throws, which ends the whole call with no list
            // returned.
            compress(source, target);
            results.add(target);
        }
        return results;
    }

    private static void compress(File source, File target) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads width and height without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        int rotation = rotation(source);
        // The pixels are turned to match the EXIF orientation, so the saved JPEG shows upright
        // without the tag. Mirrored orientations fall to 0 and are left as decoded.
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap rotated = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return its input unchanged, and that one must not be recycled here.
            if (rotated != bitmap) bitmap.recycle();
            bitmap = rotated;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bytes);
        // The JPEG bytes are already in memory, so the bitmap is freed before the file is written.
        bitmap.recycle();
        try (FileOutputStream out = new FileOutputStream(target)) {
            bytes.writeTo(out);
        }
    }

    /**
     * Power-of-two factor that brings the long side down toward 1280 px.
     */
    private static int sampleSize(int width, int height) {
        int longSide = Math.max(width, height);
        int sample = 1;
        // A 4000 px long side stops at 2, since 4000/4 = 1000 < 1280, and decodes at 2000 px. A
        // 2559 px side stays at 1, and a 2560 px side gets 2. Any long side of 2560 px or more
        // ends between 1280 and 2559 px.
        while (longSide / (sample * 2) >= 1280) {
            sample *= 2;
        }
        return sample;
    }

    private static int rotation(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // EXIF that cannot be read counts as no rotation.
            return 0;
        }
    }
}
