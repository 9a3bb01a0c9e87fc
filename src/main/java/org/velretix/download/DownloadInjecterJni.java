/*
 * Implements DownloadInjecter.Natives by passing each call, with the same arguments, to the
 * matching static GEN_JNI method and returning its result where there is one. The instance holds
 * no state, so get() can hand out a new one on every call.
 */
package org.velretix.download;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class DownloadInjecterJni implements DownloadInjecter.Natives {
    private static DownloadInjecter.Natives testInstance;

    @Override
    public void SetHandler(DownloadInjecter.Handler handler) {
        GEN_JNI.org_velretix_download_DownloadInjecter_SetHandler(handler);
    }

    @Override
    public void Ok(String path, String selectIndexStr) {
        GEN_JNI.org_velretix_download_DownloadInjecter_Ok(path, selectIndexStr);
    }

    @Override
    public void Cancel() {
        GEN_JNI.org_velretix_download_DownloadInjecter_Cancel();
    }

    @Override
    public void MagnetToTorrentInfoForJson(String url, DownloadInjecter.MagnetToTorrentInfoForJsonCallback callback) {
        GEN_JNI.org_velretix_download_DownloadInjecter_MagnetToTorrentInfoForJson(url, callback);
    }

    @Override
    public void TorrentToMagnet(String path, DownloadInjecter.TorrentToMagnetCallback callback) {
        GEN_JNI.org_velretix_download_DownloadInjecter_TorrentToMagnet(path, callback);
    }

    @Override
    public int GetUrlType(String url) {
        return GEN_JNI.org_velretix_download_DownloadInjecter_GetUrlType(url);
    }

    @Override
    public boolean BtTaskExists(String url) {
        return GEN_JNI.org_velretix_download_DownloadInjecter_BtTaskExists(url);
    }
    /**
     * Any attempt to install a mock through these hooks throws, so tests cannot replace the native
     * calls this way.
     */
    public static final JniStaticTestMocker<DownloadInjecter.Natives> TEST_HOOKS =
            new JniStaticTestMocker<DownloadInjecter.Natives>() {
                @Override
                public void setInstanceForTesting(DownloadInjecter.Natives instance) {
                    throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
                }
            };

    public static DownloadInjecter.Natives get() {
        // Runs before the forwarder is returned, so the native library's loaded state is checked
        // before any GEN_JNI method can be reached through it.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new DownloadInjecterJni();
    }
}
