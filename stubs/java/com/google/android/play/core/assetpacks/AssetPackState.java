// Stand-in for Play Asset Delivery (not served by any registry): state of one asset pack.
package com.google.android.play.core.assetpacks;

/**
 * Unlike Play's class, this one has no name() or transferProgressPercentage() accessor; the name
 * is stored but cannot be read.
 */
public class AssetPackState {
    private final String name;
    private final int status;
    private final int errorCode;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;

    AssetPackState(String name, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload) {
        this.name = name;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
    }

    public int status() {
        return status;
    }

    public int errorCode() {
        return errorCode;
    }

    public long bytesDownloaded() {
        return bytesDownloaded;
    }

    public long totalBytesToDownload() {
        return totalBytesToDownload;
    }
}
