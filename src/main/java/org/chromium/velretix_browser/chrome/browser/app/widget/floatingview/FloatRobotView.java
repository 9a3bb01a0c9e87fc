/*
 * A draggable robot view that plays PAG animations from the app's assets and otherwise shows a
 * static drawable for the edge it sits on. The constructor inflates two PAGImageViews and one
 * static image, plays a rotation animation, and when it ends switches to the static icon through
 * moveToEdgeEnd. The overridden hooks moveIng and moveToEdgeEnd from FloatRobotRootView both go
 * through setImageIcon. showActivePag plays a given animation in the PAG view for the nearest
 * edge, then returns to the static icon.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

import android.content.Context;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.velretix.browser.R;

import org.chromium.chrome.browser.velretix.widget.PAGImageViewAdapterListener;
import org.libpag.PAGImageView;

public class FloatRobotView extends FloatRobotRootView {

    /**
     * The asset paths passed to showActivePag. FloatRobotManager picks the VPN one when showVpnPag
     * is set.
     */
    public static String SLIDER_ROBOT_ACTIVE = "assets://pag/slider_robot_active1.pag";
    public static String ROBOT_VPN_TIPS = "assets://pag/slider_robot_vpn.pag";

    private PAGImageView mImageView;
    private PAGImageView mImageView1;
    private AppCompatImageView mIvRobot;
    private PAGImageViewAdapterListener mActiveListener;

    public FloatRobotView(Context context) {
        super(context);
        inflate(context, R.layout.robot_view, this);
        mImageView = findViewById(R.id.iv_robot);
        mImageView1 = findViewById(R.id.iv_robot1);
        mIvRobot = findViewById(R.id.iv_real_robot);
        mImageView.setPath("assets://pag/slider_robot_rotation2.pag");
        mImageView.play();
        // Opposite tilts suit each PAG view to its edge: mImageView (-30) plays when the robot is
        // on the right, mImageView1 (+30) when it is on the left.
        mImageView.setRotation(-30);
        mImageView1.setRotation(30);
        // After the intro rotation finishes, both PAG views are hidden and the static icon for the
        // current edge is shown.
        mImageView.addListener(new PAGImageViewAdapterListener() {
            @Override
            public void onAnimationEnd(PAGImageView pagImageView) {
                mImageView.setVisibility(INVISIBLE);
                mImageView1.setVisibility(INVISIBLE);
                mIvRobot.setVisibility(VISIBLE);
                moveToEdgeEnd();
            }
        });
    }
    
    public void setImageIcon(int resId) {
        mImageView.setVisibility(INVISIBLE);
        mImageView1.setVisibility(INVISIBLE);
        mIvRobot.setVisibility(VISIBLE);
        // Rotation is reset to 0, so the static icon is drawn upright.
        mIvRobot.setBackground(null);
        mIvRobot.setRotation(0);
        mIvRobot.setBackgroundResource(resId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so every touch is consumed by this view even when the parent
        // handler would not claim it.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    protected void moveToEdgeEnd() {
        if (isNearestLeft()) {
            setImageIcon(R.drawable.icon_robot_left);
        } else {
            setImageIcon(R.drawable.icon_right_robot);
        }
    }

    @Override
    protected void moveIng() {
        setImageIcon(R.drawable.icon_move_robot);
    }
    
    public void showActivePag(String pagPath) {
        // The earlier end listener is removed so that repeated calls do not pile up callbacks on
        // the same PAG views.
        if (mActiveListener != null) {
            mImageView.removeListener(mActiveListener);
            mImageView1.removeListener(mActiveListener);
        }
        mImageView.setVisibility(INVISIBLE);
        mIvRobot.setVisibility(INVISIBLE);
        mImageView1.setVisibility(INVISIBLE);
        // The left edge uses mImageView1 and the right edge uses mImageView; each restores the
        // static icon when its animation ends.
        if (isNearestLeft()) {
            mImageView1.setVisibility(VISIBLE);
            mImageView1.setPath(pagPath);
            mImageView1.play();
            mImageView1.addListener(mActiveListener = new PAGImageViewAdapterListener() {
                @Override
                public void onAnimationEnd(PAGImageView pagImageView) {
                    mImageView1.setVisibility(INVISIBLE);
                    mImageView.setVisibility(INVISIBLE);
                    mIvRobot.setVisibility(VISIBLE);
                    moveToEdgeEnd();
                }
            });
        } else {
            mImageView.setVisibility(VISIBLE);
            mImageView.setPath(pagPath);
            mImageView.play();
            mImageView.addListener(mActiveListener = new PAGImageViewAdapterListener() {
                @Override
                public void onAnimationEnd(PAGImageView pagImageView) {
                    mImageView.setVisibility(INVISIBLE);
                    mImageView1.setVisibility(INVISIBLE);
                    mIvRobot.setVisibility(VISIBLE);
                    moveToEdgeEnd();
                }
            });
        }
    }
}
