/*
 * Holds a two-part response: a Head with a message, an int code, an int showType and an appCode,
 * plus a list of TokenBackDetail items. Each item carries ids, a name, an image, cm, a click URL,
 * a bannerid and a commissionType. All three classes implement Serializable and expose their
 * fields through unchecked getters and setters. Only clickUrl maps to a JSON key that differs from
 * its field name.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TokenBackBean implements Serializable {

    /**
     * Null until setHead is called. toString then prints head = 'null'.
     */
    private Head head;
    public void setHead(Head head){
        this.head = head;
    }

    public Head getHead(){
        return head;
    }

    /**
     * setData keeps the given list reference and getData returns that same list. Callers that
     * change it change this bean.
     */
    private List<TokenBackDetail> data;
    public void setData(List<TokenBackDetail> data){
        this.data = data;
    }

    public List<TokenBackDetail> getData(){
        return data;
    }

    @Override
    public String toString() {
        return "TokenBackBean{" +
                "head = '" + head + '\'' +
                ",data = '" + data + '\'' +
                "}";
    }

    /**
     * code and showType are ints that default to 0 when unset. The class checks no range on them.
     */
    public  static class Head implements Serializable {
        private String msg;
        private int code;
        private int showType;
        private String appCode;

        public void setMsg(String msg){
            this.msg = msg;
        }

        public String getMsg(){
            return msg;
        }

        public void setCode(int code){
            this.code = code;
        }

        public int getCode(){
            return code;
        }

        public void setShowType(int showType){
            this.showType = showType;
        }

        public int getShowType(){
            return showType;
        }

        public void setAppCode(String appCode){
            this.appCode = appCode;
        }

        public String getAppCode(){
            return appCode;
        }

        @Override
        public String toString(){
            return
                    "Head{" +
                            "msg = '" + msg + '\'' +
                            ",code = '" + code + '\'' +
                            ",showType = '" + showType + '\'' +
                            ",appCode = '" + appCode + '\'' +
                            "}";
        }
    }


    /**
     * adid and aid are ints that default to 0 when unset. The other fields default to null.
     */
    public  static class TokenBackDetail implements Serializable {
        private int adid;
        private String adname;
        /**
         *  图标
         */
        private String image;
        private String cm;
        /**
         * Gson maps this field to the JSON key "click_url" instead of the field name.
         */
        @SerializedName("click_url")
        private String clickUrl;
        private int aid;
        private String bannerid;
        /**
         * This field has no annotation, so under Gson's default naming its JSON key is
         * commissionType. The commission_type label in toString is only printed text.
         */
        private String commissionType;

        public void setImage(String image){
            this.image = image;
        }

        public String getImage(){
            return image;
        }

        public void setAdid(int adid){
            this.adid = adid;
        }

        public int getAdid(){
            return adid;
        }

        public void setAdname(String adname){
            this.adname = adname;
        }

        public String getAdname(){
            return adname;
        }

        public void setBannerid(String bannerid){
            this.bannerid = bannerid;
        }

        public String getBannerid(){
            return bannerid;
        }

        public void setCm(String cm){
            this.cm = cm;
        }

        public String getCm(){
            return cm;
        }

        public void setClickUrl(String clickUrl){
            this.clickUrl = clickUrl;
        }

        public String getClickUrl(){
            return clickUrl;
        }

        public void setAid(int aid){
            this.aid = aid;
        }

        public int getAid(){
            return aid;
        }

        public void setCommissionType(String commissionType){
            this.commissionType = commissionType;
        }

        public String getCommissionType(){
            return commissionType;
        }

        @Override
        public String toString(){
            // Labels itself "DataItem{" and quotes every value. For example, adid 5 prints as adid
            // = '5', and a missing image prints as image = 'null'.
            return
                    "DataItem{" +
                            "image = '" + image + '\'' +
                            ",adid = '" + adid + '\'' +
                            ",adname = '" + adname + '\'' +
                            ",bannerid = '" + bannerid + '\'' +
                            ",cm = '" + cm + '\'' +
                            ",click_url = '" + clickUrl + '\'' +
                            ",aid = '" + aid + '\'' +
                            ",commission_type = '" + commissionType + '\'' +
                            "}";
        }
    }

}
