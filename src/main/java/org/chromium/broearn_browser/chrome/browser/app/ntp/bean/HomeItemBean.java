/*
 * Holds a home-page layout response as a code plus a data object, where data wraps a layout_desc
 * object holding a column count and a list of card placements. The @SerializedName annotations tie
 * the short JSON keys i, x, y and w and the key layout_desc to the descriptive Java field names;
 * fields without one are matched by their own names. Every class in the tree is Serializable, and
 * the nested classes are static, so serializing one carries no hidden reference to an enclosing
 * object.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeItemBean implements Serializable {

    private int code;
    private HomeLayoutDescBean data;


    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setData(HomeLayoutDescBean data) {
        this.data = data;
    }

    public HomeLayoutDescBean getData() {
        return data;
    }

    public static class HomeItemDetailBean implements Serializable {


        private int cols;
        private List<HomeItemLayoutBean> layout;

        public int getCols() {
            return cols;
        }

        public void setCols(int cols) {
            this.cols = cols;
        }

        public List<HomeItemLayoutBean> getLayout() {
            return layout;
        }

        public void setLayout(List<HomeItemLayoutBean> layout) {
            this.layout = layout;
        }

    }


    public static class HomeItemLayoutBean implements Serializable {
        /**
         * The JSON key i fills cardName; renaming the Java field keeps the mapping, but changing
         * the annotation value stops existing payloads from filling it.
         */
        @SerializedName("i")
        private String cardName;
        @SerializedName("x")
        private int isLeft;   // 0 左侧  1 中间 2 右侧
        @SerializedName("y")
        private int rows;//order数组中第几个

        @SerializedName("w")
        private int spanCount;

        /**
         * No annotation here, so the JSON key must be h itself; renaming this field changes the
         * key Gson looks for.
         */
        private int h;

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public int getIsLeft() {
            return isLeft;
        }

        public void setIsLeft(int isLeft) {
            this.isLeft = isLeft;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public int getRows() {
            return rows;
        }

        public int getSpanCount() {
            return spanCount;
        }

        public void setSpanCount(int spanCount) {
            this.spanCount = spanCount;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }
    }


    public static class HomeLayoutDescBean implements Serializable {


        /**
         * Maps the snake_case JSON key layout_desc onto the camelCase field; without it Gson would
         * look for a key named layoutDesc.
         */
        @SerializedName("layout_desc")
        private HomeItemDetailBean layoutDesc;

        public void setLayoutDesc(HomeItemDetailBean layoutDesc) {
            this.layoutDesc = layoutDesc;
        }

        public HomeItemDetailBean getLayoutDesc() {
            return layoutDesc;
        }
    }


}
