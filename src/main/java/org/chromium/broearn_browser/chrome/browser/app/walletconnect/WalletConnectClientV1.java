/*
 * Wraps a version-1 WalletConnect client. init builds the client, attaches a WebSocket listener
 * that only logs, and registers request callbacks. pair then connects using a session parsed from
 * the URI. The public approve, reject and kill methods pass straight through to the same client,
 * so all of them need init to have run first.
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
     * This stays null until init runs. Every method below dereferences it, so calling one before
     * init throws a NullPointerException.
     */
    private WCClient mWCClient;
    /**
     * The list is empty, and it is the same list object the peer metadata below is built with.
     */
    private List<String> icons = new ArrayList<>();
    /**
     * Built once per instance at field initialisation, then reused for every pair call.
     */
    private final WCPeerMeta mWCPeerMeta = new WCPeerMeta("Velretix Wallet", "",
            "Velretix Wallet", icons);

    private WalletConnectClientV1() {}

    private static class InstanceHolder {
        private static final WalletConnectClientV1 instance = new WalletConnectClientV1();
    }

    public static WalletConnectClientV1 getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void init(Application application) {
        // Each call to init creates a new client and replaces the old one. Listeners and callbacks
        // registered on the earlier client are not carried over.
        mWCClient = new WCClient(new GsonBuilder(), new OkHttpClient());
        // Every override calls the base listener and then only logs, so socket events have no
        // effect on state here.
        mWCClient.addSocketListener(new WebSocketListener() {
            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                Log.d(TAG,"onClosed reason " +reason);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                Log.d(TAG,"onClosing reason " +reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                Log.d(TAG,"onFailure Throwable " +t.getMessage());
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                Log.d(TAG,"onMessage text " +text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                Log.d(TAG,"onMessage bytes " );
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                Log.d(TAG,"onOpen " );
            }
        });
        // Callbacks are registered only after the client exists, because each setter is called on
        // mWCClient.
        initCallback();
    }

    /**
     * Each handler returns null without calling approveRequest or rejectRequest. Any reply to the
     * peer must come from the public methods below.
     */
    private void initCallback() {
        mWCClient.setOnSessionRequest((id, peer) -> {
            JsonObject object = new JsonObject();
            JsonArray array = new JsonArray();
            return null;
        });

        // The JSON built here is turned into a string that is then discarded, so nothing leaves
        // this handler.
        mWCClient.setOnDisconnect((code, reason) -> {
            JsonObject object = new JsonObject();
            object.addProperty("code", code);
            object.addProperty("reason", reason);
            object.toString();
            return null;
        });

        mWCClient.setOnFailure(throwable -> {
            return null;
        });

        mWCClient.setOnCustomRequest((id, payload) ->{
            return null;
        });

        mWCClient.setOnGetAccounts((id) -> {

            return null;
        });

        mWCClient.setOnSignTransaction((id, transaction) -> {

            return null;
        });

        mWCClient.setOnWalletAddNetwork((id, network) -> {
            return null;
        });

        mWCClient.setOnWalletChangeNetwork((id, chainId) -> {
            return null;
        });

        mWCClient.setOnEthSendTransaction((id, transaction) -> {

            return null;
        });

        mWCClient.setOnEthSign((id, message) -> {
            return null;
        });

        mWCClient.setOnEthSignTransaction((id, transaction) -> {
            return null;
        });
    }

    /**
     * This and the following methods return the Boolean from the client unchanged, without
     * retrying or checking it.
     */
    public Boolean approveSession(List<String> accounts,int chainId) {
        return mWCClient.approveSession(accounts,chainId);
    }

    public <T> Boolean approveRequest(Long id, T result) {
        return mWCClient.approveRequest(id,result);
    }

    public Boolean rejectSession(String message) {
        return mWCClient.rejectSession(message);
    }

    public Boolean rejectRequest(long id, String message) {
        return mWCClient.rejectRequest(id,message);
    }

    public Boolean killSession() {
        return mWCClient.killSession();
    }

    @Override
    public void pair(String uri){
        // The whole session is parsed from the URI string, so a URI the parser rejects fails here,
        // before any connection is made.
        WCSession session = WCSession.Companion.from(uri);
        // The connection reuses the shared peer metadata and passes two empty strings for the last
        // two arguments.
        mWCClient.connect(session,mWCPeerMeta,"","");
    }
}
