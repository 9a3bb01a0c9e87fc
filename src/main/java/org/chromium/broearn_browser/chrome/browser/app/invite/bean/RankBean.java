/*
 * Holds the invite ranking entries, each with its place, a wallet address and an amount kept as
 * text.
 */
package org.chromium.broearn_browser.chrome.browser.app.invite.bean;

import java.util.List;

/**
 * Answer of NtpItemApi.getIncentivesRank: the invite ranking, best first.
 */
public class RankBean {
    /**
     * Null if absent; rank is a field of each item, so code should show that field rather than the
     * item's list position.
     */
    private List<RankItem> data;

    public List<RankItem> getData() {
        return data;
    }

    public static class RankItem {
        private int rank;
        private String address;
        private String amount;

        public int getRank() {
            return rank;
        }

        public String getAddress() {
            return address;
        }

        public String getAmount() {
            return amount;
        }
    }
}
