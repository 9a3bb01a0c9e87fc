/*
 * Reports a push token to the backend and keeps it fresh. sendTokenToServer posts the token and
 * records it and its send time in preferences; on a failed post it falls back to initOppoPush.
 * initOppoPush registers with the Heytap push SDK on the "oppoChannel" build only and passes the
 * register id to sendOppoPushToServer. That method posts the id unless it matches the cached one,
 * then caches it and makes it the stored token. days30UpdateTokenToServer resends the stored token
 * once 30 or more whole days have passed; the instance holds no fields, so all shared state lives
 * in preferences.
 */
package org.chromium.broearn_browser.chrome.browser.app.report;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.base.net.CommonApi;
import org.chromium.broearn_browser.chrome.browser.app.base.net.bean.FBTokenArgs;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;

public class FirebaseTokenReportUtils {

    private static final String TAG = "FirebaseTokenReportUtils";

    private FirebaseTokenReportUtils() {
    }

    public static FirebaseTokenReportUtils getInstance() {
        // The JVM initializes the holder class on first access, so the single instance is created
        // lazily and once.
        return LAZY_HOLDER.INSTANCE;
    }

    /**
     * Sends the token with the platform, the "oppo" push platform when the token is the cached
     * register id, and, when a locale is set, the language. The result is handled on the main
     * thread. The caller owns the returned Disposable and must dispose it to
     * drop the callbacks.
     */
    public Disposable sendTokenToServer(String token, final Context context) {
        FBTokenArgs args = new FBTokenArgs();
        args.setToken(token);
        args.setPlatform("Android");
        // Marks the report as coming from the push SDK when the token equals the cached register
        // id, e.g. a token resent by days30UpdateTokenToServer after sendOppoPushToServer stored
        // it.
        if (SharedPreferencesManager.getInstance().readString("oppo_push_token", "").equals(token)) {
            args.setPush_platform("oppo");
        }
        // The language field is left unset when the configuration has no locale.
        if (context.getResources().getConfiguration().locale != null) {
            args.setLan(VelretixCommonUtils.getLanguageAndCountry(context.getResources()));
        }
        // The request runs on the IO scheduler and both callbacks are delivered on the main
        // thread.
        Disposable disposable = ApiProxy.getInstance()
                .getApi(CommonApi.class)
                .uploadFBToken(args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object -> {
                            if (object != null && object.get("msg") != null) {
                                Log.d(TAG, "sendRegistrationToServer onNext: " + object.get("msg").getAsString());
                            }
                            // A successful reply clears the "firebaseToken" flag even when it
                            // carries no msg.
                            ContextUtils.getVelretixAppSharedPreferences().edit().putBoolean("firebaseToken", false).apply();
                        },
                        e -> {
                            Log.d(TAG, "sendRegistrationToServer onError: " + e.getMessage());
                            // A failed upload sets the flag and then starts push-SDK registration,
                            // which on the matching channel reports its own register id.
                            ContextUtils.getVelretixAppSharedPreferences().edit().putBoolean("firebaseToken", true).apply();
                            initOppoPush(context);
                        }
                );
        // These writes run as soon as the request is set up, not after it succeeds, so the stored
        // time marks the last attempt and days30UpdateTokenToServer counts from it.
        VelretixCommonUtils.setStringUserPrefs("velretix.pref.notification.firebase.token", token);
        SharedPreferencesManager.getInstance()
                .writeLong("velretix.pref.notification.firebase.token.time", System.currentTimeMillis());

        return disposable;
    }

    public void initOppoPush(final Context context) {
        // Push setup runs only for the build whose channel id equals OPPO_Channel; all other
        // channels return here.
        String channelId = VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId();
        if (!channelId.equals(OPPO_Channel)) {
            return;
        }
        // Devices the SDK reports as unsupported stop here, before init, registration or channel
        // creation.
        boolean support = HeytapPushManager.isSupportPush(context);
        Log.e("oppoPush", "support--->" + support);
        if (!support) {
            return;
        }
        HeytapPushManager.init(context, true);
        HeytapPushManager.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET",
                new ICallBackResultService() {
                    @Override
                    public void onRegister(int responseCode, String registerId) {
                       // Only response code 0 forwards the register id; other codes are just
                       // logged below.
                       if (responseCode == 0) {
                           Log.e("oppoPush", "registerId--->"+registerId);
                           // sendOppoPushToServer skips an id equal to the cached one, so a
                           // repeated id is posted only until one upload caches it.
                           getInstance().sendOppoPushToServer(registerId, context);
                           // The app notification switch is enabled only after a successful
                           // registration.
                           HeytapPushManager.enableAppNotificationSwitch(new ISetAppNotificationCallBackService() {
                               @Override
                               public void onSetAppNotificationSwitch(int responseCode) {
                                   Log.e("oppoPush", "app inner response-->"+responseCode);
                               }
                           });
                       }
                        Log.e("oppoPush", "responseCode--->"+responseCode);
                    }

                    @Override
                    public void onUnRegister(int responseCode) {
                        Log.e("oppoPush", "onUnRegister--->"+responseCode);
                    }

                    @Override
                    public void onSetPushTime(int responseCode, String pushTime) {
                        Log.e("oppoPush", "onSetPushTime--->"+responseCode);
                    }

                    @Override
                    public void onGetPushStatus(int responseCode, int status) {
                        Log.e("oppoPush", "onGetPushStatus--->"+responseCode);
                    }

                    @Override
                    public void onGetNotificationStatus(int responseCode, int status) {
                        Log.e("oppoPush", "onGetNotificationStatus--->"+responseCode);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        Log.e("oppoPush", "errorCode-->" + errorCode + "---->msg---->" + msg);
                    }
                });

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationChannel exists from API 26, so older versions skip this; on newer ones the
        // channel is created regardless of the registration result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId2 = "velretix_default_channel";
            NotificationChannel mChannel = new NotificationChannel(channelId2,
                    "Velretix Notification",NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    public void sendOppoPushToServer(String registrationId, final Context context) {
        String cacheToken = SharedPreferencesManager.getInstance().readString("oppo_push_token","");
        Log.e("oppoPush", "s--->"+cacheToken);
        // An id already cached was uploaded before, so it is not sent again.
        if (registrationId.equals(cacheToken)) {
            return;
        }
        FBTokenArgs args = new FBTokenArgs();
        args.setToken(registrationId);
        args.setPlatform("Android");
        args.setPush_platform("oppo");
        if (context.getResources().getConfiguration().locale != null) {
            args.setLan(VelretixCommonUtils.getLanguageAndCountry(context.getResources()));
        }
        // The Disposable is not kept, so this upload cannot be cancelled here.
        ApiProxy.getInstance()
                .getApi(CommonApi.class)
                .uploadFBToken(args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object -> {
                            // Without a msg the id is not cached, so the next call with the same
                            // id uploads it again.
                            if (object == null || object.get("msg") == null) return;
                            Log.d(TAG, "sendRegistrationToServer onNext: " + object.get("msg").getAsString());
                            SharedPreferencesManager.getInstance().writeString("oppo_push_token",registrationId);
                            // This overwrites the stored token that days30UpdateTokenToServer
                            // later resends, again with the "oppo" push platform. The send time is
                            // not updated here.
                            VelretixCommonUtils.setStringUserPrefs("velretix.pref.notification.firebase.token", registrationId);

                        },
                        e -> Log.d("oppoPush", "sendRegistrationToServer onError: " + e.getMessage())
                );

    }

    public Disposable days30UpdateTokenToServer(Context context) {
      // The stored token may be one written by sendTokenToServer or a register id written by
      // sendOppoPushToServer.
      String token =  VelretixCommonUtils.getStringUserPrefs("velretix.pref.notification.firebase.token");
      Log.e(TAG,"token-->" + token);
      if (!TextUtils.isEmpty(token)) {
          long lastTime = SharedPreferencesManager.getInstance().readLong("velretix.pref.notification.firebase.token.time");
          long now = System.currentTimeMillis();
          // 86,400,000 ms per day, which fits in an int.
          long dayTime = 24 * 60 * 60 * 1000;
        // Whole days since the last send, rounded down: 31 days later gives 2,678,400,000 /
        // 86,400,000 = 31, which triggers a resend; 29.9 days gives 29.
        int dayOffset = (int) ((now - lastTime) / dayTime);
          Log.e(TAG,"dayOffset-->" + dayOffset);
          if (dayOffset >= 30) {
              return sendTokenToServer(token, context);
          }
      }
      // Returns null when no token is stored or fewer than 30 days have passed, so callers must
      // check before disposing.
      return null;
    }

    /**
     * Channel id that enables initOppoPush.
     */
    private static final String OPPO_Channel = "oppoChannel";

    private static class LAZY_HOLDER {
        static final FirebaseTokenReportUtils INSTANCE = new FirebaseTokenReportUtils();
    }
}
