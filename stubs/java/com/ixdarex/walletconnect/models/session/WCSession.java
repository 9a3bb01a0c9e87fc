// Stand-in for the WalletConnect v1 client re-packaged under com.ixdarex (not served by any registry): a session parsed from "wc:TOPIC@1?bridge=URL&key=HEX".
package com.ixdarex.walletconnect.models.session;

import android.net.Uri;

public class WCSession {
    public static final Companion Companion = new Companion();

    private final String topic;
    private final String version;
    private final String bridge;
    private final String key;

    public WCSession(String topic, String version, String bridge, String key) {
        this.topic = topic;
        this.version = version;
        this.bridge = bridge;
        this.key = key;
    }

    public String getBridge() {
        return bridge;
    }

    public static final class Companion {
        private Companion() {
        }

        /** Returns null when the URI is not a v1 session URI. */
        public WCSession from(String from) {
            if (from == null || !from.startsWith("wc:")) return null;
            Uri uri = Uri.parse(from.replaceFirst("^wc:", "wc://"));
            String topic = uri.getUserInfo();
            String version = uri.getHost();
            String bridge = uri.getQueryParameter("bridge");
            String key = uri.getQueryParameter("key");
            if (topic == null || version == null || bridge == null || key == null) return null;
            return new WCSession(topic, version, bridge, key);
        }
    }
}
