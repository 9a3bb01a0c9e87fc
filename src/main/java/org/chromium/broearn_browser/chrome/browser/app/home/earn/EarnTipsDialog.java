/*
 * Shows a full-screen notice image from an EarnTipsBean. Tapping the image closes the dialog and
 * opens the bean's url with its open_type through MessageManager in the current activity. A switch
 * stores the time it was turned on, and show checks that time to suppress the notice for the rest
 * of that calendar day.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.switchbutton.FSwitchButton;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.switchbutton.SwitchButton;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnTipsBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.bean.MessageBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;
import org.chromium.components.browser_ui.util.date.CalendarUtils;

public class EarnTipsDialog extends Dialog {
    public static final String EARN_TIPS_SWITCH_OPEN = "earn_tips_switch_open";
    AppCompatImageView ivClose;
    AppCompatImageView ivBg;
    FSwitchButton fSwitchButton;
    private EarnTipsBean bean;

    public EarnTipsDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyleWithAnim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_earn_tips);
        init();
        initListener();
    }

    private void init(){
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        ivBg = findViewById(R.id.iv_bg);
        ivClose = findViewById(R.id.iv_close);
        fSwitchButton = findViewById(R.id.switch_splash);
        // bean is already set here, because show() refuses to run without it and onCreate first
        // runs from that show.
        Glide.with(ivBg).load(bean.getImage_url()).into(ivBg);
    }

    private void initListener(){
        ivClose.setOnClickListener(v->{
            dismiss();
        });
        ivBg.setOnClickListener(v->{
            dismiss();
            Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
            MessageBean messageBean = new MessageBean(bean.getUrl(),"", bean.getOpen_type());
            MessageManager.get().intentPage(messageBean, activity, false, false);
        });
        fSwitchButton.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isChecked, SwitchButton v) {
                // Checked stores the current time in milliseconds; unchecked stores -1, which show
                // treats as no suppression.
                SharedPreferencesManager.getInstance().writeLong(EARN_TIPS_SWITCH_OPEN, isChecked ? System.currentTimeMillis() : -1);
            }
        });
    }

    /**
     * Stores the bean before showing. onCreate reads it on the first show, and show() returns
     * without displaying while it is null.
     */
    public void show(EarnTipsBean bean){
        this.bean = bean;
        show();
    }

    @Override
    public void show() {
        if (bean == null) return;
        // A time set on the same calendar day suppresses the notice; a time from an earlier day is
        // cleared to -1 and the notice shows. Example: a switch turned on yesterday no longer
        // blocks today, and its stored time is reset.
        long switchOpenedTime = SharedPreferencesManager.getInstance().readLong(EARN_TIPS_SWITCH_OPEN, -1);
        if (switchOpenedTime != -1){
            if (CalendarUtils.isSameDay(switchOpenedTime, System.currentTimeMillis())){
                return;
            }else {
                SharedPreferencesManager.getInstance().writeLong(EARN_TIPS_SWITCH_OPEN, -1);
            }
        }
        super.show();
    }
}
