// Stand-in for the browser's native library: the VPN account (time left, premium) and node configs, and VPN payment.
package org.chromium.base.natives;

import org.json.JSONException;
import org.json.JSONObject;
import org.velretix.backend_api.VelretixBackendServiceVpn;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The VPN account has no time and no purchase: it is expired from the start, node configs are
 * refused while it is, and payments fail. Only a test's own call (NativeBackendForTesting) gives it
 * time, or offers the rewarded videos that add time.
 */
final class VpnBackend {
    private static long sExpiresAtMs;
    private static long sEarnedSeconds;
    private static boolean sPremium;
    private static boolean sPurchased;
    private static int sVideoSeconds;
    private static int sVideosLeft;
    private static String sUserUuid = UUID.randomUUID().toString();

    private static long nowSec() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    private static boolean hasTime() {
        return sExpiresAtMs > System.currentTimeMillis();
    }

    private static String reply(int code, String msg, JSONObject data) {
        JSONObject o = new JSONObject();
        try {
            o.put("code", code);
            o.put("msg", msg);
            if (data != null) o.put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }

    /** The account in the shape VpnUserInfoBean reads: times in seconds, exp_after the seconds left. */
    static void getUserInfo(VelretixBackendServiceVpn.ResponseCallback cb) {
        long now = nowSec();
        long exp = Math.max(now, TimeUnit.MILLISECONDS.toSeconds(sExpiresAtMs));
        JSONObject data = new JSONObject();
        try {
            data.put("premium_user", sPremium && hasTime());
            data.put("purchased_user", sPurchased);
            data.put("earned", sEarnedSeconds);
            data.put("sys_time", now);
            data.put("exp_time", exp);
            data.put("exp_after", exp - now);
            data.put("status", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String r = reply(0, "ok", data);
        NativeHost.post(() -> cb.Run(true, r));
    }

    static void getNodeInfo(String nodeId, VelretixBackendServiceVpn.ResponseCallback cb) {
        getNodeInfoV2(nodeId, 1, cb);
    }

    /**
     * The share link of a node (kernel 1, v2ray). The host name is the node id under the VPN
     * service's domain; the user id is this account's. Refused (code 2) without VPN time.
     */
    static void getNodeInfoV2(String nodeId, int type, VelretixBackendServiceVpn.ResponseCallback cb) {
        String r;
        if (nodeId == null || nodeId.isEmpty()) {
            r = reply(1, "unknown node", null);
        } else if (!hasTime()) {
            r = reply(2, "vpn time expired", null);
        } else {
            String host = nodeId.toLowerCase().replaceAll("[^a-z0-9-]", "-") + ".node.vpn.vendor.example";
            String link = "vless://" + sUserUuid + "@" + host + ":443?encryption=none&security=tls&type=tcp&sni="
                    + host + "#" + nodeId;
            JSONObject data = new JSONObject();
            try {
                data.put("kernel", type);
                data.put("config", link);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            r = reply(0, "ok", data);
        }
        final String rr = r;
        NativeHost.post(() -> cb.Run(true, rr));
    }

    /** Payment in PUT for VPN time: refused unless a test lets payments succeed. */
    static void sendRequestPay(int orderAmt, String channel, String desc, String productId, String productName,
            String attch, String remark, String returnUrl, VelretixBackendServiceVpn.ResponseCallback cb) {
        String r;
        if (!ChatBackend.paymentsSucceed()) {
            r = reply(1, "payment declined", null);
        } else {
            JSONObject data = new JSONObject();
            try {
                data.put("order_id", "vpn-" + productId + "-" + nowSec());
                data.put("amount", orderAmt);
                data.put("redirectUri", returnUrl == null ? "" : returnUrl);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            sPurchased = true;
            r = reply(0, "ok", data);
        }
        final String rr = r;
        NativeHost.post(() -> cb.Run(true, rr));
    }

    /** A third-party payment order: the payment page comes back only when a test lets payments succeed. */
    static void sendRequestThirdpartPay(String json, VelretixBackendServiceVpn.ResponseCallback cb) {
        String r;
        JSONObject req;
        try {
            req = new JSONObject(json == null ? "" : json);
        } catch (JSONException e) {
            req = null;
        }
        if (req == null) {
            r = reply(2, "bad request", null);
        } else if (!ChatBackend.paymentsSucceed()) {
            r = reply(1, "payment declined", null);
        } else {
            JSONObject data = new JSONObject();
            try {
                String back = req.optString("returnUrl", req.optString("return_url", ""));
                data.put("redirectUri", back.isEmpty() ? "https://pay.vendor.example/checkout" : back);
                data.put("order_id", "third-" + nowSec());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            r = reply(0, "ok", data);
        }
        final String rr = r;
        NativeHost.post(() -> cb.Run(true, rr));
    }

    static int videoSeconds() {
        return sVideosLeft > 0 ? sVideoSeconds : 0;
    }

    static int videosLeft() {
        return sVideosLeft;
    }

    /** A watched rewarded video adds its seconds of VPN time, while videos are on offer. */
    static boolean grantVideoTime() {
        if (sVideosLeft <= 0 || sVideoSeconds <= 0) return false;
        sVideosLeft--;
        long from = Math.max(System.currentTimeMillis(), sExpiresAtMs);
        sExpiresAtMs = from + TimeUnit.SECONDS.toMillis(sVideoSeconds);
        sEarnedSeconds += sVideoSeconds;
        return true;
    }

    // ---- set by tests only ----

    static void setVpnTimeForTesting(long seconds, boolean premium) {
        sExpiresAtMs = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds);
        sPremium = premium;
        sPurchased = premium;
    }

    static void setVideoRewardForTesting(int secondsPerVideo, int videos) {
        sVideoSeconds = secondsPerVideo;
        sVideosLeft = videos;
    }

    static void reset() {
        sExpiresAtMs = 0;
        sEarnedSeconds = 0;
        sPremium = false;
        sPurchased = false;
        sVideoSeconds = 0;
        sVideosLeft = 0;
        sUserUuid = UUID.randomUUID().toString();
    }

    private VpnBackend() {}
}
