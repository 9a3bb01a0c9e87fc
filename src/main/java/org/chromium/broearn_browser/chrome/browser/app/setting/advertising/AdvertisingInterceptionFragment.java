/*
 * Shows the main ad-blocking switch and a row that opens the language filter page. The switch
 * starts from the controller's current enabled state. Every toggle writes that state back to the
 * controller and enables or disables the row, so the language page can only be reached while
 * blocking is on. Tapping the row calls goToLanguageFilter on the hosting activity, which onAttach
 * stores.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.advertising;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicPreferenceFragment;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.switchbutton.FSwitchButton;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.switchbutton.SwitchButton;
import org.chromium.components.adblock.AdblockController;

/***
 * 广告拦截设置
 * *********************
 * */
public class AdvertisingInterceptionFragment extends BasicPreferenceFragment {
    private FSwitchButton sbAdblockPlus;

    private RelativeLayout llLanguageFilter;
    private AdvertisingInterceptionActivity activity;

    @Override
    public int initLayout() {
        return R.layout.fragment_setting_advertising_interception;
    }

    /**
     * Left empty because the screen comes from the layout given by initLayout, so no preference
     * entries are created here.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    protected void init(View view) {
        super.init(view);
        llLanguageFilter = view.findViewById(R.id.ll_language_filter);
        llLanguageFilter.setOnClickListener(v -> activity.goToLanguageFilter());
        sbAdblockPlus = view.findViewById(R.id.switch_adblock_plus);
        boolean enabled = AdblockController.getInstance().isEnabled();
        // Applied before the callback is registered, so showing the stored state does not write it
        // back to the controller.
        sbAdblockPlus.setChecked(enabled, false, false);
        updataInfo(enabled);
        sbAdblockPlus.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isChecked, SwitchButton switchButton) {
                sbAdblockPlus.setChecked(isChecked, true, false);
                AdblockController.getInstance().setEnabled(isChecked);
                updataInfo(isChecked);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if this fragment is ever hosted by a different
        // activity.
        activity = (AdvertisingInterceptionActivity) context;
    }


    /**
     * A disabled view does not run its click listener, so while blocking is off, tapping the
     * language filter row does nothing.
     */
    private void updataInfo(boolean isEnabled) {
        llLanguageFilter.setEnabled(isEnabled);
    }


}
