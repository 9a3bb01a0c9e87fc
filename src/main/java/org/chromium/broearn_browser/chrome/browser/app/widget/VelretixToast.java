/*
 * Shows short status messages with an optional icon, an optional smaller detail line and an
 * optional action button. Callers fill a Builder, call build(), then show(). show() drops any call
 * made within 1500 ms of the previous accepted one, across every instance. It then sends messages
 * without an action to a platform Toast, and messages with one to a Snackbar whose transparent
 * layout hosts the inflated layout_snackbar_view. Both paths fill the icon and message views the
 * same way, and dismiss() and getSnackBar() only reach the Snackbar.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velretix.browser.R;
import com.google.android.material.snackbar.Snackbar;

import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;

public class VelretixToast {

    private Snackbar mSnackbar;
    /**
     * Shared by every instance: the time in milliseconds of the last show() that passed the
     * throttle, so two different messages within 1500 ms still suppress each other.
     */
    public static long lastTime = 0L;
    private View mRootView;
    /**
     * Created on the first system-toast show and reused by later show() calls on this same
     * instance; each VelretixToast gets its own.
     */
    private Toast mToast;
    // 构建
    public static Builder Builder(View mView) {
        // Named like the class so calls read VelretixToast.Builder(view); the view supplies the
        // Context and anchors the Snackbar.
        return new Builder(mView);
    }

    public static class Builder {
        //显示的时间的
        public static int INDEFINITE = -2;
        /**
         * These three match Snackbar.LENGTH_INDEFINITE, LENGTH_SHORT and LENGTH_LONG and reach
         * Snackbar.make unchanged; showTime only matters on the Snackbar path, since the system
         * toast always uses Toast.LENGTH_SHORT.
         */
        public static int SHORT = -1;
        public static int LONG = 0;

        private View mView;
        private int showTime = 1500;
        private boolean isShowImage;
        // Toast中的文字
        private String messageStr;
        private String messageDetailsStr;

        /**
         * This and the two color fields below hold color resource ids, not ARGB values: they are
         * passed to getResources().getColor, and 0 means use the default color.
         */
        private int messageStrColor;
        private int messageDetailsStrColor;

        private int actionStrColor;
        // 显示的图片
        private int img;
        // 显示的图片宽度
        private int imgWidth;

        // action按钮的文字
        private String actionStr;
        //提示位置
        private int location = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // 是否显示操作按钮
        private boolean isShowAction;
        private IVelretixToastClickEvent actionClick;

        private Builder(View view) {
            // Images show by default; toast() is the only preset that turns them off.
            isShowImage = true;
            mView = view;
        }

        public Builder toast(String msg) {
            isShowImage = false;
            messageStr = msg;
            return this;
        }

        /**
         * The only preset that changes location; CENTER skips the bottom-offset rules in show()
         * and showSystemToast().
         */
        public Builder centreImageToast(int img, String msg) {
            this.img = img;
            location = Gravity.CENTER;
            messageStr = msg;
            return this;
        }

        public Builder imgToast(int img, String msg) {
            this.img = img;
            messageStr = msg;
            return this;
        }

        /**
         * Setting isShowAction is what sends show() down the Snackbar path, where 3000 ms becomes
         * the duration.
         */
        public Builder editToast(int img, String msg, String actionStr, IVelretixToastClickEvent actionClick) {
            this.img = img;
            messageStr = msg;
            this.actionStr = actionStr;
            this.actionClick = actionClick;
            showTime = 3000;
            isShowAction = true;
            return this;
        }

        // 这个是有详情的
        public Builder editToast(int img, String msg, int messageStrColor, String messageDetailsStr, String actionStr, IVelretixToastClickEvent actionClick) {
            // Same as the four-argument editToast, plus a message color resource and a details
            // line rendered by messageWithDetails().
            this.img = img;
            messageStr = msg;
            this.messageStrColor = messageStrColor;
            this.messageDetailsStr = messageDetailsStr;
            this.actionStr = actionStr;
            this.actionClick = actionClick;
            showTime = 3000;
            isShowAction = true;
            return this;
        }

        public Builder setImg(int img) {
            this.img = img;
            return this;
        }

        /**
         * A size in dp applied to both the image's width and its height; 0 keeps the layout's
         * size.
         */
        public Builder setImgWidth(int width) {
            this.imgWidth = width;
            return this;
        }

        public Builder setMessageStr(String messageStr) {
            this.messageStr = messageStr;
            return this;
        }

        public Builder setMessageDetailsStr(String messageDetailsStr) {
            this.messageDetailsStr = messageDetailsStr;
            return this;
        }

        public Builder setActionStr(String actionStr) {
            this.actionStr = actionStr;
            return this;
        }

        public Builder setMessageStrColor(int messageStrColor) {
            this.messageStrColor = messageStrColor;
            return this;
        }

        public Builder setMessageDetailsStrColor(int messageDetailsStrColor) {
            this.messageDetailsStrColor = messageDetailsStrColor;
            return this;
        }

        public Builder setActionStrColor(int actionStrColor) {
            this.actionStrColor = actionStrColor;
            return this;
        }

        public Builder isShowAction(boolean isShowAction) {
            this.isShowAction = isShowAction;
            return this;
        }

        public Builder isShowImage(boolean isShowImage) {
            this.isShowImage = isShowImage;
            return this;
        }

        public Builder setShowTime(int showTime) {
            this.showTime = showTime;
            return this;
        }

        public Builder setLocation(int location) {
            this.location = location;
            return this;
        }

        public Builder setActionClick(IVelretixToastClickEvent actionClick) {
            this.actionClick = actionClick;
            return this;
        }

        public VelretixToast build() {
            return new VelretixToast(this);
        }
    }

    public interface IVelretixToastClickEvent {
        void actionClickEvent();
    }
    private Context mContext;
    private Builder mBuilder;
    /**
     * Keeps the Builder itself rather than a copy, so changes made to that Builder later show up
     * in the next show().
     */
    private VelretixToast(Builder mBuilder) {
        this.mBuilder = mBuilder;
        this.mContext = mBuilder.mView.getContext();
    }

    /**
     * Affects only the Snackbar path; a platform toast is left to time out.
     */
    public void dismiss() {
        if (mSnackbar != null) {
            mSnackbar.dismiss();
        }
    }

    /**
     * Null until show() takes the Snackbar path on this instance.
     */
    public Snackbar getSnackBar() {
        if (mSnackbar != null) {
            return mSnackbar;
        }
        return null;
    }

    public VelretixToast show() {
        // Example: if the previous accepted show() was at t=10000 ms, calls before t=11500 return
        // without showing anything and without moving lastTime.
        if (System.currentTimeMillis() - lastTime < 1500) {// 如果距上次显示小于1500毫秒，不再显示
            return this;
        }
        lastTime = System.currentTimeMillis();
        // Messages without an action go to a platform Toast; only action messages reach the
        // Snackbar code below.
        if (!mBuilder.isShowAction) {
            showSystemToast();
            return this;
        }
         //1.先生成一个Snackbar，并且设置他显示的位置
        mSnackbar = Snackbar.make(mBuilder.mView, "", mBuilder.showTime);
        // Non-positive values are Snackbar's own length codes and stay as given to make();
        // positive values are milliseconds.
        if (mBuilder.showTime > 0) {
            mSnackbar.setDuration(mBuilder.showTime);
        }
        // 去掉阴影和背景
        mSnackbar.getView().setElevation(0);
        // The empty text passed to make(), together with a transparent background and no
        // elevation, leaves only the inflated view visible.
        mSnackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        // Snackbar的根布局是一个FrameLayout，自定义的视图加在里面
        Snackbar.SnackbarLayout baseLayout = (Snackbar.SnackbarLayout) mSnackbar.getView();
        Snackbar.SnackbarLayout.LayoutParams layoutParams;
        if (mBuilder.isShowAction) {
            layoutParams = new Snackbar.SnackbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new Snackbar.SnackbarLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.gravity = mBuilder.location;

        // At the default location the gravity becomes CENTER and a top margin pushes the bar down
        // from the middle. For example, a 2000 px screen at density 2.5 with no navigation bar
        // gives 1000 − 160 = 840 px, since 64 dp is 160 px.
        if (mBuilder.location == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)) {
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.topMargin = Resources.getSystem().getDisplayMetrics().heightPixels / 2 - (dpToPx(mContext, 58 + 6) + VelretixCommonUtils.getToastNavigationBarHeight(mContext));
        }

        baseLayout.setLayoutParams(layoutParams);
        // Inflated fresh for each Snackbar show, unlike the system-toast view, which is reused.
        View mSnackView = LayoutInflater.from(mContext).inflate(R.layout.layout_snackbar_view, null);
        FrameLayout.LayoutParams fl;
        if (mBuilder.isShowAction) {
            fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        fl.gravity = Gravity.CENTER;
        mSnackView.setLayoutParams(fl);
        ImageView mImage = mSnackView.findViewById(R.id.img);
        // Without an image resource the layout's own drawable stays; visibility below follows
        // isShowImage alone.
        if (mBuilder.isShowImage && mBuilder.img != 0) {
            mImage.setImageResource(mBuilder.img);
        }
        if (mBuilder.imgWidth != 0) {
            // The cast requires the image's parent in layout_snackbar_view to be a LinearLayout.
            LinearLayout.LayoutParams layout =  (LinearLayout.LayoutParams)mImage.getLayoutParams();
            layout.width = dpToPx(mContext, mBuilder.imgWidth);
            layout.height = dpToPx(mContext, mBuilder.imgWidth);
            mImage.setLayoutParams(layout);
        }

        mImage.setVisibility(mBuilder.isShowImage ? View.VISIBLE : View.GONE);
        TextView mTextMessage = mSnackView.findViewById(com.facebook.R.id.message);
        // Without details, the default text color is velretix_t1. With details, the spans below
        // default to white instead.
        mTextMessage.setTextColor(mContext.getResources().getColor(mBuilder.messageStrColor == 0 ? R.color.velretix_t1 : mBuilder.messageStrColor));
        // A null or empty details string keeps plain text; otherwise message and details become
        // one styled two-line text.
        if (TextUtils.isEmpty(mBuilder.messageDetailsStr)) {
            mTextMessage.setText(mBuilder.messageStr);
        } else {
            mTextMessage.setText(messageWithDetails());
        }

        // The action view keeps its layout state unless action text is given; its color defaults
        // to color_577CFF when actionStrColor is 0.
        if (mBuilder.isShowAction && !TextUtils.isEmpty(mBuilder.actionStr)) {
            TextView mTextAction = mSnackView.findViewById(R.id.action);
            mTextAction.setVisibility(View.VISIBLE);
            mTextAction.setTextColor(mContext.getResources().getColor(mBuilder.actionStrColor == 0 ? R.color.color_577CFF : mBuilder.actionStrColor));
            if (!TextUtils.isEmpty(mBuilder.actionStr)) {
                mTextAction.setText(mBuilder.actionStr);
            }
            if (mBuilder.actionClick != null) {
                // The listener reads mBuilder at click time, so it calls whatever actionClick the
                // Builder holds then.
                mTextAction.setOnClickListener(v -> {
                    if (mBuilder.actionClick != null) {
                        mBuilder.actionClick.actionClickEvent();
                    }
                });
            }
        }
        baseLayout.addView(mSnackView);
        mSnackbar.show();
        return this;
    }

    /** The message over its details, each in its own color, the details at 12sp. */
    private SpannableStringBuilder messageWithDetails() {
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
        mSpannableStringBuilder.append(mBuilder.messageStr + "\n" + mBuilder.messageDetailsStr);
        // Example: messageStr "Saved" and details "Open" give "Saved\nOpen"; the message color
        // covers 0–5, and the size and details color cover 6–10, after the newline.
        mSpannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(mBuilder.messageStrColor == 0 ? io.adx3.library.R.color.white : mBuilder.messageStrColor)), 0, mBuilder.messageStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //详情部分字号12
        mSpannableStringBuilder.setSpan(new AbsoluteSizeSpan(sp2px(mContext, 12)), (mBuilder.messageStr + "\n").length(), (mBuilder.messageStr + "\n" + mBuilder.messageDetailsStr).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mSpannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(mBuilder.messageDetailsStrColor == 0 ? io.adx3.library.R.color.white : mBuilder.messageDetailsStrColor)), (mBuilder.messageStr + "\n").length(), (mBuilder.messageStr + "\n" + mBuilder.messageDetailsStr).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return mSpannableStringBuilder;
    }

    /**
     * Shows the same icon-and-message layout as a platform Toast, creating it once per instance
     * and re-filling its views on every call.
     */
    private void showSystemToast() {
        if (mToast == null) {
            mToast = new Toast(mContext);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_snackbar_view, null, false);
            mToast.setView(mRootView);
        }
        ImageView mImage = mRootView.findViewById(R.id.img);
        TextView mTextMessage = mRootView.findViewById(com.facebook.R.id.message);
        if (mBuilder.isShowImage && mBuilder.img != 0) {
            mImage.setImageResource(mBuilder.img);
        }
        if (mBuilder.imgWidth != 0) {
            LinearLayout.LayoutParams layout =  (LinearLayout.LayoutParams)mImage.getLayoutParams();
            layout.width = dpToPx(mContext, mBuilder.imgWidth);
            layout.height = dpToPx(mContext, mBuilder.imgWidth);
            mImage.setLayoutParams(layout);
        }

        mImage.setVisibility(mBuilder.isShowImage ? View.VISIBLE : View.GONE);
        mTextMessage.setTextColor(mContext.getResources().getColor(mBuilder.messageStrColor == 0 ? R.color.velretix_t1 : mBuilder.messageStrColor));
        if (TextUtils.isEmpty(mBuilder.messageDetailsStr)) {
            mTextMessage.setText(mBuilder.messageStr);
        } else {
            mTextMessage.setText(messageWithDetails());
        }
        // The default location sits at the bottom, raised by 60 dp; any other gravity is used with
        // no offset.
        if (mBuilder.location == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)) {
            mToast.setGravity(Gravity.BOTTOM, 0, dpToPx(mContext, 60));
        } else {
            mToast.setGravity(mBuilder.location, 0, 0);
        }

        mToast.show();
    }


    // 转化数据的方式
    public static int sp2px(Context context, float uiSpValue) {
        // Rounds to nearest: 12 sp at scaledDensity 3.0 is 36.5, which truncates to 36 px after
        // adding 0.5.
        return (int) (uiSpValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    // 对像素进行转换
    private int dpToPx(Context context, float value) {
        // Truncates rather than rounds: 1.5 dp at density 2.75 is 4.125, giving 4 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        return px;
    }

    // 删除成功
    public static void deleteSuc(View view) {
        // These presets have no action, so they take the platform-toast path and share the 1500 ms
        // throttle with every other show().
        VelretixToast.Builder(view).imgToast(R.drawable.ic_velretix_toast_sucssful, view.getContext().getString(R.string.velretix_toast_delete_success)).build().show();
    }

    // 删除失败
    public static void deleteFail(View view) {
        VelretixToast.Builder(view).imgToast(R.drawable.ic_velretix_toast_fail, view.getContext().getString(R.string.velretix_toast_delete_failed)).build().show();
    }

    // 修订成功
    public static void fixSuc(View view) {
        VelretixToast.Builder(view).imgToast(R.drawable.ic_velretix_toast_sucssful, view.getContext().getString(R.string.velretix_toast_modify_success)).build().show();
    }

    // 修订失败
    public static void fixFail(View view) {
        VelretixToast.Builder(view).imgToast(R.drawable.ic_velretix_toast_fail, view.getContext().getString(R.string.velretix_toast_modify_failed)).build().show();
    }

    //添加成功
    public static void addSuc(View view) {
        VelretixToast.Builder(view).imgToast(R.drawable.ic_velretix_toast_sucssful, view.getContext().getString(R.string.velretix_toast_add_success)).build().show();
    }

    // 添加失败
    public static void addFail(View view) {
        VelretixToast.Builder(view).imgToast(R.drawable.ic_velretix_toast_fail, view.getContext().getString(R.string.velretix_toast_add_failed)).build().show();
    }

    //清除成功
    public static void clearSuc(View view) {
        // Same pattern, with the success icon and the clear-data string.
        VelretixToast.Builder(view).imgToast(R.drawable.ic_velretix_toast_sucssful, view.getContext().getString(R.string.velretix_clear_data_success)).build().show();
    }
}
