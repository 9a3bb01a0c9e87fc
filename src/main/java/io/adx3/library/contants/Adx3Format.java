/*
 * Catalogs numeric ad format codes and folds them into four coarse categories. Each format code
 * begins with a two-digit family followed by a variant number: 11 banner, 12 open, 13 native, 14
 * interstitial, 15 rewarded and 16 multiplex. The category codes 1 to 4 form a separate, smaller
 * range. getADType holds the only logic, a pure switch that keeps no state.
 */
package io.adx3.library.contants;

public class Adx3Format {
    public static final int AD_FORMAT_APP_BANNER_TEXT = 1101;
    public static final int AD_FORMAT_APP_BANNER_IMAGE = 1102;
    public static final int AD_FORMAT_APP_BANNER_VIDEO = 1103;
    public static final int AD_FORMAT_APP_BANNER_IMAGETEXT1 = 1104;
    public static final int AD_FORMAT_APP_BANNER_IMAGETEXT2 = 1105;
    public static final int AD_FORMAT_APP_NATIVE_TEXT = 1301;
    public static final int AD_FORMAT_APP_NATIVE_IMAGE = 1302;
    public static final int AD_FORMAT_APP_NATIVE_VIDEO = 1303;
    public static final int AD_FORMAT_APP_NATIVE_IMAGE_TEXT1 = 1304;//图文
    public static final int AD_FORMAT_APP_NATIVE_IMAGE_TEXT2 = 1305;
    public static final int AD_FORMAT_APP_MULTIPLEX_IMAGE_TEXT2 = 1605;
    public static final int AD_FORMAT_APP_OPEN_IMAGE_PORTRAIT = 1201;
    public static final int AD_FORMAT_APP_OPEN_IMAGE_LANDSCAPE = 1202;
    public static final int AD_FORMAT_APP_OPEN_VIDEO_PORTRAIT = 1203;
    public static final int AD_FORMAT_APP_OPEN_VIDEO_LANDSCAPE = 1204;
    public static final int AD_FORMAT_APP_INTERSTITIAL_IMAGE_PORTRAIT = 1401;
    public static final int AD_FORMAT_APP_INTERSTITIAL_IMAGE_LANDSCAPE = 1402;
    public static final int AD_FORMAT_APP_INTERSTITIAL_VIDEO_PORTRAIT = 1403;
    public static final int AD_FORMAT_APP_INTERSTITIAL_VIDEO_LANDSCAPE = 1404;
    public static final int AD_FORMAT_APP_REWARDED_VIDEO = 1501;
    public static final int AD_FORMAT_APP_REWARDED_INTERACTIVE = 1502;
    public static final int CODE_REWARD = 1;
    public static final int CODE_OPEN = 2;
    public static final int CODE_CUSTOM = 3;
    public static final int CODE_USER = 4;

    /**
     * Maps a format to its category. 1501 and 1502 give CODE_REWARD 1, 1201 to 1204 give CODE_OPEN
     * 2, 1605 gives CODE_CUSTOM 3, and 1301 to 1305 give CODE_USER 4. For example, 1303 lands in
     * the last group and returns 4.
     */
    public static int getADType(int code){
        int codeType = 0;
        switch(code){
            case Adx3Format.AD_FORMAT_APP_REWARDED_VIDEO:
            case Adx3Format.AD_FORMAT_APP_REWARDED_INTERACTIVE:
                //激励
                codeType = Adx3Format.CODE_REWARD;
                break;
            case Adx3Format.AD_FORMAT_APP_OPEN_IMAGE_PORTRAIT:
            case Adx3Format.AD_FORMAT_APP_OPEN_IMAGE_LANDSCAPE:
            case Adx3Format.AD_FORMAT_APP_OPEN_VIDEO_PORTRAIT:
            case Adx3Format.AD_FORMAT_APP_OPEN_VIDEO_LANDSCAPE:
                //闪屏
                codeType = Adx3Format.CODE_OPEN;
                break;
            case Adx3Format.AD_FORMAT_APP_MULTIPLEX_IMAGE_TEXT2:
                //自定义
                codeType = Adx3Format.CODE_CUSTOM;
                break;
            case Adx3Format.AD_FORMAT_APP_NATIVE_TEXT:
            case Adx3Format.AD_FORMAT_APP_NATIVE_IMAGE:
            case Adx3Format.AD_FORMAT_APP_NATIVE_VIDEO:
            case Adx3Format.AD_FORMAT_APP_NATIVE_IMAGE_TEXT1:
            case Adx3Format.AD_FORMAT_APP_NATIVE_IMAGE_TEXT2:
                //自渲染
                codeType = Adx3Format.CODE_USER;
                break;
            // Banner codes 1101 to 1105, interstitial codes 1401 to 1404 and any unknown code
            // leave codeType at 0. No CODE_ constant equals 0, so 0 marks a format outside all
            // four categories.
            default:
                break;
        }
        return codeType;
    }

}
