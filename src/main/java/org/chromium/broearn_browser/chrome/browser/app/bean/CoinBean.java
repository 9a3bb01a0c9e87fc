/*
 * Serializable, selectable coin entry holding a name, an integer id and a selection flag. The
 * no-arg constructor leaves the name null, the id 0 and the flag false, while the three-argument
 * constructor sets all three at once.
 */
package org.chromium.broearn_browser.chrome.browser.app.bean;

import java.io.Serializable;

public class CoinBean implements Serializable {
    private String coinName;
    private int coinId;
    private boolean isSelect;

    public CoinBean() {
    }

    public CoinBean(String coinName, int coinId, boolean isSelect) {
        this.coinName = coinName;
        this.coinId = coinId;
        this.isSelect = isSelect;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public int getCoinId() {
        return coinId;
    }

    public void setCoinId(int coinId) {
        this.coinId = coinId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
