package org.chromium.broearn_browser.chrome.browser.app.vpn.bean;

import java.io.Serializable;

/**
 * Notification settings for the VPN feature, all held as int codes. A field that is never set
 * reads as 0, so 0 cannot be told apart from a missing value.
 */
public class VpnNotifyBean implements Serializable {

    private int recomm_status;

    private int recomm_frequency;//通知频率

    private int recomm_frequency_dapp;//dapp提示通知频率

    private int improvement_ratio;

    private int match_status;//匹配vpn节点状态

    public int getRecomm_status() {
        return recomm_status;
    }

    public void setRecomm_status(int recomm_status) {
        this.recomm_status = recomm_status;
    }

    public int getRecomm_frequency() {
        return recomm_frequency;
    }

    public void setRecomm_frequency(int recomm_frequency) {
        this.recomm_frequency = recomm_frequency;
    }

    public int getRecomm_frequency_dapp() {
        return recomm_frequency_dapp;
    }

    public void setRecomm_frequency_dapp(int recomm_frequency_dapp) {
        this.recomm_frequency_dapp = recomm_frequency_dapp;
    }

    public int getImprovement_ratio() {
        return improvement_ratio;
    }

    public void setImprovement_ratio(int improvement_ratio) {
        this.improvement_ratio = improvement_ratio;
    }

    public int getMatch_status() {
        return match_status;
    }

    public void setMatch_status(int match_status) {
        this.match_status = match_status;
    }

    /**
     * Lists all five fields; keep it in step when one is added.
     */
    @Override
    public String toString() {
        return "VpnNotifyBean{" +
                "recomm_status=" + recomm_status +
                ", recomm_frequency=" + recomm_frequency +
                ", recomm_frequency_dapp=" + recomm_frequency_dapp +
                ", improvement_ratio=" + improvement_ratio +
                ", match_status=" + match_status +
                '}';
    }
}
