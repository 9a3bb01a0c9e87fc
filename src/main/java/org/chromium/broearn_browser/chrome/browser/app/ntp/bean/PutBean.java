/*
 * Holds one response together with display data built from it. code and a PutDetail are read from
 * the JSON key "data" through Gson's @SerializedName. Alongside them are a large text as String,
 * small and charge texts as styled SpannableString, a wallet address and status, a history id and
 * a list of PutSubBean. PutDetail and Last are static nested holders, so they can be created
 * without a PutBean instance. toString reports only code and detail.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import android.text.SpannableString;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PutBean {

    /**
     * Stays -1 until setHistoryId is called. This keeps an unset value apart from a real id of 0.
     */
    private int historyId = -1;

    public int getHistoryId() {
        return historyId;
    }

    public void setHistoryId(int historyId) {
        this.historyId = historyId;
    }

    private String walletAddress;

    public String getWalletAddress() {
        return walletAddress;
    }

    public void setWalletAddress(String walletAddress) {
        this.walletAddress = walletAddress;
    }

    /**
     * 大字体
     */
    private String putLarge;
    /**
     * 小字体
     */
    private SpannableString putSmall;
    /**
     * A SpannableString keeps styling spans with its text, unlike putLarge, which is a plain
     * String.
     */
    private SpannableString putCharge;

    public String getPutLarge() {
        return putLarge;
    }

    public void setPutLarge(String putLarge) {
        this.putLarge = putLarge;
    }

    public SpannableString getPutSmall() {
        return putSmall;
    }

    public void setPutSmall(SpannableString putSmall) {
        this.putSmall = putSmall;
    }

    public SpannableString getPutCharge() {
        return putCharge;
    }

    public void setPutCharge(SpannableString putCharge) {
        this.putCharge = putCharge;
    }

    private List<PutSubBean> subList;
    /**
     * Defaults to 0 until set. The class gives no meaning to particular values.
     */
    private int walletStatus;

    public List<PutSubBean> getSubList() {
        return subList;
    }

    public int getWalletStatus() {
        return walletStatus;
    }

    public void setWalletStatus(int walletStatus) {
        this.walletStatus = walletStatus;
    }

    public void setSubList(List<PutSubBean> subList) {
        this.subList = subList;
    }

    /**
     * Defaults to 0 when never set or when the JSON holds no code key.
     */
    private int code;
    public void setCode(int code){
        this.code = code;
    }
    public int getCode(){return code;}

    /**
     * Gson reads and writes this field under the JSON key "data". Renaming the Java field keeps
     * that key, but removing the annotation would switch the key to "detail".
     */
    @SerializedName("data")
    private PutDetail detail;

    public void setDetail(PutDetail detail) {
        this.detail = detail;
    }

    public PutDetail getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        // Leaves out every field except code and detail. For example, code 200 with no detail
        // gives PutBean{code = '200',data = 'null'}.
        return "PutBean{" +
                "code = '" + code + '\'' +
                ",data = '" + detail + '\'' +
                "}";
    }

    public static class PutDetail {
        private String adx3;
        private String be;
        private Last last;
        private String put;
        private String rank;
        private String tb;

        private String today_put;

        public void setToday_put(String today_put){
            this.today_put = today_put;
        }

        public String getToday_put(){
            return today_put;
        }

        private String yesterday_put;
        public void setYesterday_put(String yesterday_put){
            this.yesterday_put = yesterday_put;
        }

        public String getYesterday_put(){return yesterday_put;}



        public void setAdx3(String adx3) {
            this.adx3 = adx3;
        }

        public String getAdx3() {
            return adx3;
        }

        public void setBe(String be) {
            this.be = be;
        }

        public String getBe() {
            return be;
        }

        public void setLast(Last last) {
            this.last = last;
        }

        public Last getLast() {
            return last;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getRank() {
            return rank;
        }

        public void setPut(String put) {
            this.put = put;
        }

        public String getPut() {
            return put;
        }

        public void setTb(String tb) {
            this.tb = tb;
        }

        public String getTb() {
            return tb;
        }

        @Override
        public String toString() {
            // Labels itself "Data{" and leaves out today_put and yesterday_put, so those two never
            // show in log output.
            return "Data{" +
                    "adx3 = '" + adx3 + '\'' +
                    ",be = '" + be + '\'' +
                    ",last = '" + last + '\'' +
                    ",rank = '" + rank + '\'' +
                    ",put = '" + put + '\'' +
                    ",tb = '" + tb + '\'' +
                    "}";
        }
    }

    /**
     * The accessors are named setLastAmount and getLastAmount, but the field is amount. A JSON
     * mapping by field name therefore uses the key "amount".
     */
    public static class Last {
        private String amount;
        private String name;

        public void setLastAmount(String lastAmount) {
            this.amount = lastAmount;
        }

        public String getLastAmount() {
            return amount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "Last{" +
                    "amount = '" + amount + '\'' +
                    ",name = '" + name + '\'' +
                    "}";
        }
    }

}
