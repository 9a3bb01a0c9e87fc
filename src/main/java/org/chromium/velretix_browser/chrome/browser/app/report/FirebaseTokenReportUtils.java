/*
 * Uploads push tokens to the backend through CommonApi.uploadFBToken and records in preferences
 * what was sent. sendTokenToServer is the general path and sendOppoPushToServer the path for
 * Heytap register ids. days30UpdateTokenToServer resends the stored token once at least 30 days
 * have passed since the last general upload. Both upload methods run the request on the io
 * scheduler and handle the result on the Android main thread. The general path stores the token
 * and a timestamp that the 30-day check reads, and the Oppo path stores the register id that both
 * upload methods compare against.
 */
package org.chromium.broearn_browser.chrome.browser.app.report;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.base.net.CommonApi;
import org.chromium.broearn_browser.chrome.browser.app.base.net.bean.FBTokenArgs;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;

public class FirebaseTokenReportUtils {
    private static final String TAG = "FirebaseTokenReportUtils";
    private static final String OPPO_Channel = "oppoChannel";

    private FirebaseTokenReportUtils() {
    }

    /**
     * Holder-class singleton: INSTANCE is created when getInstance first touches this class, and
     * JVM class initialization makes that creation happen once even across threads.
     */
    private static class LAZY_HOLDER {
        static final FirebaseTokenReportUtils INSTANCE = new FirebaseTokenReportUtils();
    }


    public static FirebaseTokenReportUtils getInstance() {
        return LAZY_HOLDER.INSTANCE;
    }

    /**
     * Uploads the token with platform, the "oppo" push platform when the token is the stored
     * "oppo_push_token", and language, and returns the subscription so the caller can
     * dispose it. The "firebaseToken" flag ends up false after a response and true after an error.
     */
    public Disposable sendTokenToServer(String token, Context context) {
        FBTokenArgs fbTokenArgs = new FBTokenArgs();
        fbTokenArgs.setToken(token);
        fbTokenArgs.setPlatform("Android");
        // The stored value is the register id saved by sendOppoPushToServer. When such an id comes
        // back through this general path, for example from the 30-day resend, it keeps its oppo
        // push platform tag.
        if (SharedPreferencesManager.getInstance().readString("oppo_push_token", "").equals(token)) {
            fbTokenArgs.setPush_platform("oppo");
        }
        // The language field is set only when the configuration locale is non-null; otherwise it
        // stays unset in the request.
        if (context.getResources().getConfiguration().locale!=null) {
            String language = VelretixCommonUtils.getLanguageAndCountry(context.getResources());
            fbTokenArgs.setLan(language);
        }
        Disposable disposable = ApiProxy.getInstance().getApi(CommonApi.class)
           .uploadFBToken(fbTokenArgs)
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(jsonObject->{
               if (jsonObject!=null&&jsonObject.get("msg")!=null){
                   Log.d(TAG, "sendRegistrationToServer onNext: "+jsonObject.get("msg").getAsString());
               }
            ContextUtils.getVelretixAppSharedPreferences().edit().putBoolean("firebaseToken",false).apply();
           },throwable -> {
               Log.d(TAG, "sendRegistrationToServer onError: "+throwable.getMessage());
            ContextUtils.getVelretixAppSharedPreferences().edit().putBoolean("firebaseToken",true).apply();
            initOppoPush(context);
           });
        // These writes run right after subscribing, before any response arrives. The token and
        // time are therefore recorded whether the upload succeeds or fails, and the 30-day clock
        // restarts at each call.
        VelretixCommonUtils.setStringUserPrefs("velretix.pref.notification.firebase.token", token);
        SharedPreferencesManager.getInstance().writeLong("velretix.pref.notification.firebase.token.time",System.currentTimeMillis());
        return disposable;
    }

    public void sendOppoPushToServer(String token, Context context) {
        String s= SharedPreferencesManager.getInstance().readString("oppo_push_token", "");
        Log.e("oppoPush","s--->"+s);
        // token must be non-null because equals is called on it. The id is saved only after a
        // response carrying a msg, so a failed or msg-less upload is retried on the next
        // registration with the same id.
        if (token.equals(s)){
            return;
        }

        FBTokenArgs fbTokenArgs = new FBTokenArgs();
        fbTokenArgs.setToken(token);
        fbTokenArgs.setPlatform("Android");
        fbTokenArgs.setPush_platform("oppo");
        if (context.getResources().getConfiguration().locale!=null) {
            String language = VelretixCommonUtils.getLanguageAndCountry(context.getResources());
            fbTokenArgs.setLan(language);
        }
        ApiProxy.getInstance().getApi(CommonApi.class)
                .uploadFBToken(fbTokenArgs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject->{
                    if (jsonObject!=null&&jsonObject.get("msg")!=null){
                        Log.d(TAG, "sendRegistrationToServer onNext: "+jsonObject.get("msg").getAsString());
                        // Also writing the id as the general token lets days30UpdateTokenToServer
                        // resend it later. sendTokenToServer then tags it oppo because it matches
                        // oppo_push_token.
                        SharedPreferencesManager.getInstance().writeString("oppo_push_token", token);
                        VelretixCommonUtils.setStringUserPrefs("velretix.pref.notification.firebase.token", token);
                    }
                },throwable -> {
                    Log.d("oppoPush", "sendRegistrationToServer onError: "+throwable.getMessage());
                });
    }
    /**
     * Returns null when no token is stored or fewer than 30 whole days have passed. Otherwise it
     * returns the subscription from sendTokenToServer, which also resets the stored time.
     */
    public Disposable days30UpdateTokenToServer(Context context) {
        String token = VelretixCommonUtils.getStringUserPrefs("velretix.pref.notification.firebase.token");
        Log.e("FirebaseTokenReportUtils", "token-->" + token);
        if (!TextUtils.isEmpty(token)) {
            long lastTime = SharedPreferencesManager.getInstance().readLong("velretix.pref.notification.firebase.token.time");
            // Whole days come from dividing the elapsed milliseconds by 86,400,000 with integer
            // division. For example, 29.9 days elapsed gives 29 and no upload, while 30.0 days
            // gives 30 and one upload.
            int dayOffset = (int) ((System.currentTimeMillis() - lastTime) / (24 * 60 * 60 * 1000));
            Log.e("FirebaseTokenReportUtils", "dayOffset-->" + dayOffset);
            if (dayOffset >= 30) {
                return sendTokenToServer(token, context);
            }
        }
        return null;
    }

    public void initOppoPush(Context context) {
    }


}
