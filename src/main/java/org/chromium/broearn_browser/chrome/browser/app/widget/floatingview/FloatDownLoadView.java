/*
 * Circular progress badge for the asset download. At construction it reads the shared download
 * manager's state and, if the path is not yet set, registers a progress callback that release
 * later clears.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

import android.content.Context;
import android.view.MotionEvent;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.download.seekbar.CircleProgress;
import org.chromium.broearn_browser.chrome.browser.app.utils.AssetsDownLoadManager;

/**
 * 下载素材进度条floatview
 */
public class FloatDownLoadView extends FloatRobotRootView {



    public FloatDownLoadView(Context context) {
        super(context);
        inflate(context, R.layout.float_download_view, this);
        initView();
    }

    private void initView() {
        CircleProgress circleProgress = findViewById(R.id.view_progress);
        circleProgress.setMaxProgress(100);
        // If the path is already set, the ring is drawn full. Otherwise it starts at 97, and only
        // callback values above 97 move it; for example, 98.6 is shown as 98.
        if(AssetsDownLoadManager.get().isPathSetDone()){
            circleProgress.setProgress(100);
        }else {
            circleProgress.setProgress(97);
            AssetsDownLoadManager.get().setDownLoadCallback((downloadProgress)->{
                if(downloadProgress > 97){
                    circleProgress.setProgress((int) downloadProgress);
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;    //返回true，拦截事件向下传递
    }

    /**
     * When a drag ends this calls the parent class's isNearestLeft and ignores the result.
     */
    @Override
    protected void moveToEdgeEnd() {
        isNearestLeft();
    }
    /**
     * Clears the shared download callback. The manager calls this inside remove, so a view created
     * afterwards can register its own callback.
     */
    public void release(){
        AssetsDownLoadManager.get().setDownLoadCallback(null);
    }

    @Override
    protected void moveIng() {

    }
}
