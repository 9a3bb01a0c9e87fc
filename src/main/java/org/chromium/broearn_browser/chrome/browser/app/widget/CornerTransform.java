/*
 * Centre-crops a bitmap to the requested size, then rounds each corner by a radius in pixels,
 * leaving any corner flagged in setExceptCorner square. equals, hashCode and updateDiskCacheKey
 * are all built from the radius and the four flags, so Glide's memory and disk caches keep one
 * result per distinct setting. Because the flags can be changed after construction, call
 * setExceptCorner before the transform is handed to a request, or the cache key will not match the
 * image that was drawn.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the picture to the target size and rounds its corners by
 * radius px, except the corners turned off with setExceptCorner.
 */
public class CornerTransform extends BitmapTransformation {
    /**
     * Fixed prefix for the hash and the disk cache key, so these keys differ from other
     * transformations that use the same radius.
     */
    private static final String ID =
            "org.chromium.broearn_browser.chrome.browser.app.widget.CornerTransform";

    private final float mRadius;
    /**
     * Each exception flag replaces the radius with 0 for its corner in transform.
     */
    private boolean mExceptLeftTop;
    private boolean mExceptRightTop;
    private boolean mExceptLeftBottom;
    private boolean mExceptRightBottom;

    public CornerTransform(Context context, float radius) {
        mRadius = radius;
    }

    /**
     * A true flag leaves that corner square.
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        mExceptLeftTop = leftTop;
        mExceptRightTop = rightTop;
        mExceptLeftBottom = leftBottom;
        mExceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first so that the radius is measured on the final-size bitmap and not on
        // a source that Glide would scale later.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // roundedCorners takes radii clockwise from top-left: top-left, top-right, bottom-right,
        // bottom-left, which is why the two bottom flags are passed in swapped order.
        return TransformationUtils.roundedCorners(pool, cropped,
                mExceptLeftTop ? 0 : mRadius, mExceptRightTop ? 0 : mRadius,
                mExceptRightBottom ? 0 : mRadius, mExceptLeftBottom ? 0 : mRadius);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerTransform)) return false;
        CornerTransform other = (CornerTransform) o;
        // Must agree with updateDiskCacheKey: two transforms that are equal here write the same
        // key bytes.
        return mRadius == other.mRadius && mExceptLeftTop == other.mExceptLeftTop
                && mExceptRightTop == other.mExceptRightTop
                && mExceptLeftBottom == other.mExceptLeftBottom
                && mExceptRightBottom == other.mExceptRightBottom;
    }

    @Override
    public int hashCode() {
        int flags = (mExceptLeftTop ? 1 : 0) | (mExceptRightTop ? 2 : 0)
                | (mExceptLeftBottom ? 4 : 0) | (mExceptRightBottom ? 8 : 0);
        // The flags pack into bits 1, 2, 4 and 8, so leftTop plus rightBottom gives 9 and every
        // combination stays distinct.
        return ID.hashCode() * 31 + Float.floatToIntBits(mRadius) * 17 + flags;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // Eight bytes hold the 4-byte float radius followed by the 4-byte int of packed flags,
        // with the same bit layout used in hashCode.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putFloat(mRadius);
        buffer.putInt((mExceptLeftTop ? 1 : 0) | (mExceptRightTop ? 2 : 0)
                | (mExceptLeftBottom ? 4 : 0) | (mExceptRightBottom ? 8 : 0));
        messageDigest.update(buffer.array());
    }
}
