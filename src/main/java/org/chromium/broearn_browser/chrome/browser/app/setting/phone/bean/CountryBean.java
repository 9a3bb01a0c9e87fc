/*
 * A country with its area code and the operators that can be picked for it. The server fills every
 * field except select, which the screen writes on the country and on each operator. Nothing here
 * keeps a choice exclusive, so clearing the previously selected country or operator is up to the
 * caller.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.phone.bean;

import java.util.List;

/**
 * One country of NtpItemApi.getTeleCountryBean with its phone operators.
 */
public class CountryBean {
    private int id;
    private String name;
    private String icon;
    private String area_code;
    /**
     * Null when the server sends no operators for the country.
     */
    private List<TelecomOperatorBean> opers;
    /**
     * Screen state, not sent by the server.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getArea_code() {
        return area_code;
    }

    public List<TelecomOperatorBean> getOpers() {
        return opers;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public static class TelecomOperatorBean {
        private int oper_id;
        private String oper_name;
        /**
         * Screen state, not sent by the server.
         */
        private boolean select;

        public int getOper_id() {
            return oper_id;
        }

        public String getOper_name() {
            return oper_name;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Changes only this operator; the other operators of the country keep their flags.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
