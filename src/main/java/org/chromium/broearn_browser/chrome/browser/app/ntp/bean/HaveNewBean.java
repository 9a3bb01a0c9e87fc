/*
 * Holds one int have_new, read and written through a plain getter and setter.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

/**
 * have_new defaults to 0 when unset.
 */
public class HaveNewBean {

    private int have_new;

    public int getHave_new() {
        return have_new;
    }

    public void setHave_new(int have_new) {
        this.have_new = have_new;
    }
}
