/*
 * Defines public string constants whose values serve as fixed key names. Callers can share one
 * spelling instead of repeating literals. Changing a value makes anything stored under the old
 * string unreachable, so values should stay as they are.
 */
package org.chromium.broearn_browser.chrome.browser.app;

public class SqPreferenceKeys {
    /**
     * Constant names and their values do not always match in form: this value keeps a key_ prefix
     * while the next two do not. Match stored data by the value, not the name.
     */
    public static final String KEY_REBATE_VISIT_HOST_AND_TYPE = "key_rebate_visit_host_and_type";
    public static final String KEY_REBATE_CLOSE_TIME_STAMP = "rebate_close_time_stamp";
    public static final String KEY_REBATE_REMIND_LATER_TIME_STAMP = "rebate_remind_later_time_stamp";
    public static final String KEY_HOME_RECOMMEND = "KEY_HOME_RECOMMEND";
    public static final String KEY_HOME_BEFORE_LANGUAGE = "before_language";

    public static final String KEY_ORDER_INFO = "key_order_info";
    public static final String KEY_IS_WEB_MODE_NIGHT_MODE_CHANGED = "is_web_mode_night_mode_changed";

    public static final String KEY_IS_RUN_GUIDE_PAGE = "key_is_run_guide_page";

    public static final String KEY_UPGRADE_DOWNLOAD_TASK_ID = "key_upgrade_download_task_id";
    public static final String KEY_UPGRADE_DOWNLOAD_TASK_VERSION = "key_upgrade_download_task_version";
}
