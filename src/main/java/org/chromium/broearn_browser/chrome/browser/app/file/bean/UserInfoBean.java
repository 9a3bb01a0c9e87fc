/*
 * Holds the account details returned by the login call as private fields, each paired with a
 * getter and a setter; boolean getters use the is prefix. Fields are declared between the
 * accessors, not grouped at the top. Any field left unset keeps its Java default: false for
 * booleans, 0 for ints and longs, null for Strings. No accessor validates or converts its value,
 * so callers get exactly what was stored.
 */
package org.chromium.broearn_browser.chrome.browser.app.file.bean;

public class UserInfoBean {
    private boolean cryptosetup;
    private boolean emailverified;

    public boolean isCryptosetup() {
        return cryptosetup;
    }

    public void setCryptosetup(boolean cryptosetup) {
        this.cryptosetup = cryptosetup;
    }

    /**
     * Plan is a plain int, with no mapping to named plans in this class.
     */
    public int getPlan() {
        return plan;
    }

    public void setPlan(int plan) {
        this.plan = plan;
    }

    public boolean isCryptosubscription() {
        return cryptosubscription;
    }

    public void setCryptosubscription(boolean cryptosubscription) {
        this.cryptosubscription = cryptosubscription;
    }

    /**
     * Stored as a long, like the other quota fields, so counts above Integer.MAX_VALUE
     * (2147483647) fit without overflow.
     */
    public long getPubliclinkquota() {
        return publiclinkquota;
    }

    public void setPubliclinkquota(long publiclinkquota) {
        this.publiclinkquota = publiclinkquota;
    }

    /**
     * These three fields belong to the getPlan, isCryptosubscription and getPublicLinkquota
     * accessors above.
     */
    private int plan;
    private boolean cryptosubscription;
    private long publiclinkquota;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    private int userid;

    /**
     * An unset result reads as 0, the same as a result explicitly set to 0.
     */
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Email stays null when it is never set.
     */
    private int result;
    private String email;

    public int getTrashrevretentiondays() {
        return trashrevretentiondays;
    }

    public void setTrashrevretentiondays(int trashrevretentiondays) {
        this.trashrevretentiondays = trashrevretentiondays;
    }

    private int trashrevretentiondays;
    /**
     * The auth string is the value the CloudApi file and folder calls take as their auth query
     * parameter; it is null until set.
     */
    private String auth;

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public boolean isEmailverified() {
        return emailverified;
    }

    public void setEmailverified(boolean emailverified) {
        this.emailverified = emailverified;
    }

    public boolean isUsedpublinkbranding() {
        return usedpublinkbranding;
    }

    public void setUsedpublinkbranding(boolean usedpublinkbranding) {
        this.usedpublinkbranding = usedpublinkbranding;
    }

    private boolean usedpublinkbranding;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    private String currency;

    public boolean isAgreedwithpp() {
        return agreedwithpp;
    }

    public void setAgreedwithpp(boolean agreedwithpp) {
        this.agreedwithpp = agreedwithpp;
    }

    public boolean isHaspassword() {
        return haspassword;
    }

    public void setHaspassword(boolean haspassword) {
        this.haspassword = haspassword;
    }

    private boolean agreedwithpp;
    private boolean haspassword;
    /**
     * Quota, usedquota and freequota are three separate stored longs; none is computed from the
     * others here.
     */
    public long getQuota() {
        return quota;
    }

    public void setQuota(long quota) {
        this.quota = quota;
    }

    public boolean isCryptolifetime() {
        return cryptolifetime;
    }

    public void setCryptolifetime(boolean cryptolifetime) {
        this.cryptolifetime = cryptolifetime;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public boolean isPremiumlifetime() {
        return premiumlifetime;
    }

    public void setPremiumlifetime(boolean premiumlifetime) {
        this.premiumlifetime = premiumlifetime;
    }

    public boolean isBusiness() {
        return business;
    }

    public void setBusiness(boolean business) {
        this.business = business;
    }

    public long getUsedquota() {
        return usedquota;
    }

    public void setUsedquota(long usedquota) {
        this.usedquota = usedquota;
    }

    private boolean premium;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * These fields back the premium, business, crypto-lifetime, quota and language accessors above
     * and below.
     */
    private boolean premiumlifetime;
    private boolean business;
    private boolean cryptolifetime;
    private long quota;
    private long usedquota;
    private String language;
    public boolean isHaspaidrelocation() {
        return haspaidrelocation;
    }

    public void setHaspaidrelocation(boolean haspaidrelocation) {
        this.haspaidrelocation = haspaidrelocation;
    }

    private boolean haspaidrelocation;

    public long getFreequota() {
        return freequota;
    }

    public void setFreequota(long freequota) {
        this.freequota = freequota;
    }

    private long freequota;
    /**
     * Registered is kept as a raw String and is never parsed into a date.
     */
    private String registered;

    public String getRegistered() {
        return registered;
    }

    public void setRegistered(String registered) {
        this.registered = registered;
    }

}
