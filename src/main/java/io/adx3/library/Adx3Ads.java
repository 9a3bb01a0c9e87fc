/*
 * Exposes the library's public entry points as static methods. Most of them forward straight to
 * Adx3InitUtil: the zone code, the user-supplied NormalAdBean display, the Google setup, the shake
 * flag and the ad level. initialize first logs a start marker and then passes the context and
 * media id on. The user and push identifier setters do their own work: they keep the value in
 * AdConfig statics and persist it through SharedPreferencesUtil.
 */
package io.adx3.library;

import android.content.Context;

import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.contants.AdConfig;
import io.adx3.library.contants.Parameter;
import io.adx3.library.util.Adx3InitUtil;
import io.adx3.library.util.LogUtils;
import io.adx3.library.util.SharedPreferencesUtil;
import io.adx3.library.util.StringUtils;

public class Adx3Ads {

    /**
     * 初始化广告库
     *
     * @param context context
     * @param mediaId 媒体ID
     */
    public static void initialize(Context context, String mediaId) {
        LogUtils.Log("xy->Adx3广告初始化开始-----");
        //初始化广告
        Adx3InitUtil.initAdx3(context, mediaId);
    }

    /**
     * 用户初始化广告
     *
     * @param zone_code
     */
    public static void initCode(String zone_code) {
        Adx3InitUtil.initCode(zone_code);
    }

    /**
     * 设置广告唯一标识
     */
    public static void setAdUserId(Context context, String uID) {
        // A blank id is ignored, so the earlier value stays both in AdConfig and in the stored
        // preferences. Otherwise the static is set first and that same value is saved under
        // USERIDCODE.
        if (!StringUtils.isBlank(uID)) {
            AdConfig.UserID = uID;
            SharedPreferencesUtil.setString(context, Parameter.USERIDCODE, AdConfig.UserID);
        }
    }

    /**
     * Follows the same blank-check rule as setAdUserId, but stores the value under PUSHCODE.
     */
    public static void setAdPushId(Context context, String pushID) {
        if (!StringUtils.isBlank(pushID)) {
            AdConfig.PushID = pushID;
            SharedPreferencesUtil.setString(context, Parameter.PUSHCODE, AdConfig.PushID);
        }
    }

    public static void showDataByUser(NormalAdBean bean) {
        Adx3InitUtil.showData(bean);
    }

    /**
     * 初始化GoogleRefer
     *
     * @param context
     */
    public static void initGoogle(Context context) {
        Adx3InitUtil.initGoogle(context);
    }

    /**
     * 是否支持摇一摇跳转
     */
    public static void setShakeState(Boolean shake) {
        Adx3InitUtil.setShake(shake);
    }

    public static Boolean isShakeOpen() {
        return Adx3InitUtil.getShake();
    }

    public static void setAdLevel(String level) {
        Adx3InitUtil.setAdLevel(level);
    }

}
