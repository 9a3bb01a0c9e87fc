package org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean;

/**
 * A chat plan order waiting to be paid: the plan as shown and the backend's order id, polled
 * with SendRefreshSubscribeOrderState.
 */
public class ChatOrderBean {
    private String plan;
    private String order;

    public ChatOrderBean(String plan, String order) {
        this.plan = plan;
        this.order = order;
    }

    public String getPlan() {
        return plan;
    }

    public String getOrder() {
        return order;
    }
}
