/*
 * Process-wide mutable statics hold the base context, download path, identifiers, app version,
 * shake flag, push id and rating level. Fixed constants sit alongside them: load limits, a save
 * duration and Play Store URL prefixes. Adx3Ads writes UserID and PushID here.
 */
package io.adx3.library.contants;

import android.content.Context;

public class AdConfig {
    public static Context BaseContext;
    public static String FILE_DOWNLOAD_PATH = "";

    public static final String DEC_KEY = "DEC_KEY_16_BYTES";
    public static String ADNUMBER = "";//广告位编号
    public static String IMEI = "";
    public static String MAC = "";
    public static String AAID = "";
    public static String ANDROID_ID = "";
    public static String UserID = "";//广告唯一标识符
    public static String IDFA = "";//广告唯一标识符
    public static String GOOGLE_ADV_ID = "";//广告唯一标识符
    public static String WIN_AID = "";

    public static String APP_VERSION = "";//app版本号
    public static final int NUM_LOAD_NORMAL = 5;//当前广告插入密度

    public static final int NUM_FLASH_LOAD = 2;//当前闪屏广告加载上限

    /**
     * 24*60*60*1000 is 86,400,000 milliseconds, one day, which fits in an int without overflow.
     */
    public static final int TIME_FLASH_DATA_SAVE_TIME = 24*60*60*1000;//闪屏数据的存储时间

    public static final String GOOGLE_URL_HEAD = "https://play.google.com/store/apps/details?id";
    public static final String GOOGLE_URL_MARKET = "market://details?id";
    /**
     * isShake is a boxed Boolean that starts at false; unboxing it would throw if it were ever set
     * to null.
     */
    public static Boolean isShake = false;//是否支持摇一摇广告跳转
    public static String PushID = "";//push唯一标识符
    public static String ratingLevel = "";//广告评级

}
