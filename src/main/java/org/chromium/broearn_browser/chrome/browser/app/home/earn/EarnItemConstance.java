/*
 * Holds the earn screen's shared constants: distinct integer codes 0 to 9 for earn list item and
 * head kinds, and string keys for bus events, including the exchange-success key that EarnFragment
 * observes to refresh earn info.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn;

public class EarnItemConstance {
    public static final int HEAD_TYPE = 0;
    public static final int HEAD_SIGN_CLAIM = 1;
    public static final int HEAD_SIGN_NORMAL = 2;
    public static final int DAILY_TASK_TYPE = 3;
    public static final int DAILY_TASK_SUB_TYPE = 4;
    public static final int HEAD_COIN_TYPE = 5;
    public static final int HEAD_COIN_MORE_TYPE = 6;
    public static final int EARN_EXCHANGE_ITEM = 7;
    public static final int EARN_EXCHANGE_TITLE_ITEM = 8;
    public static final int HEAD_NO_COIN_TYPE = 9;
    public static final String EXCHANGE_SUCCESS_KEY = "exchange_success_key";
    public static final String DAILY_TASK_CLAIM_REFRESH = "daily_task_claim_refresh";
    public static final String DAILY_TASK_CLAIM = "daily_task_claim";
}
