/*
 * Carries the values for one claim: a token, a type, a prize id, a coin number and amount, and a
 * free-form parameter map. Every field is public and also has plain accessors. The class has no
 * logic, no Gson annotations and no Serializable marker.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.bean;

import java.util.HashMap;

public class EarnClaimBean {
    /**
     * Values are typed Object, so any kind can be stored; the map is null until set.
     */
    public HashMap<String, Object> param;
    public String token;
    public String type;
    public int prize_id;
    public String coin_no;
    public String coin_num;

    public void setCoin_num(String coin_num) {
        this.coin_num = coin_num;
    }

    public String getCoin_num() {
        return coin_num;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getPrize_id() {
        return prize_id;
    }

    public void setPrize_id(int prize_id) {
        this.prize_id = prize_id;
    }

    public String getCoin_no() {
        return coin_no;
    }

    public void setCoin_no(String coin_no) {
        this.coin_no = coin_no;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public HashMap<String, Object> getParam() {
        return param;
    }

    public void setParam(HashMap<String, Object> param) {
        this.param = param;
    }
}
