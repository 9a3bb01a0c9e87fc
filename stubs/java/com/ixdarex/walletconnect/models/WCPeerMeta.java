// Stand-in for the WalletConnect v1 client re-packaged under com.ixdarex (not served by any registry): a peer's metadata.
package com.ixdarex.walletconnect.models;

import java.util.List;

public class WCPeerMeta {
    private final String name;
    private final String url;
    private final String description;
    private final List<String> icons;

    public WCPeerMeta(String name, String url, String description, List<String> icons) {
        this.name = name;
        this.url = url;
        this.description = description;
        this.icons = icons;
    }
}
