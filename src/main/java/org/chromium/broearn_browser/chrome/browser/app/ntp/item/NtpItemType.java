/*
 * Integer view-type ids for the new tab page rows, each derived from an earlier constant. Static
 * initializers run in textual order, so each constant can only build on constants declared above
 * it.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

public class NtpItemType {
    public static int NTP_HEADER_TYPE = 0;
    public static int NTP_PUT_ITEM = NTP_HEADER_TYPE + 1;
    public static int NTP_HOT_TOKENS_ITEM = NTP_PUT_ITEM + 1;
    public static int NTP_HOT_TOKENS_SUB_ITEM = NTP_HOT_TOKENS_ITEM + 1;

    public static int NTP_WEATHER_ITEM = NTP_HOT_TOKENS_SUB_ITEM + 1;
    public static int NTP_DAPPS_ITEM = NTP_WEATHER_ITEM + 1;
    public static int NTP_DAPPS_SUB_ITEM = NTP_DAPPS_ITEM + 1;
    public static int NTP_SIGH_DAY_ITEM = NTP_DAPPS_SUB_ITEM + 1;

    public static int NTP_AD_BANNER_ITEM = NTP_SIGH_DAY_ITEM + 1;

    public static int NTP_HOT_WEB_ITEM = NTP_AD_BANNER_ITEM + 1;
    public static int NTP_REWARD_ITEM = NTP_HOT_WEB_ITEM + 1;
    /**
     * PUT_SUB takes 12 while HOT_WEB_SUB takes 11, one below it. The chain then continues from 12,
     * with LOAD_MORE at 13, up to COLLECTION at 22.
     */
    public static int NTP_PUT_SUB_ITEM = NTP_REWARD_ITEM + 2;
    public static int NTP_HOT_WEB_SUB_ITEM = NTP_REWARD_ITEM + 1;

    public static int NTP_HOT_WEB_LOAD_MORE_ITEM = NTP_PUT_SUB_ITEM + 1;
    public static int NTP_HOT_WEB_SUB_AD_ITEM = NTP_HOT_WEB_LOAD_MORE_ITEM + 1;
    public static int NTP_TOKEN_BACK_ITEM = NTP_HOT_WEB_SUB_AD_ITEM + 1;
    public static int NTP_SUB_TOKEN_BACK_ITEM = NTP_TOKEN_BACK_ITEM + 1;
    public static int NTP_HOT_WEB_VIEW_ITEM = NTP_SUB_TOKEN_BACK_ITEM + 1;
    public static int NTP_EMPTY_ITEM = NTP_HOT_WEB_VIEW_ITEM + 1;
    public static int NTP_ACTIVITY_CARD_ITEM = NTP_EMPTY_ITEM + 1;
    public static int NTP_TOOLS_CARD_ITEM = NTP_ACTIVITY_CARD_ITEM + 1;
    public static int NTP_RECENTLY_CARD_ITEM = NTP_TOOLS_CARD_ITEM + 1;

    public static int NTP_COLLECTION_CARD_ITEM = NTP_RECENTLY_CARD_ITEM + 1;
}
