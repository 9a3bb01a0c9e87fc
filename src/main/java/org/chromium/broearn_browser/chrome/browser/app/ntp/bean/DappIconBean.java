/*
 * Holds per-chain icon URLs in three layers: data, a list of ChainBean entries, and one ImageBean
 * per chain with a light and a dark variant. Any of these layers may be null, so reading one icon
 * means checking getData, getChain and the chain getter in turn.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import java.util.List;

/**
 * Answer of NtpItemApi.getDappIcons: the icon of each chain.
 */
public class DappIconBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ChainBean> chain;

        public List<ChainBean> getChain() {
            return chain;
        }

        /**
         * Icons keyed by chain name; a chain missing from an entry is null.
         */
        public static class ChainBean {
            /**
             * These field names keep the exact case of the chain keys in the answer, so renaming
             * one, say BSC to bsc, would leave it null.
             */
            private ImageBean PUT;
            private ImageBean Solana;
            private ImageBean BSC;
            private ImageBean Ethereum;
            private ImageBean Polygon;

            public ImageBean getPUT() {
                return PUT;
            }

            public ImageBean getSolana() {
                return Solana;
            }

            public ImageBean getBSC() {
                return BSC;
            }

            public ImageBean getEthereum() {
                return Ethereum;
            }

            public ImageBean getPolygon() {
                return Polygon;
            }

            /**
             * Both variants belong to the same chain, and either may be null when the entry lacks
             * it.
             */
            public static class ImageBean {
                /**
                 * Icon for light backgrounds.
                 */
                private String w;
                /**
                 * Icon for dark backgrounds.
                 */
                private String b;

                public String getW() {
                    return w;
                }

                public String getB() {
                    return b;
                }
            }
        }
    }
}
