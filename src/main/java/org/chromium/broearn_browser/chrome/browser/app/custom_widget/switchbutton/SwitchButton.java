package org.chromium.broearn_browser.chrome.browser.app.custom_widget.switchbutton;

/**
 * An on/off switch.
 */
public interface SwitchButton {
    boolean isChecked();

    /**
     * @param checked the new state
     * @param anim whether the thumb slides to its place
     * @param notifyCallback whether the OnCheckedChangeCallback hears of the change
     * @return whether the state changed
     */
    boolean setChecked(boolean checked, boolean anim, boolean notifyCallback);

    void setOnCheckedChangeCallback(OnCheckedChangeCallback callback);

    interface OnCheckedChangeCallback {
        void onCheckedChanged(boolean checked, SwitchButton view);
    }
}
