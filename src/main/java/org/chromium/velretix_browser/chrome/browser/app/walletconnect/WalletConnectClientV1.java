/*
 * Wraps a WalletConnect v1 WCClient. init builds the client on Gson and OkHttp, attaches a
 * WebSocket listener that only logs, and registers request handlers. pair parses the URI into a
 * WCSession and connects with the fixed peer metadata. The approve, reject and kill methods pass
 * straight through to the same mWCClient, so init must run before any of them. Until then the
 * field is null and every call throws NullPointerException.
 */
package org.chromium.broearn_browser.chrome.browser.app.walletconnect;

import android.app.Application;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixdarex.walletconnect.WCClient;
import com.ixdarex.walletconnect.models.WCPeerMeta;
import com.ixdarex.walletconnect.models.session.WCSession;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.chromium.base.Log;

public class WalletConnectClientV1 implements WalletConnectInterface {

    private static final String TAG = "WalletConnectClientV1";

    /**
     * Set only by init, and replaced on each call to it.
     */
    private WCClient mWCClient;
    private List<String> icons = new ArrayList<>();
    /**
     * Identity sent to the peer on connect. It shares the icons list, which is empty.
     */
    private final WCPeerMeta mWCPeerMeta = new WCPeerMeta(
        "Sample App", "",
        "Sample App", icons);

    private static class InstanceHolder {
        private static final WalletConnectClientV1 instance =
            new WalletConnectClientV1();
    }

    private WalletConnectClientV1() {
    }

    public static WalletConnectClientV1 getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void init(Application app) {
        mWCClient = new WCClient(new GsonBuilder(), new OkHttpClient());
        mWCClient.addSocketListener(new WebSocketListener() {
            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                Log.d(TAG, "onClosed reason " + reason);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                Log.d(TAG, "onClosing reason " + reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                Log.d(TAG, "onFailure Throwable " + t.getMessage());
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                Log.d(TAG, "onMessage text " + text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                Log.d(TAG, "onMessage bytes ");
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                Log.d(TAG, "onOpen ");

            }
        });
        // Must come after the client is created, because initCallback dereferences mWCClient.
        initCallback();
    }

    private void initCallback() {
        // Every handler here returns null and sends nothing back through mWCClient. Sessions and
        // requests are answered only through the approve and reject methods below.
        mWCClient.setOnSessionRequest((l, meta) -> {
            JsonObject result = new JsonObject();
            JsonArray arrays = new JsonArray();
            return null;
        });
        mWCClient.setOnDisconnect((integer, s) -> {
            JsonObject result = new JsonObject();
            result.addProperty("code", integer);
            result.addProperty("reason", s);
            String metaStr = result.toString();
            return null;
        });
        mWCClient.setOnFailure(e -> null);
        mWCClient.setOnCustomRequest((l, s) -> null);
        mWCClient.setOnGetAccounts(l -> null);
        mWCClient.setOnSignTransaction((l, transaction) -> null);
        mWCClient.setOnWalletAddNetwork((l, network) -> null);
        mWCClient.setOnWalletChangeNetwork((l, integer) -> null);
        mWCClient.setOnEthSendTransaction((l, transaction) -> null);
        mWCClient.setOnEthSign((l, message) -> null);
        mWCClient.setOnEthSignTransaction((l, transaction) -> null);
    }

    // 批准/拒绝 session
    public Boolean approveSession(List<String> accounts, int chainId) {
        // The Boolean result comes straight from WCClient. accounts and chainId are the values the
        // peer sees for the approved session.
        return mWCClient.approveSession(accounts, chainId);
    }

    /**
     * id names the pending request being answered. result is generic, so any value type the client
     * accepts can be passed through.
     */
    public <T> Boolean approveRequest(Long id, T result) {
        return mWCClient.approveRequest(id, result);
    }

    public Boolean rejectSession(String message) {
        return mWCClient.rejectSession(message);
    }

    /**
     * Same as approveRequest, but for refusing the request with id, with message as the reason.
     */
    public Boolean rejectRequest(long id, String message) {
        return mWCClient.rejectRequest(id, message);
    }

    /**
     * Ends the current session through the client and returns its Boolean result.
     */
    public Boolean killSession() {
        return mWCClient.killSession();
    }

    @Override
    public void pair(String uri) {
        // Parses the pairing URI into session parameters. The proxy routes only URIs whose version
        // character is "1" here.
        WCSession wcSession = WCSession.Companion.from(uri);
        // Connects with mWCPeerMeta as this side's identity and empty strings for the two
        // remaining arguments.
        mWCClient.connect(wcSession, mWCPeerMeta,
            "", "");
    }
}
