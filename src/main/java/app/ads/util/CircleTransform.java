/*
 * Picasso transformation that center-crops an image to a square and paints it as a circle with
 * antialiased edges. The result is a new bitmap, and the input and intermediate bitmaps are
 * recycled.
 */
package app.ads.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransform implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        // The crop is centered. For a 300x200 source, size is 200 and the crop starts at x 50, y
        // 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);
        // createBitmap can return the source itself when the crop covers it entirely. In that case
        // the source must not be recycled here, because squared still needs it.
        if (squared != source) {
            source.recycle();
        }

        Bitmap bitmap = Bitmap.createBitmap(size, size, squared.getConfig());
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        squared.recycle();
        return bitmap;
    }

    /**
     * Picasso uses this string to cache the transformed result.
     */
    @Override
    public String key() {
        return "circle";
    }
}
