/*
 * Carries the VPN account state that VelretixVpnManager's user-info update hands to VpnPresenter,
 * which passes only a non-null instance on to the view. Each field has a plain getter and setter
 * with no checks, so a new instance reads false for both flags and 0 for every number, and an
 * unset value cannot be told from a real zero.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn.bean;

import java.io.Serializable;

/**
 * VPN account state. It is Serializable, so new fields must be primitive or Serializable. All
 * times and earned are held as long.
 */
public class VpnUserInfoBean implements Serializable {


    private boolean premium_user;

    private boolean purchased_user;

    private long earned;//收益
    private long sys_time;
    private long exp_time;//时间戳到期时间
    /**
     * exp_after is stored apart from exp_time, and neither value is derived from the other here.
     */
    private long exp_after;

    private int status;

    /**
     * purchased_user and premium_user are separate fields and nothing here ties them together, so
     * either can be true while the other is false.
     */
    public boolean isPurchased_user() {
        return purchased_user;
    }

    public void setPurchased_user(boolean purchased_user) {
        this.purchased_user = purchased_user;
    }

    public boolean isPremium_user() {
        return premium_user;
    }

    public void setPremium_user(boolean premium_user) {
        this.premium_user = premium_user;
    }

    public long getEarned() {
        return earned;
    }

    public void setEarned(long earned) {
        this.earned = earned;
    }

    public long getSys_time() {
        return sys_time;
    }

    public void setSys_time(long sys_time) {
        this.sys_time = sys_time;
    }

    public long getExp_time() {
        return exp_time;
    }

    public void setExp_time(long exp_time) {
        this.exp_time = exp_time;
    }

    public long getExp_after() {
        return exp_after;
    }

    public void setExp_after(long exp_after) {
        this.exp_after = exp_after;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * purchased_user is not printed here.
     */
    @Override
    public String toString() {
        return "VpnUserInfoBean{" +
                "premium_user=" + premium_user +
                ", status=" + status +
                ", earned=" + earned +
                ", sys_time=" + sys_time +
                ", exp_time=" + exp_time +
                ", exp_after=" + exp_after +
                '}';
    }
}
