/*
 * Sets up the ad SDK's global state in AdConfig at startup and offers small setters for later use.
 * initAdx3 first stores the ad code, context and app version. It then starts the download,
 * FileDownloader and timer modules and reads device data. Next it restores or creates a persistent
 * user id and puts a default TLS context on Ion. Last, it asks HttpUtil for Google data.
 * initGoogle is a separate entry point that starts Google Mobile Ads and loads a rewarded ad once
 * that finishes. setShake reads AdConfig.BaseContext, so initAdx3 must run first.
 */
package io.adx3.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.ads.MobileAds;
import com.liulishuo.filedownloader.FileDownloader;

import com.koushikdutta.ion.Ion;
import io.adx3.basefactory.time.TimerPrincekin;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.contants.AdConfig;
import io.adx3.library.http.HttpUtil;
import io.adx3.library.manager.AdClickManager;
import io.adx3.library.manager.DownLoadManager;
import io.adx3.library.manager.GoogleADManager;

import java.security.SecureRandom;
import java.util.Random;

import javax.net.ssl.SSLContext;

public class Adx3InitUtil {


    /**
     * 初始化地接口
     *
     * @param context
     * @param code
     */
    public static void initAdx3(Context context, String code) {

        // The code, context and version go into AdConfig first; setShake and getShake later depend
        // on the BaseContext stored here.
        AdConfig.ADNUMBER = code;
        AdConfig.BaseContext = context;
        AdConfig.APP_VERSION = getVersionName(context);

        //初始化下载工具
        DownLoadManager.getInstance().initDownLoad(context);


        //初始化FileDownloader
        FileDownloader.setup(context);

        //开启时间模块
        TimerPrincekin.start();

        //设置默认的设备信息工具
        setCustomDeviceData(context);

        //设置userid
        if (StringUtils.isBlank(SharedPreferencesUtil.getString(context, "USERIDCODE", ""))) {
            // A new id is made only when nothing non-blank is stored under USERIDCODE. The id
            // therefore stays the same across launches for as long as the preference is kept.
            AdConfig.UserID = getUserId();
            SharedPreferencesUtil.setString(context, "USERIDCODE", AdConfig.UserID);
        } else {
            AdConfig.UserID = SharedPreferencesUtil.getString(context, "USERIDCODE", "");
        }

        // PushID is the empty string when nothing is stored under PUSHCODE.
        AdConfig.PushID = SharedPreferencesUtil.getString(context, "PUSHCODE", "");

        setIonLoader(context);

        LogUtils.Log("xy->Adx3默认参数配置结束-----");


        //调用谷歌数据下载
        HttpUtil.getInstance().getGoogleData();

        LogUtils.Log("xy->Adx3广告初始化结束-----");
        LogUtils.Log("SDK_Version1.3.1");

    }

    /**
     * 设置code
     *
     * @param code
     */
    public static void initCode(String code) {
        AdConfig.ADNUMBER = code;
    }


    /**
     * 生成userId
     *
     * @return
     */
    private static String getUserId() {

        String user;
        // Multiplies nanoTime by a random factor of 1, 2 or 3 and writes the result in base 36.
        // For example, 35 becomes "z", uppercased to "Z". If the product wraps past the long
        // range, the text gets a leading "-".
        user = Long.toString(System.nanoTime() * (new Random().nextInt(3) + 1), 36);

        return user.toUpperCase();
    }

    /**
     * 获取当前应用的版本号
     */
    private static String getVersionName(Context context) {
        PackageInfo packageInfo;
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Concatenating with "" turns a null versionName into "null". Any lookup failure
            // leaves the empty default.
            versionName = "" + packageInfo.versionName;

        } catch (Exception e) {
        }
        return versionName;
    }


    /**
     * 设置默认内部获取设备信息工具
     *
     * @param context
     */
    private static void setCustomDeviceData(final Context context) {
        // MAC, Android id and IMEI are read on the calling thread. The advertising id is fetched
        // on a new thread, and initAdx3 does not wait for it, so AAID and GOOGLE_ADV_ID may still
        // be unassigned when it returns.
        AdConfig.MAC = CustomInformationUtil.getMac(context);
        AdConfig.ANDROID_ID = CustomInformationUtil.getAndroidId(context);
        AdConfig.IMEI = CustomInformationUtil.getIMEI(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdConfig.AAID = CustomInformationUtil.getAaId(context);
                    // The same value goes into both fields. On failure the stack trace is printed
                    // and neither field is assigned.
                    AdConfig.GOOGLE_ADV_ID = AdConfig.AAID;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 使用系统默认证书校验
     *
     * @param context
     */
    private static void setIonLoader(Context context) {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // With null key and trust managers, init uses the platform defaults. The resulting
            // context replaces the one in Ion's default HTTP client. Any failure is printed, and
            // Ion keeps the context it had.
            sslContext.init(null, null, new SecureRandom());
            Ion.getDefault(context).getHttpClient().getSSLSocketMiddleware().setSSLContext(sslContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 初始化谷歌广告
     *
     * @param context
     */
    public static void initGoogle(Context context) {
        // The callback runs after MobileAds has finished initializing, so the rewarded ad load
        // always comes after it.
        MobileAds.initialize(context, initializationStatus -> {
            LogUtils.Log("谷歌广告初始化完成");
            GoogleADManager.getInstance().loadRewardAd(context);
        });
    }


    /**
     * 设置广告等级
     *
     * @param type
     */
    public static void setAdLevel(String type) {
        AdConfig.ratingLevel = type;
    }

    /**
     * 设置shake
     *
     * @param type 是否开启shake
     */
    public static void setShake(boolean type) {
        // Writes the flag to SharedPreferences and copies it into AdConfig.isShake. getShake reads
        // only the stored value and returns false when nothing is stored.
        SharedPreferencesUtil.setBoolean(AdConfig.BaseContext, "SHAKETYPE", type);
        AdConfig.isShake = type;
    }

    /**
     * 获取shake
     *
     * @return
     */
    public static Boolean getShake() {

        return SharedPreferencesUtil.getBoolean(AdConfig.BaseContext, "SHAKETYPE", false);
    }

    /**
     * 设置展示链接
     *
     * @param normalAdBean
     */
    public static void showData(NormalAdBean normalAdBean) {
        AdClickManager.setshowlink(normalAdBean);
    }
}
