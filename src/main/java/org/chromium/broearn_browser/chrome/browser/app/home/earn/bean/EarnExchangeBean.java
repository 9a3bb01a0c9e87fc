/*
 * Holds the exchange shop, plus a flat per-cell form of it for the grid. cateList holds the
 * category names. prizeList groups prizes under a type string. coinMap gives each coin's rate and
 * icons under a string key. Each prize (ListDTO) carries its stock counts and one or more CoinsDTO
 * prices. EarnDetailDTO joins a prize's fields with one price and that coin's rate, icon and the
 * user's balance, so one cell reads everything it shows from one object. prizeTypeList stays null
 * until setPrizeTypeList is called, so code that reads it must set it first.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.bean;

import java.util.HashMap;
import java.util.List;

/**
 * The exchange shop (VelretixBackendServiceNewbieTask.SendEarnExchangeListTask): the categories,
 * the prizes grouped by type, and each coin's exchange rate. prizeTypeList is filled in by the
 * exchange dialog: the prizes of each category.
 */
public class EarnExchangeBean {
    /**
     * Like prizeList and coinMap, it has no setter, so it keeps only what the object was built
     * with and is null if that data lacked it.
     */
    private List<String> cateList;
    /**
     * The prize list inside each group can itself be null or empty, so check it before indexing.
     */
    private List<PrizeListDTO> prizeList;
    /**
     * A lookup for a coin that is not in the map returns null, as HashMap.get does, so check the
     * result before reading its rate or icons.
     */
    private HashMap<String, CoinMapDTO> coinMap;
    /**
     * This grouping of prizes by category is built outside this class, and each setPrizeTypeList
     * call replaces it whole rather than merging into it.
     */
    private HashMap<String, List<PrizeListDTO>> prizeTypeList;

    public List<String> getCateList() {
        return cateList;
    }

    public List<PrizeListDTO> getPrizeList() {
        return prizeList;
    }

    public HashMap<String, CoinMapDTO> getCoinMap() {
        return coinMap;
    }

    public HashMap<String, List<PrizeListDTO>> getPrizeTypeList() {
        return prizeTypeList;
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later changes the caller makes to that
     * map show here too.
     */
    public void setPrizeTypeList(HashMap<String, List<PrizeListDTO>> prizeTypeList) {
        this.prizeTypeList = prizeTypeList;
    }

    /** A coin's exchange rate: how many of it make one PUT. */
    public static class CoinMapDTO {
        /**
         * Kept as text, so parse it before any arithmetic; e.g. rate "10" means ten of this coin
         * buy one PUT, so a price of 50 of it is worth 5 PUT.
         */
        private String rate;
        private String icon;
        private String iconSmall;

        public String getRate() {
            return rate;
        }

        public String getIcon() {
            return icon;
        }

        public String getIconSmall() {
            return iconSmall;
        }
    }

    public static class PrizeListDTO {
        /**
         * Unlike the shop's other lists, this group key has a setter, so a group can be relabelled
         * or built in code.
         */
        private String type;
        private List<ListDTO> list;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<ListDTO> getList() {
            return list;
        }

        /**
         * Replaces the group's whole prize list rather than adding to it.
         */
        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /** A prize: how many there are, how many one user may take, and its price in coins. */
        public static class ListDTO {
            /**
             * Boxed, so it is null when absent instead of 0; compare ids with equals, because ==
             * on Integer only matches reliably for small cached values.
             */
            private Integer id;
            private String category;
            private String icon;
            private String smallIcon;
            private String description;
            private String title;
            /**
             * The stock counts default to 0 when absent; redeemed and remaining have setters, so
             * they can be changed in place, e.g. remaining 5 to 4 and redeemed 3 to 4, without
             * rebuilding the prize.
             */
            private int total;
            private int maximum;
            private int redeemed;
            private int remaining;
            /**
             * More than one entry means the prize can be paid for in more than one coin.
             */
            private List<CoinsDTO> coins;

            public Integer getId() {
                return id;
            }

            public String getCategory() {
                return category;
            }

            public String getIcon() {
                return icon;
            }

            public String getSmallIcon() {
                return smallIcon;
            }

            public String getDescription() {
                return description;
            }

            public String getTitle() {
                return title;
            }

            public int getTotal() {
                return total;
            }

            public int getMaximum() {
                return maximum;
            }

            public int getRedeemed() {
                return redeemed;
            }

            public void setRedeemed(int redeemed) {
                this.redeemed = redeemed;
            }

            public int getRemaining() {
                return remaining;
            }

            public void setRemaining(int remaining) {
                this.remaining = remaining;
            }

            public List<CoinsDTO> getCoins() {
                return coins;
            }

            /** One way to pay: coinNum of the coin coinNo. */
            public static class CoinsDTO {
                private String coinNo;
                /**
                 * Kept as text, so parse it before comparing it with a balance such as
                 * EarnDetailDTO.score.
                 */
                private String coinNum;

                public String getCoinNo() {
                    return coinNo;
                }

                public String getCoinNum() {
                    return coinNum;
                }
            }
        }
    }

    /**
     * One cell of the exchange grid: a prize with one way to pay for it, and the user's balance
     * (score) of that coin.
     */
    public static class EarnDetailDTO {
        /**
         * The fields from id to title and from total to remaining mirror ListDTO; coinNo and
         * coinNum mirror one CoinsDTO; rate and scoreIcon match a CoinMapDTO.
         */
        private Integer id;
        private String category;
        private String icon;
        private String smallIcon;
        private String description;
        private String title;
        private String rate;
        private String scoreIcon;
        /**
         * Text, so parse it before comparing; e.g. a score of "30" against a coinNum of "50"
         * leaves the user 20 of that coin short.
         */
        private String score;
        private String coinNo;
        private String coinNum;
        private int total;
        private int maximum;
        private int redeemed;
        /**
         * Every field has a setter, so the object is filled field by field; until a field is set,
         * ints read 0 and object fields read null.
         */
        private int remaining;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getSmallIcon() {
            return smallIcon;
        }

        public void setSmallIcon(String smallIcon) {
            this.smallIcon = smallIcon;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getScoreIcon() {
            return scoreIcon;
        }

        public void setScoreIcon(String scoreIcon) {
            this.scoreIcon = scoreIcon;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getCoinNo() {
            return coinNo;
        }

        public void setCoinNo(String coinNo) {
            this.coinNo = coinNo;
        }

        public String getCoinNum() {
            return coinNum;
        }

        public void setCoinNum(String coinNum) {
            this.coinNum = coinNum;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getMaximum() {
            return maximum;
        }

        public void setMaximum(int maximum) {
            this.maximum = maximum;
        }

        public int getRedeemed() {
            return redeemed;
        }

        public void setRedeemed(int redeemed) {
            this.redeemed = redeemed;
        }

        public int getRemaining() {
            return remaining;
        }

        public void setRemaining(int remaining) {
            this.remaining = remaining;
        }
    }
}
