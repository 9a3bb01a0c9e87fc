package org.chromium.broearn_browser.chrome.browser.app.vpn.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One purchasable plan. It is Serializable, so PlanInfoBean and any new field type must be
 * Serializable too, or writing the object throws NotSerializableException.
 */
public class VpnProductBean implements Serializable {


    private String plan_id;
    private String name;
    private String show_name;

    private String current_price;
    private String original_price;

    private int subscripotion_type;

    private int free_trial_days;
    private String discount;
    private boolean select = false;

    /**
     * Keyed by string; each value holds a current price and a discount.
     */
    private HashMap<String, PlanInfoBean> third_part_price;

    private int recommend_flag;
    private boolean needShowAnim;
    private boolean showTime = false;

    /**
     * Starts at -1 and stays there until a value is set.
     */
    private int type = -1;

    /**
     * Integer keys mapped to price strings.
     */
    private HashMap<Integer, String> priceMap;

    /**
     * Gson reads this field from the JSON key third_part_currency, not from the field name.
     * Renaming the field keeps the mapping; changing the annotation breaks it.
     */
    @SerializedName("third_part_currency")
    private String thirdKey;

    public void setThirdKey(String thirdKey) {
        this.thirdKey = thirdKey;
    }

    public String getThirdKey() {
        return thirdKey;
    }

    public void setPriceMap(HashMap<Integer, String> priceMap) {
        this.priceMap = priceMap;
    }

    public HashMap<Integer, String> getPriceMap() {
        return priceMap;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubscripotion_type() {
        return subscripotion_type;
    }

    public void setSubscripotion_type(int subscripotion_type) {
        this.subscripotion_type = subscripotion_type;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShow_name() {
        return show_name;
    }

    public int getFree_trial_days() {
        return free_trial_days;
    }

    public void setFree_trial_days(int free_trial_days) {
        this.free_trial_days = free_trial_days;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setThird_part_price(HashMap<String, PlanInfoBean> third_part_price) {
        this.third_part_price = third_part_price;
    }

    public HashMap<String, PlanInfoBean> getThird_part_price() {
        return third_part_price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Despite the is prefix, this returns the int flag, not a boolean.
     */
    public int isRecommend_flag() {
        return recommend_flag;
    }

    public void setRecommend_flag(int recommend_flag) {
        this.recommend_flag = recommend_flag;
    }

    public boolean isNeedShowAnim() {
        return needShowAnim;
    }

    public void setNeedShowAnim(boolean needShowAnim) {
        this.needShowAnim = needShowAnim;
    }

    /**
     * Must stay Serializable because the product holds it in third_part_price. Gson fills current
     * and discount from the short keys c and d.
     */
    public static class PlanInfoBean implements Serializable {
        @SerializedName("c")
        private String current;
        @SerializedName("d")
        private String discount;

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getDiscount() {
            return discount;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public String getCurrent() {
            return current;
        }
    }
}
