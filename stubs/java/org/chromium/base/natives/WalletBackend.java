// Stand-in for the browser's native library: wallet accounts, authorisation, balances and backend events.
package org.chromium.base.natives;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velretix.backend_api.VelretixBackendEvent;
import org.velretix.backend_api.VelretixBackendEventDef;
import org.velretix.backend_api.VelretixBackendServiceAuth;
import org.velretix.backend_api.VelretixBackendServiceWalletHelper;
import org.velretix.webui.VelretixWebUi;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The wallet core keeps the accounts (AddAccount makes one and selects it); authorising an account
 * signs it in with the backend, after which the services below see its address. Token balances
 * (PUT) are kept per address and grow with the rewards the task services pay out.
 */
final class WalletBackend {
    /** Coin type of the browser's own (core) wallet accounts. */
    static final int CORE_COIN_TYPE = 601;

    private static final int AUTH_UNAUTHORIZED = 0;
    private static final int AUTH_AUTHORIZED = 1;

    static final class Account {
        final String address;
        final int accountType;
        final int coinType;
        final String name;
        final boolean coreWallet;
        boolean backedUp;

        Account(String address, int accountType, int coinType, String name, boolean coreWallet) {
            this.address = address;
            this.accountType = accountType;
            this.coinType = coinType;
            this.name = name;
            this.coreWallet = coreWallet;
        }

        JSONObject toJson(boolean isCurrent) {
            JSONObject o = new JSONObject();
            try {
                o.put("userId", hash("user:" + address).substring(0, 16));
                o.put("email", "");
                o.put("nickname", name);
                o.put("address", address);
                o.put("account_type", accountType);
                o.put("coin_type", coinType);
                o.put("accountName", name);
                o.put("isDefault", isCurrent);
                o.put("device_id_hash", hash("device:" + sDeviceSeed).substring(0, 32));
                o.put("isEnabled", true);
                o.put("isCoreWallet", coreWallet);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return o;
        }
    }

    private static final List<Account> sAccounts = new ArrayList<>();
    private static Account sCurrent;
    private static int sAuthStatus = AUTH_UNAUTHORIZED;
    private static String sAuthAddress = "";
    private static int sAuthCoinType;
    private static String sAuthToken = "";
    private static String sSk = "";
    private static String sDeviceSeed = UUID.randomUUID().toString();
    private static final Map<String, BigDecimal> sBalances = new HashMap<>();
    private static final Map<String, Map<String, VelretixBackendEvent.OnEventCallback>> sEventCallbacks =
            new HashMap<>();
    private static final Map<Integer, List<VelretixWebUi.WalletMessageCallbackType>> sWalletMessageCallbacks =
            new HashMap<>();

    // ---- accounts and authorisation ----

    static String getCurrentWalletAddress() {
        return sCurrent == null ? "" : sCurrent.address;
    }

    static int getCurrentWalletCoinType() {
        return sCurrent == null ? 0 : sCurrent.coinType;
    }

    static String getAuthWalletAddress() {
        return sAuthStatus == AUTH_AUTHORIZED ? sAuthAddress : "";
    }

    static int getAuthWalletCoinType() {
        return sAuthStatus == AUTH_AUTHORIZED ? sAuthCoinType : 0;
    }

    static boolean isAuthorized() {
        return sAuthStatus == AUTH_AUTHORIZED;
    }

    static int getAuthorizationStatus() {
        return sAuthStatus;
    }

    static String getAccountList() {
        JSONArray list = new JSONArray();
        for (Account a : sAccounts) list.put(a.toJson(a == sCurrent));
        return list.toString();
    }

    static String getCurrentAccount() {
        return sCurrent == null ? "" : sCurrent.toJson(true).toString();
    }

    static String getAuthToken() {
        return sAuthToken;
    }

    /** A guest token that names this install, for the calls made before any wallet signs in. */
    static String generateGuestToken() {
        return "guest." + hash("guest:" + sDeviceSeed).substring(0, 40);
    }

    static void updateSk(String sk) {
        sSk = sk == null ? "" : sk;
        if (isAuthorized()) sAuthToken = makeToken(sAuthAddress);
    }

    static void addAccount(int accountType, VelretixBackendServiceAuth.RequestAuthCallback callback) {
        int index = sAccounts.size() + 1;
        String address = "0x" + hash("account:" + sDeviceSeed + ":" + index + ":" + accountType).substring(0, 40);
        Account account = new Account(address, accountType, CORE_COIN_TYPE, "Account " + index, true);
        sAccounts.add(account);
        sCurrent = account;
        NativeHost.post(() -> {
            notifyWalletMessage(1, "true");
            if (callback != null) callback.Run(0);
        });
    }

    static boolean switchAccount(String address, int accountType) {
        Account a = find(address);
        if (a == null) return false;
        sCurrent = a;
        return true;
    }

    /**
     * Signs the chosen account in: it must be one of the wallet's accounts and a core-wallet one.
     * Codes are VelretixBackendServiceAuthResult values.
     */
    static void requestAuthWithType(String address, int accountType,
            VelretixBackendServiceAuth.RequestAuthCallback callback) {
        Account a = find(address);
        int result;
        if (address == null || address.isEmpty() || a == null) {
            result = 10; // NotFound
        } else if (!a.coreWallet || a.coinType != CORE_COIN_TYPE) {
            result = 8; // NoCoreWallet
        } else {
            String previous = sAuthAddress;
            sAuthStatus = AUTH_AUTHORIZED;
            sAuthAddress = a.address;
            sAuthCoinType = a.coinType;
            sAuthToken = makeToken(a.address);
            sCurrent = a;
            fireEvent(VelretixBackendEventDef.AUTH_SUCCESSED, a.address);
            if (!previous.isEmpty() && !previous.equals(a.address)) {
                fireEvent(VelretixBackendEventDef.AUTH_ADDRESS_CHANGED, a.address);
            }
            result = 0;
        }
        final int code = result;
        NativeHost.post(() -> {
            if (callback != null) callback.Run(code);
        });
    }

    static boolean requestBackup(String address, int accountType,
            VelretixBackendServiceAuth.RequestAuthCallback callback) {
        Account a = find(address);
        if (a == null) return false;
        a.backedUp = true;
        NativeHost.post(() -> {
            if (callback != null) callback.Run(0);
        });
        return true;
    }

    private static Account find(String address) {
        if (address == null) return null;
        for (Account a : sAccounts) {
            if (a.address.equalsIgnoreCase(address)) return a;
        }
        return null;
    }

    /** Comma-separated addresses of the wallet's PUT (core) accounts. */
    static String getAllPutWalletAddress() {
        StringBuilder sb = new StringBuilder();
        for (Account a : sAccounts) {
            if (a.coinType != CORE_COIN_TYPE) continue;
            if (sb.length() > 0) sb.append(',');
            sb.append(a.address);
        }
        return sb.toString();
    }

    static String getWalletSignature() {
        return isAuthorized() ? "0x" + hash("sign:" + sAuthAddress + ":" + sAuthToken) : "";
    }

    // ---- balances ----

    static BigDecimal balanceOf(String address) {
        BigDecimal b = address == null ? null : sBalances.get(address.toLowerCase());
        return b == null ? BigDecimal.ZERO : b;
    }

    /** Pays an amount of PUT to the signed-in wallet; false when no wallet is signed in. */
    static boolean credit(BigDecimal amount) {
        if (!isAuthorized() || amount == null || amount.signum() <= 0) return false;
        String key = sAuthAddress.toLowerCase();
        sBalances.put(key, balanceOf(key).add(amount));
        return true;
    }

    static boolean debit(BigDecimal amount) {
        if (!isAuthorized()) return false;
        String key = sAuthAddress.toLowerCase();
        BigDecimal have = balanceOf(key);
        if (have.compareTo(amount) < 0) return false;
        sBalances.put(key, have.subtract(amount));
        return true;
    }

    /** Codes are VelretixBackendServiceWalletHelperResult values. */
    static void sendGetBalance(String address, VelretixBackendServiceWalletHelper.GetBalanceCallback callback) {
        final int code;
        final String balance;
        if (!isAddressValid(address)) {
            code = 2; // CHAIN_ERROR: not an address the chain knows
            balance = "";
        } else {
            code = 0;
            balance = balanceOf(address).stripTrailingZeros().toPlainString();
        }
        NativeHost.post(() -> callback.Run(code, balance));
    }

    /** EVM (0x + 40 hex), Tron (T + 33 base58) or Solana (32 to 44 base58) addresses. */
    static boolean isAddressValid(String s) {
        if (s == null) return false;
        s = s.trim();
        if (s.matches("0x[0-9a-fA-F]{40}")) return true;
        if (s.matches("T[1-9A-HJ-NP-Za-km-z]{33}")) return true;
        return s.matches("[1-9A-HJ-NP-Za-km-z]{32,44}");
    }

    /** Last known prices in USD. */
    private static final Map<String, BigDecimal> USD_PRICES = new HashMap<>();
    static {
        USD_PRICES.put("PUT", new BigDecimal("0.0125"));
        USD_PRICES.put("USDT", BigDecimal.ONE);
        USD_PRICES.put("USD", BigDecimal.ONE);
    }

    /** The price of one unit of `from` in `to`, or "" when either is unknown. */
    static String getPriceConversionFromCache(String from, String to) {
        BigDecimal f = from == null ? null : USD_PRICES.get(from.toUpperCase());
        BigDecimal t = to == null ? null : USD_PRICES.get(to.toUpperCase());
        if (f == null || t == null) return "";
        return f.divide(t, 8, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    // ---- events and wallet UI messages ----

    static void registerEventCallback(String event, String key, VelretixBackendEvent.OnEventCallback cb) {
        sEventCallbacks.computeIfAbsent(event, k -> new LinkedHashMap<>()).put(key, cb);
    }

    static void unRegisterEventCallback(String event, String key) {
        Map<String, VelretixBackendEvent.OnEventCallback> m = sEventCallbacks.get(event);
        if (m != null) m.remove(key);
    }

    /** Tells every callback registered for the event, on the UI thread. */
    static void fireEvent(String event, String params) {
        NativeHost.post(() -> {
            Map<String, VelretixBackendEvent.OnEventCallback> m = sEventCallbacks.get(event);
            if (m == null) return;
            for (VelretixBackendEvent.OnEventCallback cb : new ArrayList<>(m.values())) {
                cb.Run(event, params);
            }
        });
    }

    static void registerWalletMessageType(int type, VelretixWebUi.WalletMessageCallbackType callback) {
        sWalletMessageCallbacks.computeIfAbsent(type, k -> new ArrayList<>()).add(callback);
    }

    private static void notifyWalletMessage(int type, String msg) {
        List<VelretixWebUi.WalletMessageCallbackType> l = sWalletMessageCallbacks.get(type);
        if (l == null) return;
        for (VelretixWebUi.WalletMessageCallbackType cb : new ArrayList<>(l)) cb.Run(msg);
    }

    // ---- helpers ----

    private static String makeToken(String address) {
        return "vx." + hash("token:" + address + ":" + sSk + ":" + System.currentTimeMillis()).substring(0, 48);
    }

    static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drops the data; the callbacks Java registered stay, as Java registers them once per process. */
    static void reset() {
        sAccounts.clear();
        sCurrent = null;
        sAuthStatus = AUTH_UNAUTHORIZED;
        sAuthAddress = "";
        sAuthCoinType = 0;
        sAuthToken = "";
        sSk = "";
        sDeviceSeed = UUID.randomUUID().toString();
        sBalances.clear();
    }

    private WalletBackend() {}
}
