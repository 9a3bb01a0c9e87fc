/*
 * Plain mutable holder for three amounts kept as strings, with a no-argument constructor and a
 * getter and setter for each field; nothing here validates or parses the values.
 */
package org.chromium.broearn_browser.chrome.browser.app.invite.bean;

public class InviteBean {
    private String ivt_amt;
    private String lot_amt;
    private String tot_amt;

    public InviteBean() {
    }

    public String getIvt_amt() {
        return ivt_amt;
    }

    public void setIvt_amt(String ivt_amt) {
        this.ivt_amt = ivt_amt;
    }

    public String getLot_amt() {
        return lot_amt;
    }

    public void setLot_amt(String lot_amt) {
        this.lot_amt = lot_amt;
    }

    public String getTot_amt() {
        return tot_amt;
    }

    public void setTot_amt(String tot_amt) {
        this.tot_amt = tot_amt;
    }
}
