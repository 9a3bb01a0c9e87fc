// Stand-in for WalletConnect Kotlin SDK (its dependencies are not all served): the core client; there is no relay, so pairings are checked and kept but never answered.
package com.walletconnect.android;

import android.app.Application;
import android.net.Uri;

import com.walletconnect.android.relay.ConnectionType;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CoreClient {
    public static final CoreClient INSTANCE = new CoreClient();

    private Core.Model.AppMetaData metaData;
    private String relayServerUrl;
    private final Pairing pairing = new Pairing();

    private CoreClient() {
    }

    public void initialize(Core.Model.AppMetaData metaData, String relayServerUrl,
            ConnectionType connectionType, Application application, Object relay) {
        this.metaData = metaData;
        this.relayServerUrl = relayServerUrl;
    }

    public boolean isInitialized() {
        return metaData != null;
    }

    public Pairing getPairing() {
        return pairing;
    }

    /** Pairing part of the core: a pairing URI is "wc:TOPIC@2?relay-protocol=...&symKey=...". */
    public final class Pairing {
        private final List<String> topics = new ArrayList<>();

        private Pairing() {
        }

        public void pair(Core.Params.Pair pair, Function1<Core.Model.Error, Unit> onError) {
            if (!isInitialized()) {
                onError.invoke(new Core.Model.Error(new IllegalStateException("CoreClient not initialized")));
                return;
            }
            Uri uri = Uri.parse(pair.getUri().replaceFirst("^wc:", "wc://"));
            String topic = uri.getUserInfo();
            if (!"wc".equals(uri.getScheme()) || topic == null || uri.getQueryParameter("symKey") == null) {
                onError.invoke(new Core.Model.Error(new IllegalArgumentException("Malformed pairing URI: " + pair.getUri())));
                return;
            }
            topics.add(topic);
        }
    }
}
