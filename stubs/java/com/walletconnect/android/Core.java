// Stand-in for WalletConnect Kotlin SDK (its dependencies are not all served): core models and parameters.
package com.walletconnect.android;

import java.util.List;

public final class Core {
    private Core() {
    }

    public static final class Model {
        private Model() {
        }

        /**
         * The SDK's AppMetaData is a Kotlin data class with getters, equals and toString. This
         * stub only stores the values, so two equal metadata objects compare unequal here.
         */
        public static final class AppMetaData {
            private final String name;
            private final String description;
            private final String url;
            private final List<String> icons;
            private final String redirect;

            public AppMetaData(String name, String description, String url, List<String> icons, String redirect) {
                this.name = name;
                this.description = description;
                this.url = url;
                this.icons = icons;
                this.redirect = redirect;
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

    public static final class Params {
        private Params() {
        }

        public static final class Pair {
            private final String uri;

            public Pair(String uri) {
                this.uri = uri;
            }

            public String getUri() {
                return uri;
            }
        }
    }
}
