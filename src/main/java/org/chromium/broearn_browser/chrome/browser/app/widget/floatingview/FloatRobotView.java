/*
 * Draws the robot with two SVGA players, tilted -30 and +30 degrees, plus one static image, and
 * keeps only one of them visible at a time. On construction it plays a rotation animation chosen
 * by night mode once, then shows the right-facing static icon. showActivePag plays a given asset
 * on the player for the robot's current side, then returns to the static icon for that side.
 * Dragging swaps in the moving icon, and the end of a snap picks the left or right icon.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

import android.content.Context;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.velretix.browser.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class FloatRobotView extends FloatRobotRootView {

    private SVGAImageView mImageView;
    private SVGAImageView mImageView1;
    private AppCompatImageView mIvRobot;

    /** 有活动的动画 namespace*/
    public static String SLIDER_ROBOT_ACTIVE = "svga/slider_robot_active1.svga";
    public static String ROBOT_VPN_NIGHT_TIPS = "svga/slider_robot_vpn_night.svga";
    public static String ROBOT_VPN_TIPS = "svga/slider_robot_vpn.svga";
    public FloatRobotView(Context context) {
        super(context);
        inflate(context, R.layout.robot_view, this);
        mImageView = findViewById(R.id.iv_robot);
        mImageView1 = findViewById(R.id.iv_robot1);
        mIvRobot = findViewById(R.id.iv_real_robot);
        // Any exception here is swallowed, leaving the player empty.
        try {
            String path = VelretixBrowserApi.getVelretixBrowserApi().isNightMode(context) ?
                    "svga/slider_robot_rotation2.svga" : "svga/slider_robot_rotation2_light.svga";
            playSvg(mImageView, path);
        } catch (Exception e) {
        }
        mImageView.setRotation(-30);
        mImageView1.setRotation(30);
        // This completion handler lasts only until showActivePag installs its own callback on
        // mImageView.
        mImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                mImageView.setVisibility(INVISIBLE);
                mImageView1.setVisibility(INVISIBLE);
                mIvRobot.setVisibility(VISIBLE);
                setImageIcon(R.drawable.icon_right_robot);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
    }
    /**
     * Decodes the asset asynchronously and plays it once when ready. Decode errors are ignored and
     * leave the player blank.
     */
    private void playSvg(SVGAImageView svgaImageView, String namespace) {
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.init(this.getContext());
        parser.decodeFromAssets(namespace, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                svgaImageView.setVideoItem(svgaVideoEntity);
                svgaImageView.setLoops(1);
                svgaImageView.startAnimation();
            }
            @Override
            public void onError() {
            }
        }, list -> {
        });
    }
    /**
     * Hides both players and resets rotation before setting the icon. The drawable comes from
     * VelretixBrowserApi.getChrome()'s resources.
     */
    public void setImageIcon(int robotId) {
        mImageView.setVisibility(INVISIBLE);
        mImageView1.setVisibility(INVISIBLE);
        mIvRobot.setVisibility(VISIBLE);
        mIvRobot.setImageDrawable(null);
        mIvRobot.setRotation(0f);
        mIvRobot.setImageDrawable(VelretixBrowserApi.getChrome().getResources().getDrawable(robotId));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Returning true keeps the move and up events coming after the down, which dragging needs.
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

    public void showActivePag(String namespace) {
        mImageView.setVisibility(INVISIBLE);
        mIvRobot.setVisibility(INVISIBLE);
        mImageView1.setVisibility(INVISIBLE);
        // Left side uses mImageView1 (+30 degrees); right side uses mImageView (-30 degrees).
        if (isNearestLeft()) {
            mImageView1.setVisibility(VISIBLE);
            playSvg(mImageView1, namespace);
            mImageView1.setCallback(new SVGACallback() {
                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {
                    mImageView1.setVisibility(INVISIBLE);
                    mImageView.setVisibility(INVISIBLE);
                    mIvRobot.setVisibility(VISIBLE);
                    moveToEdgeEnd();
                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int i, double v) {

                }
            });
        } else {
            mImageView.setVisibility(VISIBLE);
            playSvg(mImageView, namespace);
            mImageView.setCallback(new SVGACallback() {
                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {
                    mImageView.setVisibility(INVISIBLE);
                    mImageView1.setVisibility(INVISIBLE);
                    mIvRobot.setVisibility(VISIBLE);
                    moveToEdgeEnd();
                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int i, double v) {

                }
            });
        }
    }

    @Override
    protected void moveIng() {
        // Called on every move event, so the icon is set again each time.
        setImageIcon(R.drawable.icon_move_robot);
    }
}
