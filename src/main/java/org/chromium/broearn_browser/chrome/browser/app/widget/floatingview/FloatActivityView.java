/*
 * Floating badge that shows a task's progress as a gradient bar plus a text label, and shows a
 * close control once the reward has been claimed. The constructor inflates the layout and then
 * initView looks up the child views, so the progress bar, label and close control exist before any
 * setter can run. setFloatProgress picks one of three display states from its two flags, and
 * initFloatView returns the badge to the empty state. Taps on the close control go to whichever
 * listener setCloseListener stored most recently.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.widget.GradientProgressView;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class FloatActivityView extends FloatRobotRootView {

    private GradientProgressView progress;
    private TextView state;
    private View close;

    private OnClickListener closeListener;

    private TextView popLTextView;
    private TextView popRTextView;

    private String CAN_SHOW_POP ="CAN_SHOW_POP";
    private String CAN_SHOW_CONTINUE ="CAN_SHOW_CONTINUE";



    public FloatActivityView(Context context) {
        super(context);
        inflate(context, R.layout.velretix_tab_activity, this);
        initView();
    }

    private void initView() {
        progress = findViewById(R.id.progress);
        state = findViewById(R.id.state);
        close = findViewById(R.id.close);
        // Taps pass through FastClickListener's fastClick and are dropped when no close listener
        // has been set, so the listener may be registered at any time after construction.
        close.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if(closeListener!=null){
                    closeListener.onClick(v);
                }
            }
        });

    }

    /**
     * 设置当前进度
     */
    public void setFloatProgress(float pro,boolean currentTabActivityFinish ,boolean can_receive) {
        // can_receive takes priority over currentTabActivityFinish: when it is false, the badge
        // shows the claimed text at full progress whatever pro holds. pro is read only in the
        // unfinished branch.
        if(!can_receive){
            //已领取
            close.setVisibility(View.VISIBLE);
            state.setText(    VelretixBrowserApi.getChrome().getString(R.string.velretix_tab_activity_claimed));
            progress.setProgress(1.0F);
        }else {
            if(currentTabActivityFinish){
                //已完成，可领取
                close.setVisibility(GONE);
                state.setText(    VelretixBrowserApi.getChrome().getString(R.string.velretix_tab_activity_claim));
                progress.setProgress(1.0F);

            }else{
                //未完成
                close.setVisibility(View.GONE);
                // pro is a fraction and the cast truncates. For example, pro = 0.456 gives 45.6
                // and the label "45%", while the bar still receives the unrounded 0.456.
                state.setText(((int)(pro*100))+"%");
                progress.setProgress(pro);
            }
        }


    }


    public void setCloseListener(OnClickListener listener){
        closeListener = listener;
    }

    //重置为初始状态
    public void initFloatView() {
        close.setVisibility(View.GONE);
        state.setText(     "0%");
        progress.setProgress(0.0F);
    }







    /**
     * Lets the parent class handle the event, then always returns true so this view consumes the
     * whole gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }

    @Override
    protected void moveToEdgeEnd() {

    }

    @Override
    protected void moveIng() {

    }

    /**
     * 释放
     */
    public void release() {

    }
}
