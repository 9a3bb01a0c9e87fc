/*
 * Settings screen with two on/off switches, one for message notifications and one for AI messages,
 * each kept as a boolean preference that reads as true when never written. On start both switches
 * show the stored values. A click decides the next state from the stored value, not from the
 * switch. Turning a setting off waits for the dialog's callback before writing false and unticking
 * the switch, while turning it back on writes true and ticks it at once.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.message;

import android.view.View;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.invite.SqTitleDialog;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.widget.TextLineView;
import org.chromium.chrome.browser.velretix.widget.TitleView;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;

public class NotificationActivity extends BasicActivity {
    private String TAG = "NotificationActivity";
    private TitleView mTitleView;
    private TextLineView mMessageView;
    private TextLineView mAiView;

    /**
     * Preference key for the message notification switch; a missing value reads as true.
     */
    public static String MESSAGE_NOTIFICATION = "message_notification";
    /**
     * Preference key for the AI message switch, read with the same default of true.
     */
    public static String MESSAGE_AI = "message_ai";

    @Override
    protected void init() {
        super.init();
        mTitleView = findViewById(R.id.title_message);
        mMessageView = findViewById(R.id.message_view);
        mAiView = findViewById(R.id.ai_message_view);


        // Closing only ends the screen; nothing needs saving here because every change is written
        // when it happens.
        mTitleView.setCloseListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                finish();
            }
        });


        // Both switches are passed false for enable; what they show is set only through
        // setSwitchChecked, here and in the click handlers.
        mMessageView.setSwitchEnable(false);
        mAiView.setSwitchEnable(false);

        // Both reads default to true, so on first start both switches show as on.
        mMessageView.setSwitchChecked(SharedPreferencesManager.getInstance().readBoolean(MESSAGE_NOTIFICATION, true));
        mAiView.setSwitchChecked(SharedPreferencesManager.getInstance().readBoolean(MESSAGE_AI, true));

        mMessageView.setSwitchViewOnClick(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // The stored value decides the branch: true means the setting is on now, so this
                // click asks to turn it off.
                if (SharedPreferencesManager.getInstance().readBoolean(MESSAGE_NOTIFICATION, true)) {
                    // Nothing changes until the dialog's callback runs; it writes false first and
                    // then unticks the switch, so the view matches storage.
                    SqTitleDialog.newInstance(getString(R.string.notification_dialog_tips))
                            .setButtonText(
                                    getString(R.string.velretix_bottom_dialog_cancel),
                                    getString(R.string.ac_sys_settings_content_settings_do_not_track_close))
                            .setCallback(s -> {
                                SharedPreferencesManager.getInstance().writeBoolean(MESSAGE_NOTIFICATION, false);
                                mMessageView.setSwitchChecked(false);
                            }).show(getFragmentManager(), "");
                } else {
                    // Turning the setting back on needs no confirmation.
                    SharedPreferencesManager.getInstance().writeBoolean(MESSAGE_NOTIFICATION, true);
                    mMessageView.setSwitchChecked(true);
                }
            }
        });

        mAiView.setSwitchViewOnClick(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Same flow as the message switch, using the AI key.
                if (SharedPreferencesManager.getInstance().readBoolean(MESSAGE_AI, true)) {
                    SqTitleDialog.newInstance(getString(R.string.notification_dialog_tips))
                            .setButtonText(
                                    getString(R.string.velretix_bottom_dialog_cancel),
                                    getString(R.string.ac_sys_settings_content_settings_do_not_track_close))
                            .setCallback(s -> {
                                SharedPreferencesManager.getInstance().writeBoolean(MESSAGE_AI, false);
                                mAiView.setSwitchChecked(false);
                            }).show(getFragmentManager(), "");
                } else {
                    SharedPreferencesManager.getInstance().writeBoolean(MESSAGE_AI, true);
                    mAiView.setSwitchChecked(true);
                }

            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_message_notification;
    }


}
