/*
 * Static facade over native discount lookups. Sale data for a host is requested with a callback,
 * and the wallet signature and address come back as strings. Each call fetches a new bridge from
 * the Jni class.
 */
package org.velretix.business_fetcher;

public final class VelretixDiscountFetcher {
    /**
     * The boolean comes straight from native code, and the record itself is delivered through cb.
     */
    public static boolean GetTipSales(String utf8_host, GetTipSalesCallback cb) {
        return VelretixDiscountFetcherJni.get().GetTipSales(utf8_host, cb);
    }

    public static void GetPopupSales(String utf8_host, PopupSalesCallback cb) {
        VelretixDiscountFetcherJni.get().GetPopupSales(utf8_host, cb);
    }

    public static String GetWalletSignature() {
        return VelretixDiscountFetcherJni.get().GetWalletSignature();
    }

    public static String GetWalletAddress() {
        return VelretixDiscountFetcherJni.get().GetWalletAddress();
    }

    public interface Natives {
        boolean GetTipSales(String utf8_host, GetTipSalesCallback cb);
        void GetPopupSales(String utf8_host, PopupSalesCallback cb);
        String GetWalletSignature();
        String GetWalletAddress();
    }
}
