// Stand-in for WalletConnect Kotlin SDK (its dependencies are not all served): sign models and parameters.
package com.walletconnect.sign.client;

import com.walletconnect.android.CoreClient;

public final class Sign {
    private Sign() {
    }

    public static final class Params {
        private Params() {
        }

        public static final class Init {
            private final CoreClient core;

            public Init(CoreClient core) {
                this.core = core;
            }

            public CoreClient getCore() {
                return core;
            }
        }

        public static final class Disconnect {
            private final String sessionTopic;

            public Disconnect(String sessionTopic) {
                this.sessionTopic = sessionTopic;
            }

            public String getSessionTopic() {
                return sessionTopic;
            }
        }

        public static final class Approve {
            private final String proposerPublicKey;

            public Approve(String proposerPublicKey) {
                this.proposerPublicKey = proposerPublicKey;
            }

            public String getProposerPublicKey() {
                return proposerPublicKey;
            }
        }

        public static final class Reject {
            private final String proposerPublicKey;

            public Reject(String proposerPublicKey) {
                this.proposerPublicKey = proposerPublicKey;
            }

            public String getProposerPublicKey() {
                return proposerPublicKey;
            }
        }

        public static final class Response {
            private final String sessionTopic;

            public Response(String sessionTopic) {
                this.sessionTopic = sessionTopic;
            }

            public String getSessionTopic() {
                return sessionTopic;
            }
        }
    }

    public static final class Model {
        private Model() {
        }

        public static final class SessionProposal {
            private final String proposerPublicKey;

            public SessionProposal(String proposerPublicKey) {
                this.proposerPublicKey = proposerPublicKey;
            }

            public String getProposerPublicKey() {
                return proposerPublicKey;
            }
        }

        public static final class SessionRequest {
            private final String chainId;

            public SessionRequest(String chainId) {
                this.chainId = chainId;
            }

            public String getChainId() {
                return chainId;
            }
        }

        public static final class DeletedSession {
            private final String topic;

            public DeletedSession(String topic) {
                this.topic = topic;
            }

            @Override
            public String toString() {
                return "DeletedSession(topic=" + topic + ")";
            }
        }

        public static final class SettledSessionResponse {
            private final String topic;

            public SettledSessionResponse(String topic) {
                this.topic = topic;
            }

            @Override
            public String toString() {
                return "SettledSessionResponse(topic=" + topic + ")";
            }
        }

        public static final class SessionUpdateResponse {
            private final String topic;

            public SessionUpdateResponse(String topic) {
                this.topic = topic;
            }

            @Override
            public String toString() {
                return "SessionUpdateResponse(topic=" + topic + ")";
            }
        }

        public static final class ConnectionState {
            private final boolean isAvailable;

            public ConnectionState(boolean isAvailable) {
                this.isAvailable = isAvailable;
            }

            public boolean isAvailable() {
                return isAvailable;
            }
        }

        public static final class Error {
            private final Throwable throwable;

            public Error(Throwable throwable) {
                this.throwable = throwable;
            }

            public Throwable getThrowable() {
                return throwable;
            }

            @Override
            public String toString() {
                return "Error(throwable=" + throwable + ")";
            }
        }
    }
}
