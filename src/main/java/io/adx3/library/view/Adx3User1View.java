/*
 * Shows one ad fetched over HTTP for a unit id inside an inflated layout, writing it into the
 * text, image or video views the host supplies. The unit id comes from the XML attribute or
 * setUnitId, and the target views come from the setters. All of these must be set before load(),
 * because the response callback reads the fields only when it runs. The first ad of a non-empty
 * response is stored in mbean and handled according to its format. An empty list, a failure or a
 * no-data answer leaves the views as they are.
 */
package io.adx3.library.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import io.adx3.library.Interface.NormalAdListener;
import io.adx3.library.R;
import io.adx3.library.bean.AdConfigBean;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.contants.AdConfig;
import io.adx3.library.http.HttpUtil;
import io.adx3.library.manager.HistoryDataManager;
import io.adx3.library.util.LogUtils;
import io.adx3.library.util.ProxyVideoCacheManager;
import io.adx3.library.util.ScreenUtil;
import io.adx3.library.view.videoplayer.player.Adx3VideoView;

import java.util.List;
import io.adx3.library.contants.Adx3Format;

public class Adx3User1View extends ConstraintLayout implements BaseView {
    Context mcontext;
    Adx3ImageItemView mimageView;
    Adx3VideoView mvideo;
    TextView mtextview;
    String mid;
    NormalAdBean mbean;

    /**
     * defaultPackage is not read, and this path leaves mid null until setUnitId is called; until
     * then loadAd returns without sending a request.
     */
    public Adx3User1View(Context context, int defaultPackage) {
        super(context);
        initView();
    }

    public Adx3User1View(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads unitId from the UserView styleable, and the TypedArray is recycled right after
        // that single read.
        @SuppressLint("CustomViewStyleable") TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserView);
        String unitId = typedArray.getString(R.styleable.UserView_unitId);
        typedArray.recycle();
        setUnitId(unitId);
        initView();
    }

    private void initView() {
        // The layout is inflated with a null parent and then added, so the layout root's XML
        // layout params are not applied inside this view.
        View view =inflate(getContext(), R.layout.layout_user_by, null);
        addView(view);
    }

    public void setUnitId(String id) {
        this.mid = id;
    }

    public void setImageView(Adx3ImageItemView imageView) {
        this.mimageView = imageView;
    }

    public void setVideoView(Adx3VideoView videoView) {
        this.mvideo = videoView;
    }

    public void setTextView(TextView textView) {
        this.mtextview = textView;
    }

    public void load() {
        loadAd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void loadAd() {
        // If either AdConfig.ADNUMBER or the unit id is missing, no request is made and nothing is
        // reported.
        if (AdConfig.ADNUMBER == null || mid == null) {
            return;
        }
        // Sends the unit id together with the screen width and height in dp from ScreenUtil, and
        // the result arrives in the NormalAdListener below.
        HttpUtil.getInstance().getBannerAd(mid, 1, ScreenUtil.getScreenConfig().screenWidthDp, ScreenUtil.getScreenConfig().screenHeightDp, 0, new NormalAdListener() {
            @Override
            public void getNormalAd(List<NormalAdBean> data, AdConfigBean config) {
                if (data.size() > 0) {
                    // The whole list is recorded in HistoryDataManager, but only the first entry
                    // is displayed.
                    HistoryDataManager.setAdDataHistoryByHttp(data);
                    mbean = data.get(0);
                    LogUtils.Log("Flash format :" + mbean.getFormat() + "-" + new Gson().toJson(mbean));
                    switch (mbean.getFormat()) {
                        case Adx3Format.AD_FORMAT_APP_NATIVE_TEXT: // native text
                            if (mtextview != null) {
                                mtextview.setText(mbean.getDescribe());
                            }
                            break;
                        case Adx3Format.AD_FORMAT_APP_NATIVE_IMAGE: // native image
                            // The plain image format keeps whatever scale type the image view
                            // already has, unlike the image-and-text formats, which go through
                            // setImage.
                            if (mimageView != null) {
                                mimageView.loadImage(mbean.getMaterial());
                            }
                            break;
                        case Adx3Format.AD_FORMAT_APP_NATIVE_VIDEO: // native video
                            setVideo();
                            break;
                        case Adx3Format.AD_FORMAT_APP_NATIVE_IMAGE_TEXT1: // native image and text, variant 1
                            setImage(0);
                            break;
                        case Adx3Format.AD_FORMAT_APP_NATIVE_IMAGE_TEXT2: // native image and text, variant 2
                            setImage(1);
                            break;
                    }
                }
            }

            @Override
            public void loadFaild() {

            }

            @Override
            public void loadNoData() {

            }
        });
    }

    /**
     * type 0 gives CENTER_INSIDE and any other value gives FIT_XY. IMAGE_TEXT1 therefore keeps the
     * whole picture visible, while IMAGE_TEXT2 stretches it to fill the view. No text is set for
     * either format here.
     */
    private void setImage(int type) {
        if (mimageView != null) {
            mimageView.setScaleType(type == 0 ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.FIT_XY);
            mimageView.loadImage(mbean.getMaterial());
        }
    }

    private void setVideo(){
        if (mvideo != null) {
            // The material URL is rewritten through the proxy from ProxyVideoCacheManager, so
            // playback goes through that proxy. Centre-crop scaling is set before start().
            String videoUrl = ProxyVideoCacheManager.getProxy(getContext()).getProxyUrl(mbean.getMaterial());
            mvideo.setUrl(videoUrl);
            mvideo.setScreenScaleType(Adx3VideoView.SCREEN_SCALE_CENTER_CROP);
            mvideo.start();
        }
    }

    @Override
    public void initAdView() {

    }

    @Override
    public void initData() {

    }
}
