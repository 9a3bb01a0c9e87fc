// Stand-in for the v2ray tunnel library (dev.dev7.lib.v2ray): turns a node's share link into a small
// v2ray JSON config (one outbound to the link's host and port).
package dev.dev7.lib.v2ray.config;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import dev.dev7.lib.v2ray.utils.V2rayConfigUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class AngConfigManager {
    public static final AngConfigManager INSTANCE = new AngConfigManager();

    private AngConfigManager() {
    }

    /**
     * Accepts vmess:// (base64 JSON with add, port, id, ps, as the link format has it) and the URI
     * forms vless://, trojan://, ss:// (user@host:port#name). Anything else, or a link without host
     * or port, gives a failed result.
     */
    public V2rayConfigUtil.Result link2JsonDecode(Context context, String link) {
        try {
            if (TextUtils.isEmpty(link)) return new V2rayConfigUtil.Result(false, "empty link");
            String protocol;
            String host;
            int port;
            String user;
            String remark;
            if (link.startsWith("vmess://")) {
                String body = link.substring("vmess://".length());
                JSONObject vmess = new JSONObject(new String(Base64.decode(body, Base64.DEFAULT), StandardCharsets.UTF_8));
                protocol = "vmess";
                host = vmess.optString("add");
                port = vmess.optInt("port", -1);
                user = vmess.optString("id");
                remark = vmess.optString("ps");
            } else {
                Uri uri = Uri.parse(link);
                protocol = uri.getScheme();
                if (!"vless".equals(protocol) && !"trojan".equals(protocol) && !"ss".equals(protocol)) {
                    return new V2rayConfigUtil.Result(false, "unsupported link: " + protocol);
                }
                if ("ss".equals(protocol)) protocol = "shadowsocks";
                host = uri.getHost();
                port = uri.getPort();
                user = uri.getUserInfo();
                remark = uri.getFragment();
            }
            if (TextUtils.isEmpty(host) || port <= 0) {
                return new V2rayConfigUtil.Result(false, "link without host or port");
            }
            JSONObject server = new JSONObject().put("address", host).put("port", port);
            if (!TextUtils.isEmpty(user)) server.put("id", user);
            JSONObject outbound = new JSONObject()
                    .put("protocol", protocol)
                    .put("tag", "proxy")
                    .put("settings", new JSONObject().put("servers", new JSONArray().put(server)));
            JSONObject config = new JSONObject()
                    .put("remarks", remark == null ? "" : remark)
                    .put("outbounds", new JSONArray().put(outbound));
            return new V2rayConfigUtil.Result(true, config.toString());
        } catch (Exception e) {
            return new V2rayConfigUtil.Result(false, String.valueOf(e.getMessage()));
        }
    }
}
