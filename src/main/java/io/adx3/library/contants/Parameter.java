/*
 * String constants for orientation names, the JSON content type, a default size, platform and
 * system-property names, and SharedPreferences keys.
 */
package io.adx3.library.contants;

public class Parameter {
    public static final String LANDSCAPE = "landscape";
    public static final String PORTRAIT = "portrait";
    public static final String APPLICATION_JSON = "application/json";
    /**
     * Adx3Ads.setAdUserId saves under this key and setAdPushId under PUSHCODE.
     */
    public static final String USERIDCODE = "USERIDCODE";//唯一标识符
    public static final String PUSHCODE = "PUSHCODE";//PUSHID
    public static final String SHAKETYPE = "SHAKETYPE";//摇一摇跳转类型
    public static final String HTTP_NORMAL_SIZE = "1080x1920";



    public static final String ANDROID = "Android";
    public static final String HTTP_AGENT = "http.agent";
    public static final String HTTP_SERVER_TYPE = "HTTP_SERVER_TYPE";


}
