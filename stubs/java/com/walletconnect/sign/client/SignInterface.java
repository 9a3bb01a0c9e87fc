// Stand-in for WalletConnect Kotlin SDK (its dependencies are not all served): wallet-side events.
package com.walletconnect.sign.client;

public interface SignInterface {
    interface WalletDelegate {
        void onSessionProposal(Sign.Model.SessionProposal sessionProposal);

        void onSessionRequest(Sign.Model.SessionRequest sessionRequest);

        void onSessionDelete(Sign.Model.DeletedSession deletedSession);

        void onSessionSettleResponse(Sign.Model.SettledSessionResponse settleSessionResponse);

        void onSessionUpdateResponse(Sign.Model.SessionUpdateResponse sessionUpdateResponse);

        void onConnectionStateChange(Sign.Model.ConnectionState state);

        void onError(Sign.Model.Error error);
    }
}
