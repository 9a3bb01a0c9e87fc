/*
 * Wraps the version-2 WalletConnect core and sign clients. init configures the shared core client
 * with app metadata and a relay URL, then initialises the sign client on top of it and installs a
 * wallet delegate that only logs. pair hands the URI to the core pairing API. The session and
 * response methods forward to the sign client, and their errors are only logged.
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
     * Both fields refer to library-wide singletons, so their state is shared with any other code
     * that uses them.
     */
    private final SignClient mSignClient = SignClient.INSTANCE;
    private final CoreClient mCoreClient = CoreClient.INSTANCE;

    private WalletConnectClientV2() {
    }

    private static class InstanceHolder {
        private static final WalletConnectClientV2 instance = new WalletConnectClientV2();
    }

    public static WalletConnectClientV2 getInstance() {
        return InstanceHolder.instance;
    }


    @Override
    public void init(Application application) {
        // AUTOMATIC is passed straight to the core client to control how the relay connection is
        // managed.
        ConnectionType connectionType = ConnectionType.AUTOMATIC;
        String projectId = "YOUR_PROJECT_ID";
        // The relay URL carries the project id as a query parameter, so changing projectId changes
        // the endpoint used.
        String relayServerUrl = "wss://relay.walletconnect.com?projectId=" + projectId;
        String appName = "Velretix Wallet";
        String appDesc = "Velretix Wallet";
        String appUrl = "";
        String appRedirect = "kotlin-wallet-wc:/request";
        // This is the same empty list held in the icons field, not a copy.
        List<String> appIcons = icons;

        Core.Model.AppMetaData metaData = new Core.Model.AppMetaData(
                    appName,
                    appDesc,
                    appUrl,
                    appIcons,
                    appRedirect
        );

        // The core client must be initialised first, because the sign init parameters below are
        // built from it. The null final argument is passed as-is.
        mCoreClient.initialize(metaData, relayServerUrl,
                connectionType, application, null);

        Sign.Params.Init initParams = new Sign.Params.Init(mCoreClient);
        // Sign initialisation failures are logged and then dropped, and init returns normally
        // either way.
        mSignClient.initialize(initParams, error -> {
            Log.e(TAG, error.toString());
            return null;
        });

        // Every callback only logs. Proposals and requests are never approved or answered here, so
        // a caller has to drive approveSession, rejectSession and respond.
        mSignClient.setWalletDelegate(new SignInterface.WalletDelegate() {
            @Override
            public void onSessionProposal(Sign.Model.SessionProposal sessionProposal) {
                Log.d(TAG,"onSessionProposal proposerPublicKey " +sessionProposal.getProposerPublicKey());
            }

            @Override
            public void onSessionRequest(Sign.Model.SessionRequest sessionRequest) {
                Log.d(TAG,"onSessionRequest chainId " + sessionRequest.getChainId());

            }

            @Override
            public void onSessionDelete(Sign.Model.DeletedSession deletedSession) {
                Log.d(TAG,"onSessionDelete deletedSession " + deletedSession.toString());

            }

            @Override
            public void onSessionSettleResponse(Sign.Model.SettledSessionResponse settledSessionResponse) {
                Log.d(TAG,"onSessionSettleResponse settledSessionResponse " + settledSessionResponse.toString());
            }

            @Override
            public void onSessionUpdateResponse(Sign.Model.SessionUpdateResponse sessionUpdateResponse) {
                Log.d(TAG,"onSessionUpdateResponse sessionUpdateResponse " + sessionUpdateResponse.toString());

            }

            @Override
            public void onConnectionStateChange(Sign.Model.ConnectionState connectionState) {
                Log.d(TAG,"onConnectionStateChange isAvailable " + connectionState.isAvailable());
            }

            @Override
            public void onError(Sign.Model.Error error) {
                Log.d(TAG,"onError error " + error.toString());
            }

        });

    }

    @Override
    public void pair(String uri){
        Core.Params.Pair pairParams = new Core.Params.Pair(uri);
        // Pairing runs asynchronously. Only the error path is handled, and it just logs.
        mCoreClient.getPairing().pair( pairParams , error -> {
            Log.d(TAG,"onScanQRCodeSuccess" + error.toString());
            return null;
        });
    }

    /**
     * The error callbacks here and below only log errors, so callers get no outcome.
     */
    public void disconnect(String sessionTopic){
        Sign.Params.Disconnect disconnect = new Sign.Params.Disconnect(sessionTopic);
        mSignClient.disconnect(disconnect, error -> {
            Log.e(TAG,"disconnect " + error.toString());
            return null;
        });
    }

    public void approveSession(Sign.Params.Approve approve){
        mSignClient.approveSession(approve, error -> {
            Log.e(TAG,"approveSession " + error.toString());
            return null;
        });
    }

    public void rejectSession(Sign.Params.Reject reject){
        mSignClient.rejectSession(reject,error -> {
            Log.e(TAG,"rejectSession " + error.toString());
            return null;
        });
    }

    public void respond(Sign.Params.Response response){
        mSignClient.respond(response, error -> {
            Log.e(TAG,"respond " + error.toString());
            return null;
        });
    }
}
