/*
 * Wraps the WalletConnect v2 Android SDK. init first sets up CoreClient with app metadata and the
 * relay URL, then starts SignClient on top of that CoreClient and installs a wallet delegate. pair
 * goes through CoreClient's pairing API. disconnect, approveSession, rejectSession and respond go
 * through SignClient. Both SDK clients are process-wide singletons, so this class only holds
 * references to them, and init must run before the other methods.
 */
package org.chromium.broearn_browser.chrome.browser.app.walletconnect;

import android.app.Application;

import com.walletconnect.android.Core;
import com.walletconnect.android.CoreClient;
import com.walletconnect.android.relay.ConnectionType;
import com.walletconnect.sign.client.Sign;
import com.walletconnect.sign.client.SignClient;
import com.walletconnect.sign.client.SignInterface;

import java.util.ArrayList;
import java.util.List;

import org.chromium.base.Log;

public class WalletConnectClientV2 implements WalletConnectInterface {

    private static final String TAG = "WalletConnectClientV2";

    private List<String> icons = new ArrayList<>();
    /**
     * INSTANCE is the SDK's Kotlin object, so every holder of this reference shares one client
     * state.
     */
    private final SignClient mSignClient = SignClient.INSTANCE;
    private final CoreClient mCoreClient = CoreClient.INSTANCE;

    private static class InstanceHolder {
        private static final WalletConnectClientV2 instance =
            new WalletConnectClientV2();
    }

    private WalletConnectClientV2() {
    }

    public static WalletConnectClientV2 getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void init(Application app) {
        // With AUTOMATIC, the SDK opens and closes the relay socket itself, with no manual calls
        // needed.
        ConnectionType connectionType = ConnectionType.AUTOMATIC;
        // Metadata that peers see for this app, with an empty url argument and the empty icons
        // list.
        Core.Model.AppMetaData appMetaData = new Core.Model.AppMetaData(
            "Sample App",
            "Sample App",
            "",
            icons,
            "kotlin-wallet-wc:/request");
        // Must run before SignClient.initialize, because Sign.Params.Init below takes this
        // already-initialized CoreClient.
        mCoreClient.initialize(appMetaData,
            "wss://relay.walletconnect.com?projectId=YOUR_PROJECT_ID", connectionType,
            app, null);

        Sign.Params.Init init = new Sign.Params.Init(mCoreClient);
        // Init failures reach only this log, so a failed start shows up later as errors from the
        // other calls.
        mSignClient.initialize(init, (error) -> {
            Log.e(TAG, error.toString());
            return null;
        });

        // Every delegate callback only logs. Proposals and requests must be answered by callers
        // through approveSession, rejectSession or respond, using the ids and topics these models
        // carry.
        mSignClient.setWalletDelegate(new SignInterface.WalletDelegate() {
            @Override
            public void onSessionProposal(Sign.Model.SessionProposal sessionProposal) {
                Log.d(TAG, "onSessionProposal proposerPublicKey " + sessionProposal.getProposerPublicKey());
            }

            @Override
            public void onSessionRequest(Sign.Model.SessionRequest sessionRequest) {
                Log.d(TAG, "onSessionRequest chainId " + sessionRequest.getChainId());
            }

            @Override
            public void onSessionDelete(Sign.Model.DeletedSession deletedSession) {
                Log.d(TAG, "onSessionDelete deletedSession " + deletedSession.toString());
            }

            @Override
            public void onSessionSettleResponse(Sign.Model.SettledSessionResponse settledSessionResponse) {
                Log.d(TAG, "onSessionSettleResponse settledSessionResponse " + settledSessionResponse.toString());
            }

            @Override
            public void onSessionUpdateResponse(Sign.Model.SessionUpdateResponse sessionUpdateResponse) {
                Log.d(TAG, "onSessionUpdateResponse sessionUpdateResponse " + sessionUpdateResponse.toString());
            }

            @Override
            public void onConnectionStateChange(Sign.Model.ConnectionState connectionState) {
                Log.d(TAG, "onConnectionStateChange isAvailable " + connectionState.isAvailable());
            }

            @Override
            public void onError(Sign.Model.Error error) {
                Log.d(TAG, "onError error " + error.toString());
            }
        });
    }

    @Override
    public void pair(String uri) {
        Core.Params.Pair pairParams = new Core.Params.Pair(uri);
        // The lambda runs only on failure, despite the log text. Session proposals from a
        // successful pairing arrive through onSessionProposal.
        mCoreClient.getPairing().pair(pairParams, (error) -> {
            Log.d(TAG, "onScanQRCodeSuccess" + error.toString());
            return null;
        });
    }

    /**
     * Errors from disconnect, approve, reject and respond are logged, but the caller is not told
     * about them.
     */
    public void disconnect(String topic){
        // topic identifies the session or pairing to end.
        Sign.Params.Disconnect disconnectParams = new Sign.Params.Disconnect(topic);
        mSignClient.disconnect(disconnectParams, (error) -> {
            Log.e(TAG, "disconnect " + error.toString());
            return null;
        });
    }

    /**
     * params are built by the caller, typically from the proposal delivered to onSessionProposal.
     */
    public void approveSession(Sign.Params.Approve params){
        mSignClient.approveSession(params, (error) -> {
            Log.e(TAG, "approveSession " + error.toString());
            return null;
        });
    }

    public void rejectSession(Sign.Params.Reject params){
        mSignClient.rejectSession(params, (error) -> {
            Log.e(TAG, "rejectSession " + error.toString());
            return null;
        });
    }

    /**
     * Sends the result or error for a request delivered to onSessionRequest.
     */
    public void respond(Sign.Params.Response params){
        mSignClient.respond(params, (error) -> {
            Log.e(TAG, "respond " + error.toString());
            return null;
        });
    }
}
