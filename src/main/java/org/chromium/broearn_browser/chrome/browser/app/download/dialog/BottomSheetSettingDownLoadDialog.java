/*
 * Lets the user edit download settings kept in VelretixSharedPreferencesManager: a wifi checkbox,
 * a thread checkbox and a seek bar for the thread count. initView reads the stored values into the
 * views, and only the positive button writes them back before calling positiveListener on the base
 * class's mCallback. The negative button calls negativeListener and writes nothing. Layout and
 * button texts come through the base class, and getLayoutId names the layout.
 */
package org.chromium.broearn_browser.chrome.browser.app.download.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatButton;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.download.seekbar.BubbleSeeKBar;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

public class BottomSheetSettingDownLoadDialog extends BottomSheetDownLoadBaseDialog {

    /**
     * Preference key for the wifi checkbox state, read with a default of true.
     */
    public static final String DOWNLOAD_SETTING = "download_setting";
    public static final String THREAD_CHECKBOX_STATUS = "thread_checkbox_status";
    /**
     * Stored thread count; it is 3 when the thread checkbox is off or nothing has been stored.
     */
    public static final String THREAD_COUNT = "thread_count";

    private AppCompatButton mNegativeBtn;
    private AppCompatButton mPositiveBtn;
    private BubbleSeeKBar mSeeKBar;
    private CheckBox mWifeCheckbox;
    private CheckBox mThreadCheckbox;


    public BottomSheetSettingDownLoadDialog() {
    }

    public static BottomSheetDownLoadBaseDialog newInstance() {
        return new BottomSheetSettingDownLoadDialog();
    }

    @Override
    public void initView(View contentView) {
        // Defaults apply when a key has never been written: thread checkbox off, count 3, wifi
        // checkbox on.
        boolean mExpandStatus =
                VelretixSharedPreferencesManager.getInstance().readBoolean(THREAD_CHECKBOX_STATUS, false);
        int mThreadCount =
                VelretixSharedPreferencesManager.getInstance().readInt(THREAD_COUNT, 3);
        boolean mWifiCheckBoxSelected =
                VelretixSharedPreferencesManager.getInstance().readBoolean(DOWNLOAD_SETTING, true);

        mNegativeBtn = contentView.findViewById(R.id.download_negative_button);
        mPositiveBtn = contentView.findViewById(R.id.download_positive_button);
        mSeeKBar = contentView.findViewById(R.id.seek_bar_view);
        mWifeCheckbox = contentView.findViewById(R.id.download_wifi_checkbox);
        mThreadCheckbox = contentView.findViewById(R.id.download_list_checkbox);

        // mLeftBtnTxt and mRightBtnTxt come from the base class; an empty or null value keeps the
        // layout's own button text.
        if (!TextUtils.isEmpty(mLeftBtnTxt)) {
            mNegativeBtn.setText(mLeftBtnTxt);
        }
        if (!TextUtils.isEmpty(mRightBtnTxt)) {
            mPositiveBtn.setText(mRightBtnTxt);
        }

        //left
        mNegativeBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (mCallback != null) {
                    mCallback.negativeListener();
                }
                dismiss();
            }
        });

        mThreadCheckbox.setChecked(mExpandStatus);
        mWifeCheckbox.setChecked(mWifiCheckBoxSelected);
        // Progress is set before the change listener below is attached, so the stored value is
        // shown as it is and is not adjusted by that listener.
        mSeeKBar.setProgress(mThreadCount);

        mSeeKBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Keeps 1 as the lowest thread count: dragging to 0 snaps the bar back to 1, and
                // that setProgress call re-enters this method with 1, where it stops.
                if (i == 0) {
                    mSeeKBar.setProgress(1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        //right
        mPositiveBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {

                // save wifi checkbox state
                VelretixSharedPreferencesManager.getInstance()
                        .writeBoolean(DOWNLOAD_SETTING, mWifeCheckbox.isChecked());
                VelretixSharedPreferencesManager.getInstance()
                        .writeBoolean(THREAD_CHECKBOX_STATUS, mThreadCheckbox.isChecked());

                // The count is stored only while the thread checkbox is on; for example, with the
                // box off and the bar at 5, 3 is saved, so the bar opens at 3 next time.
                if (mThreadCheckbox.isChecked()) {
                    VelretixSharedPreferencesManager.getInstance().writeInt(THREAD_COUNT, mSeeKBar.getProgress());
                } else {
                    VelretixSharedPreferencesManager.getInstance().writeInt(THREAD_COUNT, 3);
                }

                // Settings are written before the callback runs, so positiveListener can already
                // read the new values.
                if (mCallback != null) {
                    mCallback.positiveListener();
                }
                dismiss();
            }
        });
    }

    /**
     * Overrides the base class hook that names this dialog's layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_setting_download;
    }

}
