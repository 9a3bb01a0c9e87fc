/*
 * Common activity base for the app. It locks the screen to portrait and colours the navigation and
 * status bars. It applies the app locale, inflates the layout chosen by the subclass, and can add
 * a floating robot that opens a chat bottom sheet, then calls the subclass's init() last. In
 * onStart and onStop it attaches and detaches the floating views. It forwards activity results to
 * the Facebook, VPN and default-browser handlers, and in onDestroy it releases the robot and the
 * dialog.
 */
package org.chromium.broearn_browser.chrome.browser.app.base.mvp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.NonNull;

import com.velretix.browser.R;

import org.chromium.base.ApiCompatibilityUtils;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChat;
import org.chromium.broearn_browser.chrome.browser.app.guide.VelretixPopupManager;
import org.chromium.broearn_browser.chrome.browser.app.login.FacebookSdkManager;
import org.chromium.broearn_browser.chrome.browser.app.search.VelretixActivityManager;
import org.chromium.broearn_browser.chrome.browser.app.setting.SystemSettingsActivity;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.vpn.VelretixVpnManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatClickListener;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatRobotManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatRobotRootView;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.language.GlobalAppLocaleController;
import org.chromium.ui.UiUtils;
import org.chromium.ui.util.ColorUtils;

public abstract class BasicActivity extends RxActivity implements BaseView  {
    /**
     * This dialog is created lazily and shared by the robot click and getChatDialog. It is
     * dismissed and set to null in onDestroy, so a later call to getChatDialog builds a new one.
     */
    private BottomSheetChat mChatDialog;
    /**
     * Set only when shouldRobotShow is true for this activity, so getmRobotManager can return
     * null.
     */
    protected FloatRobotManager mRobotManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setNavColor is an empty hook called just before changeNavColor, so a subclass that calls
        // setDefaultNavColor inside it changes the colour that is applied next.
        setNavColor();

        changeNavColor();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The locale override is applied before the layout is set.
        GlobalAppLocaleController.getInstance().maybeOverrideContextConfig(this);
        // initLayout is called twice. A value of 0 or less skips setContentView, leaving the
        // subclass to set its own content.
        if (initLayout() > 0) {
            setContentView(initLayout());
        }
        if(ActivityPageManager.getInstance().shouldRobotShow(this)) {
            mRobotManager = new FloatRobotManager(getWindow());
            mRobotManager
                    .clickListener(new FloatClickListener() {
                        @Override
                        public void onClick(FloatRobotRootView view) {
                            // Rapid repeated taps are ignored so that the sheet is not opened
                            // twice.
                            if(VelretixCommonUtils.isFastDoubleClick()){
                                return;
                            }
                            if (mChatDialog != null) {

                                mChatDialog.show();
                            } else {
                                mChatDialog = new BottomSheetChat(BasicActivity.this,
                                        R.style.BottomSheetDialogStyle,
                                        BasicActivity.this);
                                mChatDialog.show();
                            }
                        }
                    })
                    .add();
        }
        // init runs after the layout and the robot are in place, which is where BaseMvpActivity
        // attaches its presenter.
        init();
    }

    /**
     * This is a colour resource id. It is read only inside changeNavColor during onCreate, so
     * changing it afterwards does not recolour the bars.
     */
    private int defaultNavColor = R.color.velretix_b1;

    public void setDefaultNavColor(int colorRes){
        // 0 is never a valid resource id, so it is ignored and the current colour is kept.
        if(colorRes==0){
            return;
        }

        defaultNavColor = colorRes;
    }

    private void changeNavColor(){
        Window window = getWindow();
        window.setNavigationBarColor(getColor(defaultNavColor));

        // setNavigationBarDividerColor exists only from Android P (API 28) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.setNavigationBarDividerColor(getColor(defaultNavColor)); //顶部和底部分隔线颜色
        }

        // The status bar gets the same colour, and its icon contrast is chosen in
        // setStatusBarColor.
        setStatusBarColor(getColor(defaultNavColor));
    }

    public void setNavColor(){

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The locale override is reapplied because a configuration change can replace it.
        GlobalAppLocaleController.getInstance().maybeOverrideContextConfig(this);
    }

    /**
     * Sets the status bar color. You should check if there is a reason to call it on current device
     * before calling this.
     * @param color The color to set on status bar.
     */
    public void setStatusBarColor(int color) {
        // If light status bar setting was changed from system theme, we need to check it first
        // and then change it according to the current theme.
        if (UiUtils.isSystemUiThemingDisabled()) {
            // When system UI theming is disabled, neither the icon colour nor the bar colour is
            // changed.
            return;
        }

        // Use white status bar icon/text color for dark theme.
        ApiCompatibilityUtils.setStatusBarIconColor(
                getWindow().getDecorView().getRootView(),
                !ColorUtils.shouldUseLightForegroundOnBackground(color));
        ApiCompatibilityUtils.setStatusBarColor(getWindow(), color);
    }


    public abstract int initLayout();

    @Override
    protected void onStart() {
        super.onStart();
        // Attach here and detach in onStop use the same shouldAppletsShow check, so the floating
        // view is tied to the window only while the activity is visible. The recall float is added
        // and removed on every start and stop.
        if(ActivityPageManager.getInstance().shouldAppletsShow(this))
            FloatingView.get().attach(getWindow());

        VelretixActivityManager.get().addRecallActivityFloat(getWindow());
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(ActivityPageManager.getInstance().shouldAppletsShow(this))
            FloatingView.get().detach(getWindow());

        VelretixActivityManager.get().removeRecallActivityFloat(getWindow());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Facebook and VPN handlers whatever its request code,
        // and each handler filters for its own requests.
        FacebookSdkManager.getInstance().onActivityResult(requestCode,resultCode,data);
        //Set up vpn permission result
        VelretixVpnManager.get().onPermissionResult(requestCode, resultCode);

        //set as daily default browser, Back to app to check if you are the default browser
        if (requestCode == SystemSettingsActivity.REQUEST_DEFAULT_BROWSER && resultCode == RESULT_OK) {//The value of Activity. RESULT_OK comes as - 1
            // Rewards are checked only when the user comes back from the default-browser request
            // with RESULT_OK.
            VelretixPopupManager.get().checkDefaultBrowserRewards(this);
        }
    }

    protected void init() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the floating view is folded, a press outside it closes the view. Returning false
        // means that the press is not passed on to the page's views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (FloatingView.get().isFold() && !FloatingView.get().touchEventInView(ev)) {
                FloatingView.get().hideFlod();
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public FloatRobotManager getmRobotManager() {
        return mRobotManager;
    }

    public BottomSheetChat getChatDialog() {
        // This is created lazily with the same style and arguments as the robot click, so both
        // paths share one instance.
        if(mChatDialog==null)
            mChatDialog=new BottomSheetChat(this,
                    R.style.BottomSheetDialogStyle,
                    this);
        return mChatDialog;
    }

    @Override
    protected void onDestroy() {
        // Release is guarded by the same shouldRobotShow check used in onCreate, and the null test
        // covers a manager that was never created.
        if(ActivityPageManager.getInstance().shouldRobotShow(this)) {
            if (mRobotManager != null) {
                mRobotManager.release();
                mRobotManager = null;
            }
        }
        // The dialog is dismissed before super.onDestroy while the window still exists.
        if (mChatDialog != null) {
            mChatDialog.dismiss();
        }
        mChatDialog = null;

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The download robot is shown again on each resume while the browser API reports that it
        // should be visible.
        if(VelretixBrowserApi.getVelretixBrowserApi().isDownLoadShow()) {
            VelretixBrowserApi.getVelretixBrowserApi().showDownLoadRobot();
        }
    }
}
