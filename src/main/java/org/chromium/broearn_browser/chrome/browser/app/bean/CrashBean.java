/*
 * Serializable record describing one crash for reporting: app version, crash key point, channel,
 * crash time, log file name, serial number, and the biz_id and sign strings, all public and
 * mutable.
 */
package org.chromium.broearn_browser.chrome.browser.app.bean;

import java.io.Serializable;

public class CrashBean implements Serializable {
    public String version;// app 版本号
    public String crash_point;// log 中存在的闪退关键信息
    public String channel;// 渠道号
    public long crash_time;// 闪退时间
    public String biz_id;
    public String file_name;// 闪退日志文件名
    public String sn;// 序列号
    public String sign;

    @Override
    public String toString() {
        // Quotes each string field and leaves crash_time bare, so a null string field prints as
        // 'null' inside quotes.
        return "CrashBean{" +
                "version='" + version + '\'' +
                ", crash_point='" + crash_point + '\'' +
                ", channel='" + channel + '\'' +
                ", crash_time=" + crash_time +
                ", biz_id='" + biz_id + '\'' +
                ", file_name='" + file_name + '\'' +
                ", sn='" + sn + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
