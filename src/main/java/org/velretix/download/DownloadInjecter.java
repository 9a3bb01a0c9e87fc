/*
 * A static front for native download functions: each public method fetches a new Natives through
 * DownloadInjecterJni.get() and forwards its arguments unchanged, returning the native result for
 * GetUrlType and BtTaskExists. The nested Handler and callback interfaces are implemented by
 * callers and handed to native code, which reports download requests through OnDownload and
 * conversion results through Run.
 */
package org.velretix.download;

public class DownloadInjecter {
    /**
     * Only static members are used, so the private constructor blocks creating instances.
     */
    private DownloadInjecter() {}

    public static void SetHandler(Handler handler) {
        DownloadInjecterJni.get().SetHandler(handler);
    }

    public static void Ok(String path, String selectIndexStr) {
        DownloadInjecterJni.get().Ok(path, selectIndexStr);
    }

    public static void Cancel() {
        DownloadInjecterJni.get().Cancel();
    }

    public static void MagnetToTorrentInfoForJson(String url, MagnetToTorrentInfoForJsonCallback callback) {
        DownloadInjecterJni.get().MagnetToTorrentInfoForJson(url, callback);
    }

    public static void TorrentToMagnet(String path, TorrentToMagnetCallback callback) {
        DownloadInjecterJni.get().TorrentToMagnet(path, callback);
    }

    /**
     * The int comes straight from native code, and no Java constant here names its values.
     */
    public static int GetUrlType(String url) {
        return DownloadInjecterJni.get().GetUrlType(url);
    }

    public static boolean BtTaskExists(String url) {
        return DownloadInjecterJni.get().BtTaskExists(url);
    }

    public interface Natives {
        void SetHandler(Handler handler);
        void Ok(String path, String selectIndexStr);
        void Cancel();
        void MagnetToTorrentInfoForJson(String url, MagnetToTorrentInfoForJsonCallback callback);
        void TorrentToMagnet(String path, TorrentToMagnetCallback callback);
        int GetUrlType(String url);
        boolean BtTaskExists(String url);
    }


    public interface Handler {
        void OnDownload(String url, String path);
    }

    public interface MagnetToTorrentInfoForJsonCallback {
        void Run(boolean success, String error, String data);
    }

    public interface TorrentToMagnetCallback {
        void Run(boolean success, String magnet);
    }
}
