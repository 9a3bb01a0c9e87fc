package org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

/**
 * The chat plans on sale (VelretixBackendServiceChatGPTSubscribe.SendGetSubscribePackageInfo) and
 * the payment channels offered for them.
 */
public class ChatSubscribeBean {

    /** The package answer: the plans and the third-party payment channels. */
    public static class SubscribeListBean {
        private List<SubscribeBean> list;
        private List<ThirdPartPay> third_part_pay;

        public List<SubscribeBean> getList() {
            return list;
        }

        public void setList(List<SubscribeBean> list) {
            this.list = list;
        }

        public List<ThirdPartPay> getThird_part_pay() {
            return third_part_pay;
        }

        public void setThird_part_pay(List<ThirdPartPay> third_part_pay) {
            this.third_part_pay = third_part_pay;
        }
    }

    /**
     * One plan: days of access and questions a day. type is the payment way chosen for it (-1 not
     * chosen yet, 0 PUT, 1 third party, 2 Google, 4 Xiaomi); priceMap holds the shown price per
     * way, both filled in by the chat sheet.
     */
    public static class SubscribeBean {
        private int id;
        private int day;
        private int score;
        private String original_price;
        private String current_price;
        private String plan;
        private String plan_id;
        private String prod_id;
        private String tag;
        private HashMap<String, SubscribeInfoBean> third_part_price;
        @SerializedName("third_part_currency")
        private String thirdKey;
        private int type = -1;
        private HashMap<Integer, String> priceMap;

        public int getId() {
            return id;
        }

        public int getDay() {
            return day;
        }

        public int getScore() {
            return score;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public String getPlan() {
            return plan;
        }

        public void setPlan(String plan) {
            this.plan = plan;
        }

        public String getPlan_id() {
            return plan_id;
        }

        public String getProd_id() {
            return prod_id;
        }

        public String getTag() {
            return tag;
        }

        public HashMap<String, SubscribeInfoBean> getThird_part_price() {
            return third_part_price;
        }

        public String getThirdKey() {
            return thirdKey;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public HashMap<Integer, String> getPriceMap() {
            return priceMap;
        }

        public void setPriceMap(HashMap<Integer, String> priceMap) {
            this.priceMap = priceMap;
        }
    }

    /** A plan's price in one third-party currency. */
    public static class SubscribeInfoBean {
        private String price;

        public String getPrice() {
            return price;
        }
    }

    /** A payment channel; select marks the one picked in the pay sheet. */
    public static class ThirdPartPay {
        private String name;
        private String plat;
        private String icon;
        private boolean select;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPlat() {
            return plat;
        }

        public void setPlat(String plat) {
            this.plat = plat;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
