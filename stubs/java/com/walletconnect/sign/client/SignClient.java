// Stand-in for WalletConnect Kotlin SDK (its dependencies are not all served): the sign client; with no relay it reports the connection unavailable and holds no sessions.
package com.walletconnect.sign.client;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SignClient {
    public static final SignClient INSTANCE = new SignClient();

    private Sign.Params.Init init;
    private SignInterface.WalletDelegate delegate;

    private SignClient() {
    }

    public void initialize(Sign.Params.Init init, Function1<Sign.Model.Error, Unit> onError) {
        if (init.getCore() == null || !init.getCore().isInitialized()) {
            onError.invoke(new Sign.Model.Error(new IllegalStateException("CoreClient not initialized")));
            return;
        }
        this.init = init;
    }

    public void setWalletDelegate(SignInterface.WalletDelegate delegate) {
        this.delegate = delegate;
        if (delegate != null) {
            delegate.onConnectionStateChange(new Sign.Model.ConnectionState(false));
        }
    }

    private void noSession(String topic, Function1<Sign.Model.Error, Unit> onError) {
        String reason = init == null ? "SignClient not initialized" : "No session for topic: " + topic;
        onError.invoke(new Sign.Model.Error(new IllegalStateException(reason)));
    }

    public void disconnect(Sign.Params.Disconnect disconnect, Function1<Sign.Model.Error, Unit> onError) {
        noSession(disconnect.getSessionTopic(), onError);
    }

    public void approveSession(Sign.Params.Approve approve, Function1<Sign.Model.Error, Unit> onError) {
        noSession(approve.getProposerPublicKey(), onError);
    }

    public void rejectSession(Sign.Params.Reject reject, Function1<Sign.Model.Error, Unit> onError) {
        noSession(reject.getProposerPublicKey(), onError);
    }

    public void respond(Sign.Params.Response response, Function1<Sign.Model.Error, Unit> onError) {
        noSession(response.getSessionTopic(), onError);
    }
}
