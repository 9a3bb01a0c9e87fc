/*
 * A mutable record with a getter and setter for each field and no constructor taking values, so it
 * is filled field by field. Alongside the number it holds copies of the chosen country's id, area
 * code and icon and of the operator's id and name.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.phone.bean;

/**
 * A phone number the user saved, with its country and operator.
 */
public class PhoneBean {
    /**
     * Kept as text, separate from the area code.
     */
    private String number;
    private String areaCode;
    /**
     * countryId and operatorId stay 0 until set.
     */
    private int countryId;
    private String icon;
    private String operatorName;
    private int operatorId;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }
}
