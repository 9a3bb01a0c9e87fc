/*
 * Shows two switches, one for message notifications and one for AI messages, each backed by a
 * boolean preference that counts as on until it is first written. The switches take their state
 * only from those preferences, and each switch's click handler changes the stored value and the
 * switch together. Turning a switch off first asks for confirmation in a dialog, while turning it
 * on happens at once. The close control in the title bar finishes the activity.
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

    /**
     * Preference key for the notification switch; a missing value reads as true.
     */
    public static String MESSAGE_NOTIFICATION = "message_notification";

    /**
     * Preference key for the AI switch; a missing value also reads as true.
     */
    public static String MESSAGE_AI = "message_ai";

    private String TAG = NotificationActivity.class.getSimpleName();

    private TitleView mTitleView;
    private TextLineView mMessageView;
    private TextLineView mAiView;

    @Override
    public int initLayout() {
        return R.layout.activity_message_notification;
    }

    @Override
    protected void init() {
        super.init();
        mTitleView = findViewById(R.id.title_message);
        mMessageView = findViewById(R.id.message_view);
        mAiView = findViewById(R.id.ai_message_view);

        mTitleView.setCloseListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                NotificationActivity.this.finish();
            }
        });

        // Both switches are set disabled before their state is loaded, and below their checked
        // state is changed only alongside a preference write.
        mMessageView.setSwitchEnable(false);
        mAiView.setSwitchEnable(false);

        // The default of true means a never-touched setting shows as checked.
        mMessageView.setSwitchChecked(SharedPreferencesManager.getInstance().readBoolean(MESSAGE_NOTIFICATION, true));
        mAiView.setSwitchChecked(SharedPreferencesManager.getInstance().readBoolean(MESSAGE_AI, true));

        mMessageView.setSwitchViewOnClick(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // The branch follows the stored value, not the switch's look; when it is on, both
                // the preference and the switch change only if the dialog's callback runs, so
                // dismissing the dialog otherwise leaves both on.
                if (SharedPreferencesManager.getInstance().readBoolean(MESSAGE_NOTIFICATION, true)) {
                    //弹窗
                    SqTitleDialog
                            .newInstance(getString(R.string.notification_dialog_tips))
                            .setButtonText(getString(R.string.velretix_bottom_dialog_cancel), getString(R.string.ac_sys_settings_content_settings_do_not_track_close))
                            .setCallback(e -> {
                                SharedPreferencesManager.getInstance().writeBoolean(MESSAGE_NOTIFICATION, false);
                                mMessageView.setSwitchChecked(false);
                            })
                            .show(getFragmentManager(), "");
                } else {
                    // Re-enabling needs no confirmation, so the preference and the switch are set
                    // directly.
                    SharedPreferencesManager.getInstance().writeBoolean(MESSAGE_NOTIFICATION, true);
                    mMessageView.setSwitchChecked(true);
                }
            }
        });

        mAiView.setSwitchViewOnClick(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Same flow as the notification switch, but for the AI key: confirm before turning
                // off, turn on at once.
                if (SharedPreferencesManager.getInstance().readBoolean(MESSAGE_AI, true)) {
                    //弹窗
                    SqTitleDialog
                            .newInstance(getString(R.string.notification_dialog_tips))
                            .setButtonText(getString(R.string.velretix_bottom_dialog_cancel), getString(R.string.ac_sys_settings_content_settings_do_not_track_close))
                            .setCallback(e -> {
                                SharedPreferencesManager.getInstance().writeBoolean(MESSAGE_AI, false);
                                mAiView.setSwitchChecked(false);
                            })
                            .show(getFragmentManager(), "");
                } else {
                    SharedPreferencesManager.getInstance().writeBoolean(MESSAGE_AI, true);
                    mAiView.setSwitchChecked(true);
                }
            }
        });
    }
}
