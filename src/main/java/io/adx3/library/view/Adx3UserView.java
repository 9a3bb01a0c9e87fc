/*
 * Displays one ad taken from a list held by UserViewControl for a unit id, with no network request
 * here, and reports the outcome to an AdUserListener. The host supplies the target views and the
 * listener through setters before load(position, unitId) picks the entry at position and handles
 * it according to its format. A successful show notifies the listener, records the display with
 * AdClickManager and removes the local data stored under mid. Image formats also get a tap
 * handler. It records touch points and sends the click to AdClickManager, then reports the link in
 * debug builds or opens it through WebUtil in release builds.
 */
package io.adx3.library.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.adx3.library.BuildConfig;
import io.adx3.library.Interface.AdUserListener;
import io.adx3.library.Interface.WebListener;
import io.adx3.library.R;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.manager.AdClickManager;
import io.adx3.library.manager.UserDataManager;
import io.adx3.library.util.ClickPointUtil;
import io.adx3.library.util.LogUtils;
import io.adx3.library.util.ProxyVideoCacheManager;
import io.adx3.library.util.WebUtil;
import io.adx3.library.view.videoplayer.player.Adx3VideoView;
import io.adx3.weight.UserViewControl;

import java.util.List;
import io.adx3.library.contants.Adx3Format;

public class Adx3UserView extends ConstraintLayout implements BaseView {
    Context mcontext;
    ConstraintLayout layoutBase;
    Adx3ImageItemView mimageView;
    Adx3VideoView mvideo;
    TextView mtextview;
    TextView mTitleTextView;
    TextView mShopTextView;
    TextView mActionTextView;
    String mid;
    NormalAdBean mbean;
    AdUserListener madListener;

    int width, height;
    /**
     * The touch listener in setClick writes the touch-down and touch-up coordinates of the image
     * view here.
     */
    ClickPointUtil clickData;

    /**
     * defaultPackage is not read, and mid stays null until setUnitId is called; mid matters only
     * for the removeLocalData call in callBackSuccess.
     */
    public Adx3UserView(Context context, int defaultPackage) {
        super(context);
        this.mcontext = context;
        initView();
    }

    public Adx3UserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        // The unitId from XML goes into mid, which callBackSuccess uses, while the list lookup in
        // load uses its own unitId argument.
        @SuppressLint("CustomViewStyleable") TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserView);
        String unitId = typedArray.getString(R.styleable.UserView_unitId);
        typedArray.recycle();
        setUnitId(unitId);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.layout_user_by, null);
        addView(view);
        clickData = new ClickPointUtil();
    }


    public void setLoadListener(AdUserListener madListener) {
        this.madListener = madListener;
    }

    public void setUnitId(String id) {
        this.mid = id;
    }

    public void setImageView(Adx3ImageItemView imageView) {
        this.mimageView = imageView;
    }

    public void setActionView(TextView ActionViewt) {
        this.mActionTextView = ActionViewt;
    }

    public void setVideoView(Adx3VideoView videoView) {
        this.mvideo = videoView;
    }

    public void setContentView(TextView textView) {
        this.mtextview = textView;
    }

    public void setTitle(TextView title) {
        mTitleTextView = title;
    }

    public void setShopName(TextView Shop_name) {
        mShopTextView = Shop_name;
    }

    /**
     * The unitId passed here selects the ad list, and it can differ from mid, the id set by
     * setUnitId or from XML.
     */
    public void load(int postion,String unitId) {
        loadAd(postion,unitId);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void loadAd(int postion, String unitId) {
        List mList = UserViewControl.getList(unitId);
        LogUtils.Log("xy->获取UserViewControl参数：" + unitId + "-数目-" + mList.size());
        // An empty list ends the call without any callback to the listener.
        if (mList != null && mList.size() > 0) {

            try {
                // An index outside the list throws, and the last entry is used instead. For
                // example, with three ads and position 5, get(5) fails and the ad at index 2 is
                // shown.
                mbean = (NormalAdBean) mList.get(postion);
            } catch (Exception e) {
                mbean = (NormalAdBean) mList.get(mList.size() - 1);
            }
            // A null entry in the list counts as a failure.
            if (mbean == null) {
                callBackFaild();
                return;
            }
            switch (mbean.getFormat()) {
                case Adx3Format.AD_FORMAT_APP_NATIVE_TEXT: // native text
                    // The text format needs the content view; without it the load is reported as
                    // failed.
                    if (mtextview != null) {
                        LogUtils.Log("xy->Userview AD_FORMAT_APP_NATIVE_TEXT： " + mbean.getDescribe());
                        mtextview.setText(mbean.getDescribe());
                        callBackSuccess();
                    } else callBackFaild();
                    break;
                case Adx3Format.AD_FORMAT_APP_NATIVE_IMAGE: // native image
                    setImage();
                    break;
                case Adx3Format.AD_FORMAT_APP_NATIVE_VIDEO: // native video
                    LogUtils.Log("xy->Userview AD_FORMAT_APP_NATIVE_VIDEO： " + mbean.getLocal());
                    setVideo();
                    break;
                case Adx3Format.AD_FORMAT_APP_NATIVE_IMAGE_TEXT1: // native image and text, variant 1
                    LogUtils.Log("xy->Userview AD_FORMAT_APP_NATIVE_IMAGE_TEXT1： " + mbean.getLocal());
                    setImageAndText();
                    break;
                case Adx3Format.AD_FORMAT_APP_NATIVE_IMAGE_TEXT2: // native image and text, variant 2
                    LogUtils.Log("xy->Userview AD_FORMAT_APP_NATIVE_IMAGE_TEXT2： " + mbean.getLocal());
                    setImageAndText();
                    break;
                // Any other format only fills the title, shop name and action text where both the
                // view and the value exist. It is always reported as a success, and no click
                // handler is attached.
                default:
                    LogUtils.Log("xy->Userview 特殊参数类型");
                    showTitle();
                    setShopName();
                    setAction();
                    callBackSuccess();
                    break;
            }
        }
    }


    private void callBackFaild() {
        if (madListener != null) {
            madListener.loadFaild();
        }
        LogUtils.LogNormal("Load Error：Step Failed");
    }

    /**
     * Order: the listener is told first, then the display is recorded and the local data stored
     * under mid is removed.
     */
    private void callBackSuccess() {
        if (madListener != null) madListener.loadSucess();
        AdClickManager.setshowlink(mbean);
        UserDataManager.removeLocalData(mid);
        LogUtils.LogNormal("Load Error：Step Success");
    }

    private void setImage() {
        if (mimageView != null) {
            try {
                // callBackSuccess runs inside the try, so an exception from loadImage or from the
                // listener's success callback reports failure and skips setClick. Without an image
                // view, neither callback fires.
                String url = mbean.getMaterial();
                mimageView.loadImage(url);
                callBackSuccess();
            } catch (Exception e) {
                LogUtils.LogNormal("Load Error：Step1:" + e);
                callBackFaild();
                return;
            }
            setClick(mimageView);
        }
    }

    private void setImageAndText() {
        // The description is set when the content view exists, and success or failure is then
        // decided only by the image step.
        if (mtextview != null) {
            mtextview.setText(mbean.getDescribe());
        }
        setImage();
    }

    private void setVideo() {
        // Without a video view no callback fires at all. With one, success is reported right after
        // start() is called, not when playback actually begins.
        if (mvideo != null) {
            String videoUrl = ProxyVideoCacheManager.getProxy(getContext()).getProxyUrl(mbean.getMaterial());
            mvideo.setUrl(videoUrl);
            mvideo.setScreenScaleType(Adx3VideoView.SCREEN_SCALE_CENTER_CROP);
            mvideo.start();
            callBackSuccess();
        }
    }

    private void showTitle() {
        if (mTitleTextView != null && mbean != null && mbean.getTitle() != null)
            mTitleTextView.setText(mbean.getTitle());
    }

    private void setShopName() {
        if (mShopTextView != null && mbean != null && mbean.getShop_name() != null)
            mShopTextView.setText(mbean.getShop_name());
    }

    private void setAction() {
        if (mActionTextView != null && mbean != null && mbean.getAction() != null)
            mActionTextView.setText(mbean.getAction());
    }


    private void setClick(View click) {
        // When the ad has no link, no tap handling is attached.
        if (mbean.getLink() != null) {
            if (clickData == null) clickData = new ClickPointUtil();
            click.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            clickData.setDown_x((int) event.getX());
                            clickData.setDown_y((int) event.getY());
                            break;
                        case MotionEvent.ACTION_UP:
                            clickData.setUp_x((int) event.getX());
                            clickData.setUp_y((int) event.getY());
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the touch event unconsumed, so the click listener
                    // below still receives the tap.
                    return false;
                }
            });
            click.setClickable(true);
            click.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link is checked again at click time because mbean may have been replaced
                    // by a later load.
                    if (mbean.getLink() != null) {
                        AdClickManager.click(mcontext, mbean, null);

                        // In debug builds the link is passed to the listener and the method
                        // returns before opening it, so no web page is shown while debugging.
                        if (madListener != null && BuildConfig.DEBUG) {
                            madListener.clickUrl(mbean.getLink());
                        }
                        if (BuildConfig.DEBUG) {
                            return;
                        }
                        // Release builds open the link through WebUtil, and the dismiss callback
                        // is left empty.
                        WebUtil.intentToWeb(mcontext, mbean.getLink(), new WebListener() {
                            @Override
                            public void dissmisDialog() {

                            }
                        });


                    }
                }
            });


        }
    }

    @Override
    public void initAdView() {

    }

    @Override
    public void initData() {

    }

}
