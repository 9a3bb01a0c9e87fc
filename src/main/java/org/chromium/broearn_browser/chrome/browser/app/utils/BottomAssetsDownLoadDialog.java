/*
 * Shows a dialog whose progress bar runs a timed animation from 0 to 97, and then waits for
 * AssetsDownLoadManager to report completion before showing 100. Shared preferences carry state
 * between showings. KEY_ANIM_PROGRESS_END records that the animation has finished once, so later
 * showings start at 97, or at 100 if the path is already set. KEY_ASSETS_DOWNLOAD is set to true
 * once completion is seen. A download callback is registered on the manager only while the dialog
 * is waiting. cancelAnimator clears that callback and saves the bar's current value.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.download.seekbar.BubbleProgressBar;

public class BottomAssetsDownLoadDialog extends DialogFragment {
    /**
     * KEY_ANIM_PROGRESS_END is written only from the animation's end listener. KEY_ASSETS_DOWNLOAD
     * is written only as true. KEY_ASSETS_DOWNLOAD_PROGRESS holds the int progress saved by
     * cancelAnimator.
     */
    public static String KEY_ANIM_PROGRESS_END = "KEY_ANIM_PROGRESS_END";
    public static String KEY_ASSETS_DOWNLOAD = "KEY_ASSETS_DOWNLOAD";
    public static String KEY_ASSETS_DOWNLOAD_PROGRESS = "KEY_ASSETS_DOWNLOAD_PROGRESS";
    private ImageView mIvClose;
    private BubbleProgressBar mProgressBar;
    /**
     * Set to null by cancelAnimator, so after a close or a completion the field no longer refers
     * to an animator.
     */
    private ValueAnimator mAnimator;

    public BottomAssetsDownLoadDialog() {
    }

    public static BottomAssetsDownLoadDialog newInstance() {
        BottomAssetsDownLoadDialog fragment = new BottomAssetsDownLoadDialog();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_assets_download, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public int getTheme() {
        return R.style.Invite_Dialog_Style;
    }

    private void initView(View view) {
        mIvClose = view.findViewById(R.id.iv_assets_close);
        mProgressBar = view.findViewById(R.id.assets_progress_bar_view);
        // This is false on the very first showing, which selects the animated branch below.
        boolean isAnimEnd = VelretixSharedPreferencesManager.getInstance().readBoolean(KEY_ANIM_PROGRESS_END, false);
        // Closing before the manager reports the path as set leaves KEY_ASSETS_DOWNLOAD unwritten,
        // so the flag stays false and a later showing waits again.
        mIvClose.setOnClickListener(v -> {
            if (AssetsDownLoadManager.get().isPathSetDone()) {
                VelretixSharedPreferencesManager.getInstance().writeBoolean(KEY_ASSETS_DOWNLOAD, true);
            }
            cancelAnimator();
            dismiss();
        });
        // The animation stops at 97 so that the last three points appear only when the manager
        // reports real completion. It is created on both branches but started only when the
        // animation has not yet run.
        mAnimator = ValueAnimator.ofInt(0, 97);
        mAnimator.setDuration(4000);
        if (isAnimEnd) {
            if (AssetsDownLoadManager.get().isPathSetDone()) {
                mProgressBar.setProgress(100);
                VelretixSharedPreferencesManager.getInstance().writeBoolean(KEY_ASSETS_DOWNLOAD, true);
            } else {
                mProgressBar.setProgress(97);
                // Completion is tested on the truncated value: 99.9 becomes 99 and is ignored,
                // while 100.0 becomes 100 and closes the dialog.
                AssetsDownLoadManager.get().setDownLoadCallback(new AssetsDownLoadManager.DownLoadCallback() {
                    @Override
                    public void progress(double progress) {
                        if ((int) progress == 100) {
                            mProgressBar.setProgress(100);
                            VelretixSharedPreferencesManager.getInstance().writeBoolean(KEY_ASSETS_DOWNLOAD, true);
                            // cancelAnimator runs before dismiss so that the callback is removed
                            // and 100 is saved as the progress.
                            cancelAnimator();
                            dismiss();
                        }
                    }
                });
            }
        } else {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    if (AssetsDownLoadManager.get().isPathSetDone()) {
                        mProgressBar.setProgress(100);
                        VelretixSharedPreferencesManager.getInstance().writeBoolean(KEY_ASSETS_DOWNLOAD, true);
                        dismiss();
                    } else {
                        AssetsDownLoadManager.get().setDownLoadCallback(new AssetsDownLoadManager.DownLoadCallback() {
                            @Override
                            public void progress(double progress) {
                                if ((int) progress == 100) {
                                    mProgressBar.setProgress(100);
                                    VelretixSharedPreferencesManager.getInstance().writeBoolean(KEY_ASSETS_DOWNLOAD, true);
                                    cancelAnimator();
                                    dismiss();
                                }
                            }
                        });
                    }
                    // This runs whichever way the path check goes. Closing during the animation
                    // removes this listener first (see cancelAnimator), so the flag stays false
                    // and the next showing replays the animation.
                    VelretixSharedPreferencesManager.getInstance().writeBoolean(KEY_ANIM_PROGRESS_END, true);
                }
            });
            // Copies each animated int onto the bar, giving values in 0..97.
            mAnimator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                mProgressBar.setProgress(value);
            });
            mAnimator.start();
        }

    }

    /**
     * The callback is cleared first so that a late progress report cannot set the bar or call
     * dismiss after the dialog has closed. Listeners are removed before cancel because cancelling
     * fires onAnimationEnd, which would otherwise write KEY_ANIM_PROGRESS_END and dismiss again.
     */
    private void cancelAnimator() {
        AssetsDownLoadManager.get().setDownLoadCallback(null);
        VelretixSharedPreferencesManager.getInstance().writeInt(KEY_ASSETS_DOWNLOAD_PROGRESS, mProgressBar.getProgress());
        if (null != mAnimator && mAnimator.isRunning()) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        mAnimator = null;
    }

}
