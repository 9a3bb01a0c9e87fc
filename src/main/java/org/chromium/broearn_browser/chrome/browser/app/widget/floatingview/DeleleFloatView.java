/*
 * Shows the drop target for deleting the floating view. It switches its background, icon, hint
 * text and the window's navigation bar colour between a normal look and a release-to-delete look.
 * The constructor reads night mode once from the floating view that FloatingView.get() returns,
 * and restores the navigation bar colours that FloatingView saved. setDeleteViewState toggles
 * between the two looks. setDeleteViewFinishState shows the final state and closes the
 * CommonPopupAppActivity task.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.home.CommonPopupAppActivity;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;

public class DeleleFloatView extends FrameLayout {

    /**
     * Last state applied by setDeleteViewState, so a repeated call with the same value does
     * nothing. It starts false, which matches the normal look the constructor sets.
     */
    private boolean isCurrentInside = false;
    private ImageView img;
    private TextView hit;
    private Vibrator vibrator;
    private View delete_layout;
    /**
     * Set only in the constructor, so this instance keeps using the resources it chose then.
     */
    private boolean isNight = false;

    public DeleleFloatView(Context context) {
        this(context, R.layout.layout_float_view);
    }

    public DeleleFloatView(Context context, int layoutId) {
        super(context, null);
        // Passing this as the root attaches the layout's children to this FrameLayout, which is
        // why the findViewById calls below find them.
        inflate(context, layoutId, this);
        img = findViewById(R.id.img);
        hit = findViewById(R.id.hit);
        delete_layout = findViewById(R.id.delete_layout);

        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

        // Night mode is copied only when the floating view exists; otherwise the light resources
        // are used.
        if (FloatingView.get().getEnFloatingView() != null && FloatingView.get().getEnFloatingView().isNightMode()) {
            isNight = true;
        }

        delete_layout.setBackgroundResource(isNight ? R.drawable.velretix_float_view_delete_night_bg : R.drawable.velretix_float_view_delete_bg);

        // 恢复导航栏背景
        Window window = ActivityPageManager.getInstance().mCurrentShowActivity.getWindow();
        // Puts back the colour FloatingView stored, so a new delete view starts with the bar
        // colour from before any release-state tint.
        window.setNavigationBarColor(FloatingView.get().getmPreviousNavBarColor());
        // setNavigationBarDividerColor exists only from API 28, hence the version check here and
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.setNavigationBarDividerColor(FloatingView.get().getmPreviousNavBarDividerColor());
        }
    }

    public void setDeleteViewState(boolean inside) {
        // This early return makes the vibration fire once per entry into the inside state, not on
        // every repeated call.
        if (isCurrentInside == inside)
            return;
        if (inside) {
            // update to delete

            // 设置导航栏背景
            Window window = ActivityPageManager.getInstance().mCurrentShowActivity.getWindow();
            // The bar and divider both get the release-state colour, chosen by the night flag.
            window.setNavigationBarColor(getContext().getColor(isNight ? R.color.color_262630 : R.color.color_f4efff));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.setNavigationBarDividerColor(getContext().getColor(isNight ? R.color.color_262630 : R.color.color_f4efff));
            }

            delete_layout.setBackgroundResource(isNight ? R.drawable.velretix_float_view_delete_release_night_bg : R.drawable.velretix_float_view_delete_release_bg);
            img.setImageResource(R.drawable.velretix_float_view_delete_over);
            hit.setText(R.string.velretix_float_view_delete_release_hit);
            // Vibrates for 60 milliseconds, only on the change from outside to inside.
            vibrator.vibrate(60);
        } else {
            // update to normal

            // 恢复导航栏背景
            Window window = ActivityPageManager.getInstance().mCurrentShowActivity.getWindow();
            window.setNavigationBarColor(FloatingView.get().getmPreviousNavBarColor());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.setNavigationBarDividerColor(FloatingView.get().getmPreviousNavBarDividerColor());
            }

            delete_layout.setBackgroundResource(isNight ? R.drawable.velretix_float_view_delete_night_bg : R.drawable.velretix_float_view_delete_bg);
            img.setImageResource(R.drawable.velretix_float_view_delete);
            hit.setText(R.string.velretix_float_view_delete_hit);
        }
        // Stored after the visuals change, so the next call compares against what is on screen.
        isCurrentInside = inside;
    }


    /**
     * Keeps the release background and replaces the icon with an animated vector. If create
     * returns null, the image is cleared and nothing starts. isCurrentInside is not changed here.
     */
    public void setDeleteViewFinishState() {
        delete_layout.setBackgroundResource(isNight ? R.drawable.velretix_float_view_delete_release_night_bg : R.drawable.velretix_float_view_delete_release_bg);
        AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.velretix_float_view_delete_animated_vector);
        img.setImageDrawable(drawable);
        if (drawable != null) {
            drawable.start();
        }
        hit.setText(R.string.velretix_float_view_delete_finish_hit);
        Activity commonPopupAppActivity =
                ActivityPageManager.getInstance().getActivity(
                        CommonPopupAppActivity.class);
        if (commonPopupAppActivity != null) {
            // Closes that activity and removes its task from the recent tasks list.
            commonPopupAppActivity.finishAndRemoveTask();
        }
    }

    public View getDeleteLayout() {
        return delete_layout;
    }
}
