/*
 * Mutable holder that pairs a tab id with a show mode, plus three int constants numbered 0 to 2
 * for the explore, wallet and home bottom-bar buttons.
 */
package org.chromium.chrome.browser.velretix.data;

public class BottombarButtonFocusStatus {

    public final static int EXPLORE = 0;
    public final static int WALLET  = 1;
    public final static int HOME    = 2;

    /**
     * Set in the constructor and changeable through the setters; nothing here limits it to the
     * constants above.
     */
    private int mTabID ;
    private int mShowMode;

    public BottombarButtonFocusStatus(int tabid, int mode){
        mTabID = tabid;
        mShowMode = mode;
    }

    public int getTabID() {
        return mTabID;
    }

    public void setTabID(int mTabID) {
        this.mTabID = mTabID;
    }

    public int getShowMode() {
        return mShowMode;
    }

    public void setShowMode(int mShowMode) {
        this.mShowMode = mShowMode;
    }
}
