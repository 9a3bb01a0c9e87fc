/*
 * Pairs a list of product beans with a list of third-party payment entries taken from the chat
 * subscription bean; both lists are plain mutable fields.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn.bean;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatSubscribeBean;

public class VpnProductBaseBean {

    private List<VpnProductBean> list;
    private List<ChatSubscribeBean.ThirdPartPay> third_part_pay;

    public void setList(List<VpnProductBean> list) {
        this.list = list;
    }

    public List<VpnProductBean> getList() {
        return list;
    }

    /**
     * The accessors keep the field's underscore spelling, so the property reads as third_part_pay.
     */
    public void setThird_part_pay(List<ChatSubscribeBean.ThirdPartPay> third_part_pay) {
        this.third_part_pay = third_part_pay;
    }

    public List<ChatSubscribeBean.ThirdPartPay> getThird_part_pay() {
        return third_part_pay;
    }
}
