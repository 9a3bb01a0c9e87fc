// Stand-in for WalletConnect Kotlin SDK (its dependencies are not all served): how the relay socket is opened.
package com.walletconnect.android.relay;

public enum ConnectionType {
    AUTOMATIC, MANUAL
}
