/*
 * Receives each line from the HTTP logging interceptor, writes it to logcat, and appends it to
 * LogBuilder's static buffer, creating LogBuilder.instance first if it is null.
 */
package ad.network;

import android.util.Log;

import app.ads.util.LogBuilder;

/**
 * 输出广告请求日志
 */
public class LogWriter implements b.a.a.b.i0.a_2.b_2 {
    @Override
    public void a(String s) {
        Log.i("LogUtils_normal",s);
        if (LogBuilder.instance == null) {
            LogBuilder.instance = new LogBuilder();
        }
        LogBuilder.buffer.append(s);
    }

    public LogWriter(AdClient adClient) {
    }
}
