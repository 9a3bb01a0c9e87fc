/*
 * Serializable holder for one account's profile and wallet details: identity, email, nickname,
 * address, numeric account and coin types, a display name, a device id hash and three flags. It
 * has only plain getters and setters, with no validation and no derived values.
 */
package org.chromium.broearn_browser.chrome.browser.app.bean;

import java.io.Serializable;

public class AccountBean implements Serializable {
    private String userId;
    private String email;
    private String nickname;
    private String address;
    private int account_type;
    private int coin_type;
    private String accountName;
    /**
     * Exposed through isDefault() and setDefault(), so a bean-style property name for it would be
     * default rather than isDefault.
     */
    private boolean isDefault;
    private String device_id_hash;
    private boolean isEnabled = true; //Whether the local account is available,default is enabled;
    /**
     * Starts false, so an account is not a core wallet until setCoreWallet(true) is called.
     */
    private boolean isCoreWallet = false;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAccount_type() {
        return account_type;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public int getCoin_type() {
        return coin_type;
    }

    public void setCoin_type(int coin_type) {
        this.coin_type = coin_type;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getDevice_id_hash() {
        return device_id_hash;
    }

    public void setDevice_id_hash(String device_id_hash) {
        this.device_id_hash = device_id_hash;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean isCoreWallet() {
        return isCoreWallet;
    }

    public void setCoreWallet(boolean coreWallet) {
        isCoreWallet = coreWallet;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
