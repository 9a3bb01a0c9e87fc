/*
 * Pairs a selection flag with a count and passes both along unchanged; the constructor and setters
 * do no checks, so a zero or negative selectNo is stored as given.
 */
package org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean;

public class DeleteNotifyBean {
    private boolean isSelect;
    private int selectNo;

    public DeleteNotifyBean(boolean isSelect, int selectNo) {
        this.isSelect = isSelect;
        this.selectNo = selectNo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getSelectNo() {
        return selectNo;
    }

    public void setSelectNo(int selectNo) {
        this.selectNo = selectNo;
    }
}
