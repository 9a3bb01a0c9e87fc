/*
 * Fetches Twitter SDK credentials from a backend and initializes the SDK with them.
 * initTwitterByNet takes the sign query parameter from a URL via getXSignByUrl and requests the
 * key on an IO thread. On the main thread it stores the raw hex string under TWITTER_KEY, decodes
 * it with hexToString, splits it into secret and key, and calls initTwitter, which sets
 * isTwitterInit. The optional listener gets onSuccess only after initialization, and onFailure for
 * a non-200 code or a request error.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide;

import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.URL;

import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.guide.net.GuideApi;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;

public class TwitterInitUtils {
    /**
     * Set to true only by initTwitter, on the main thread where the response is observed; nothing
     * here resets it.
     */
    public static boolean isTwitterInit;

    public interface OnTwitterInitListener {
        void onSuccess();

        void onFailure();
    }

    private static void initTwitter(String secret, String key) {
        // TwitterAuthConfig takes the key first and the secret second, the reverse of this
        // method's parameter order.
        Twitter.initialize(
                new TwitterConfig.Builder(ContextUtils.getApplicationContext())
                        .twitterAuthConfig(new TwitterAuthConfig(key, secret))
                        .build());
        isTwitterInit = true;
    }

    public static void initTwitterByNet(OnTwitterInitListener listener, String url) {
        String sign = getXSignByUrl(url);
        ApiProxy.getInstance()
                .getApi(GuideApi.class, ApiProxy.API_TWITTER_URL)
                .getTwitterKey(sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bean -> {
                            Log.d("Guide", "Guide initTwitter:" + bean.getCode());
                            if (bean.getCode() == 200) {
                                VelretixSharedPreferencesManager.getInstance()
                                        .writeString(
                                                "TWITTER_KEY",
                                                bean.getData().getKey());
                                String key = hexToString(bean.getData().getKey());
                                // The last char of the decoded value is the split index between secret and key
                                char x = key.charAt(key.length() - 1);

                                // The decoded char is used as an int index: for a decoded value of
                                // length 8 whose last char has code 3, the secret is chars 0 to 2,
                                // the key is chars 3 to 6, and the index char itself is dropped.
                                initTwitter(
                                        key.substring(0, x), key.substring(x, key.length() - 1));
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFailure();
                                }
                            }
                        },
                        e -> {
                            Log.i("Guide", "Guide initTwitter error:" + e);
                            if (listener != null) {
                                listener.onFailure();
                            }
                        })
                .isDisposed();
    }

    public static String getXSignByUrl(String httpUrl) {
        String sign = "";
        try {
            URL url = new URL(httpUrl);
            String query = url.getQuery();
            // A URL with no query makes getQuery return null, so split throws and the catch
            // returns the empty sign; a malformed URL ends the same way.
            String[] params = query.split("&");
            for (String param : params) {
                if (param.startsWith("sign=")) {
                    // Only the first parameter starting with sign= is used, and replace strips
                    // every occurrence of sign= from it; the query a=1&sign=xy yields xy.
                    sign = param.replace("sign=", "");
                    return sign;
                }
            }
        } catch (Exception e) {
            Log.e(TwitterInitUtils.class.getName(),
                    TwitterInitUtils.class.getName() + " e:" + e.getMessage());
        }
        return sign;
    }

    public static String hexToString(String hex) {
        StringBuilder str = new StringBuilder();
        // Each pair of hex digits becomes one char, so 4142 becomes AB; the bound i < length - 1
        // skips a trailing odd digit, so 41424 also gives AB, and a non-hex pair makes parseInt
        // throw NumberFormatException.
        for (int i = 0; i < hex.length() - 1; i += 2) {
            String output = hex.substring(i, i + 2);
            int decimal = Integer.parseInt(output, 16);
            str.append((char) decimal);
        }

        return str.toString();
    }
}
