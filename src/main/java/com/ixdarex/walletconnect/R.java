package com.ixdarex.walletconnect;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2132017822;

        private string() {
        }
    }
}
