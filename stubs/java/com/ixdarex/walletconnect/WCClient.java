// Stand-in for the WalletConnect v1 client re-packaged under com.ixdarex (not served by any registry): no bridge is reached, so a connect fails through the callbacks and no session is held.
package com.ixdarex.walletconnect;

import com.google.gson.GsonBuilder;
import com.ixdarex.walletconnect.models.WCPeerMeta;
import com.ixdarex.walletconnect.models.session.WCSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import okhttp3.OkHttpClient;
import okhttp3.WebSocketListener;

public class WCClient {
    private final List<WebSocketListener> socketListeners = new ArrayList<>();
    private WCSession session;
    private WCPeerMeta peerMeta;

    private Function2<Long, WCPeerMeta, Unit> onSessionRequest = (id, peer) -> Unit.INSTANCE;
    private Function2<Integer, String, Unit> onDisconnect = (code, reason) -> Unit.INSTANCE;
    private Function1<Throwable, Unit> onFailure = t -> Unit.INSTANCE;
    private Function2<Long, String, Unit> onCustomRequest = (id, payload) -> Unit.INSTANCE;
    private Function1<Long, Unit> onGetAccounts = id -> Unit.INSTANCE;
    private Function2<Long, String, Unit> onSignTransaction = (id, tx) -> Unit.INSTANCE;
    private Function2<Long, String, Unit> onWalletAddNetwork = (id, network) -> Unit.INSTANCE;
    private Function2<Long, Integer, Unit> onWalletChangeNetwork = (id, chainId) -> Unit.INSTANCE;
    private Function2<Long, String, Unit> onEthSendTransaction = (id, tx) -> Unit.INSTANCE;
    private Function2<Long, String, Unit> onEthSign = (id, message) -> Unit.INSTANCE;
    private Function2<Long, String, Unit> onEthSignTransaction = (id, tx) -> Unit.INSTANCE;

    /**
     * The builder and HTTP client are ignored; the library would use them to open the bridge
     * socket.
     */
    public WCClient(GsonBuilder builder, OkHttpClient httpClient) {
    }

    public void addSocketListener(WebSocketListener listener) {
        socketListeners.add(listener);
    }

    public void setOnSessionRequest(Function2<Long, WCPeerMeta, Unit> f) {
        onSessionRequest = f;
    }

    public void setOnDisconnect(Function2<Integer, String, Unit> f) {
        onDisconnect = f;
    }

    public void setOnFailure(Function1<Throwable, Unit> f) {
        onFailure = f;
    }

    public void setOnCustomRequest(Function2<Long, String, Unit> f) {
        onCustomRequest = f;
    }

    public void setOnGetAccounts(Function1<Long, Unit> f) {
        onGetAccounts = f;
    }

    public void setOnSignTransaction(Function2<Long, String, Unit> f) {
        onSignTransaction = f;
    }

    public void setOnWalletAddNetwork(Function2<Long, String, Unit> f) {
        onWalletAddNetwork = f;
    }

    public void setOnWalletChangeNetwork(Function2<Long, Integer, Unit> f) {
        onWalletChangeNetwork = f;
    }

    public void setOnEthSendTransaction(Function2<Long, String, Unit> f) {
        onEthSendTransaction = f;
    }

    public void setOnEthSign(Function2<Long, String, Unit> f) {
        onEthSign = f;
    }

    public void setOnEthSignTransaction(Function2<Long, String, Unit> f) {
        onEthSignTransaction = f;
    }

    /** A null session (an unparsable URI) or the unreachable bridge is reported to onFailure. */
    public void connect(WCSession session, WCPeerMeta peerMeta, String peerId, String remotePeerId) {
        this.peerMeta = peerMeta;
        if (session == null) {
            onFailure.invoke(new IllegalArgumentException("Invalid session"));
            return;
        }
        // The library reports bridge failures later, from its WebSocket; here onFailure runs at
        // once on the caller's thread, and no socket listener or request handler is ever called.
        onFailure.invoke(new IOException("Bridge not reachable: " + session.getBridge()));
    }

    /**
     * session is never assigned, so every approve and reject call here returns false, and
     * killSession returns false without calling onDisconnect.
     */
    public Boolean approveSession(List<String> accounts, int chainId) {
        return session != null;
    }

    public <T> Boolean approveRequest(Long id, T result) {
        return session != null;
    }

    public Boolean rejectSession(String message) {
        return session != null;
    }

    public Boolean rejectRequest(long id, String message) {
        return session != null;
    }

    public Boolean killSession() {
        if (session == null) return false;
        session = null;
        onDisconnect.invoke(1000, "Session killed");
        return true;
    }
}
