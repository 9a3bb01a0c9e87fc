/*
 * Holds the account state that a chat screen renders. It stores a uiStatus expected to be one of
 * the three UI_STATUS constants, wallet status, address and balance, the plan name, a styled count
 * and remaining times. Fields are public and also wrapped by getters and setters, so both routes
 * read and write the same value.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean;

import android.text.SpannableString;

public class ChatAccountBean {
    //未买套餐
    public static int UI_STATUS_NO_SUBSCRIBE = 1;

    //未绑定钱包
    public static int UI_STATUS_NO_WALLET = 0;

    //在上面两步都完成的情况，改为常规状态，显示基础信息。
    public static int UI_STATUS_NORMAL_STATUS = 2;

    /**
     * Meant to hold UI_STATUS_NO_WALLET (0), UI_STATUS_NO_SUBSCRIBE (1) or UI_STATUS_NORMAL_STATUS
     * (2); a newly built bean starts at 0, which equals the no-wallet state until set.
     */
    public int uiStatus;

    public int walletStatus;

    public String walletAddress;

    public String walletBalance;

    public String planName;

    /**
     * Stored as a SpannableString so the count can carry styling spans to a TextView without being
     * rebuilt.
     */
    public SpannableString count;

    public String remainingTimes;

    /**
     * Like walletStatus, a raw int with no named constants in this class; it is 0 until set.
     */
    public int subscribeStatus;


    public void setUiStatus(int uiStatus) {
        this.uiStatus = uiStatus;
    }

    public int getUiStatus() {
        return uiStatus;
    }

    public void setWalletStatus(int walletStatus) {
        this.walletStatus = walletStatus;
    }

    public int getWalletStatus() {
        return walletStatus;
    }

    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setWalletAddress(String walletAddress) {
        this.walletAddress = walletAddress;
    }

    public String getWalletAddress() {
        return walletAddress;
    }

    public void setWalletBalance(String walletBalance) {
        this.walletBalance = walletBalance;
    }

    public String getWalletBalance() {
        return walletBalance;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanName() {
        return planName;
    }

    public void setCount(SpannableString count) {
        this.count = count;
    }

    public SpannableString getCount() {
        return count;
    }

    public void setRemainingTimes(String remainingTimes) {
        this.remainingTimes = remainingTimes;
    }

    public String getRemainingTimes() {
        return remainingTimes;
    }
}
