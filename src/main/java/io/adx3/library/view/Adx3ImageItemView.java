/*
 * Loads an image URL through Ion as a center-cropped bitmap into this view. The img_erro resource
 * is shown while loading and again on error.
 */
package io.adx3.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import io.adx3.library.Interface.AdLoadListener;
import io.adx3.library.R;
import io.adx3.library.util.LogUtils;

public class Adx3ImageItemView extends AppCompatImageView{
    Context mcontext;
    public Adx3ImageItemView(Context context) {
        super(context);
        this.mcontext = context;
    }

    public Adx3ImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
    }

    /**
     * Loads with no completion notice.
     */
    public void loadImage(String url){

            Ion.with(mcontext)
                    .load(url)
                    .withBitmap()
                    .placeholder(R.mipmap.img_erro)
                    .centerCrop()
                    .error(R.mipmap.img_erro)
                    .intoImageView(Adx3ImageItemView.this);
    }

    /**
     * listener must be non-null. It receives success when Ion completes with no exception, and
     * failed otherwise.
     */
    public void loadImage(String url, AdLoadListener listener){
            Ion.with(mcontext)
                    .load(url)
                    .withBitmap()
                    .placeholder(R.mipmap.img_erro)
                    .centerCrop()
                    .error(R.mipmap.img_erro)
                    .intoImageView(Adx3ImageItemView.this)
                    .setCallback(new FutureCallback<ImageView>() {
                        @Override
                        public void onCompleted(Exception e, ImageView result) {
                            // The error image is shown by Ion before failed runs, so a caller that
                            // tears the view down does so after the placeholder is set.
                            if (e == null) {
                                listener.success();
                            }else{
                                LogUtils.LogNormal("image load failed ,Cheek the reason : " + e);
                                listener.failed();
                            }
                        }
                    });
    }
}
