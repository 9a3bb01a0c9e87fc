/*
 * Handles a reply whose encrypted payload holds reward ad configuration: on code 0 it decrypts the
 * data, parses it into AdConfig and stores it in the static RewardAdLoader.settings. Every failure
 * path only logs, and no caller is notified.
 */
package ad.network;

import app.ads.formats.Logger;
import app.ads.reward.RewardAdLoader;

import android.util.Log;

import b.a.a.a.e;
import b.a.a.d.x;

import io.adx3.library.bean.BaseRequestBean;

import ad.model.AdConfig;

public class GoogleAdCallback implements b.a.a.d.d_2<BaseRequestBean<String>> {

    @Override
    public void a(b.a.a.d.b_2<BaseRequestBean<String>> call, Throwable t) {
        Logger.log("google=" +t.getMessage());
    }

    @Override
    public void a(b.a.a.d.b_2<BaseRequestBean<String>> call, x<BaseRequestBean<String>> response) {
        BaseRequestBean<String> data = response.b;
        try{
            if (data == null) {
                Logger.log("获取广告资源失败");
                return;
            }
            // Non-zero codes are dropped without any log line.
            if (data.getCode() == 0) {//SUCCESS
                Log.i("LogUtils_normal","google load success");
                Logger.log("获取广告资源成功");
                try{
                    AdConfig adConfig = new e().a(Logger.decrypt(data.getData(), "YOUR_16_BYTE_KEY"), AdConfig.class);
                    // getInstance runs first and its result is unused; settings is then replaced
                    // by the parsed config.
                    RewardAdLoader.getInstance();
                    RewardAdLoader.settings = adConfig;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch(Exception ee){
            Logger.log(ee+"-google");
        }
    }

    /**
     * The AdClient argument is not stored.
     */
    public GoogleAdCallback(AdClient adClient) {
    }

}
