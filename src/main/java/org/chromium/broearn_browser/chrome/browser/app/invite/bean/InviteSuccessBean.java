package org.chromium.broearn_browser.chrome.browser.app.invite.bean;

/** A friend's invite box opened (VelretixBackendServiceFission.SendOpenBox): the PUT it paid. */
public class InviteSuccessBean {
    private String amount;
    private String invite_code;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getInvite_code() {
        return invite_code;
    }
}
