/*
 * Points native code at library and asset locations and prepares the files that code needs.
 * getAssetsStates always sets the wallet library path first. Market-channel builds then either
 * reuse an asset pack already recorded for this app version, or ask Play Asset Delivery for the
 * pack state and start a download whose listener reports progress and sets the path on completion.
 * Other builds use the native library directory. Every branch that sets a path marks pathSetDone
 * and starts BDownloadManager, and the asset pack branch also records the version flag and copies
 * cacert.pem. A separate copyFile and initVpn sequence copies a v2ray library into a private
 * directory and initialises its controller reflectively.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.velretix.browser.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import dev.dev7.lib.v2ray.V2rayController;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.velretix.webui.VelretixWebUiJni;
import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.download.BDownloadManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.vpn.VelretixVpnNotifyManager;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class AssetsDownLoadManager {
    public static String ASSETS_PATH = "";
    static final String assetPackName = "velretix_assets";
    static final String TAG = "AssetsDownLoadManager";
    /**
     * Receives the download percentage from the pack state listener. When it is null, progress is
     * only logged.
     */
    DownLoadCallback downLoadCallback;
    /**
     * Becomes true once setNativeJniLibraryPath or setAssetsPath has handed a library path to
     * native code.
     */
    boolean pathSetDone = false;
    private AssetPackStateUpdateListener packStateListener;

    /**
     * The instance is created on the first get() call, and class initialisation guarantees there
     * is only one.
     */
    private static class Holder {
        private static final AssetsDownLoadManager INSTANCE = new AssetsDownLoadManager();
    }

    public static AssetsDownLoadManager get() {
        return Holder.INSTANCE;
    }

    public boolean isPathSetDone() {
        return pathSetDone;
    }

    public void setDownLoadCallback(DownLoadCallback downLoadCallback) {
        this.downLoadCallback = downLoadCallback;
    }

    public interface DownLoadCallback {
        void progress(double p);
    }

    public void pathSetFinish(boolean f) {
        pathSetDone = f;
    }

    public void getAssetsStates() {
        setWalletPath();
        if (VelretixBrowserApi.getVelretixBrowserApi().isMarketChannel()) {
            // The preference key is the app's version name. For example, after version "3.2.0"
            // sets its asset path once, the key "3.2.0" is true and later starts skip the pack
            // query. A new version name forces the query again.
            if (VelretixSharedPreferencesManager.getInstance()
                    .readBoolean(getCurrentVersion(), false)) {
                setAssetsPath();
            } else {
                AssetPackManagerFactory.getInstance(ContextUtils.getApplicationContext())
                        .getPackStates(Collections.singletonList(assetPackName))
                        .addOnCompleteListener(new OnCompleteListener<AssetPackStates>() {
                            @Override
                            public void onComplete(Task<AssetPackStates> task) {
                                try {
                                    // getResult throws if the task failed, and a missing pack
                                    // entry makes the status calls throw. In both cases the
                                    // exception is caught and logged below, with no retry.
                                    AssetPackStates assetPackStates = task.getResult();
                                    AssetPackState assetPackState =
                                            assetPackStates.packStates().get(assetPackName);
                                    Log.e(TAG, "status" + "--getPackStates-" + assetPackState.status());
                                    Log.e(TAG, "bytesDownloaded" + "--getPackStates-" + assetPackState.bytesDownloaded());
                                    Log.e(TAG, "totalBytesToDownload" + "--getPackStates-" + assetPackState.totalBytesToDownload());
                                    // Every status other than COMPLETED starts a fetch, including
                                    // DOWNLOADING, FAILED and NOT_INSTALLED.
                                    if (assetPackState.status() == AssetPackStatus.COMPLETED) {
                                        setAssetsPath();
                                    } else {
                                        downLoadAssets();
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, String.valueOf(e.getMessage()));
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Log.e(TAG, String.valueOf(e.getMessage()));
                            }
                        });
            }
        } else {
            setNativeJniLibraryPath();
        }
    }


    /**
     * Falls back to "3.1.0" when the package lookup throws. The result is used as a preference
     * key.
     */
    public String getCurrentVersion() {
        String currentVersion = "3.1.0";
        try {
            PackageInfo packageInfo = ContextUtils.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ContextUtils.getApplicationContext().getPackageName(), 0);
            currentVersion = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentVersion;
    }

    /**
     * Only logs the absolute paths of the .so files found in the native library directory. Nothing
     * is returned or stored.
     */
    public void getNativeLibraryFiles(Context context) {
        String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
        List<String> nativeLibFiles = new ArrayList<>();

        File libraryDir = new File(nativeLibraryDir);
        if (libraryDir.exists() && libraryDir.isDirectory()) {
            File[] files = libraryDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && file.getName().endsWith(".so")) {
                        nativeLibFiles.add(file.getAbsolutePath());
                    }
                }
            }
        }

        // 输出 nativeLibFiles 中的所有元素
        for (String file : nativeLibFiles) {
            Log.e(TAG, file);
        }
    }

    /**
     * Hands over the path to libVelretixWalletCore.so in the native library directory without
     * checking that the file exists.
     */
    public void setWalletPath() {
        String nativeLibraryDir = ContextUtils.getApplicationContext().getApplicationInfo().nativeLibraryDir + File.separator;
        String imToken = nativeLibraryDir + "libVelretixWalletCore.so";
        VelretixWebUiJni.get().SetWalletNativeLibraryFile(imToken);
    }

    /**
     * The non-market branch passes the native library directory with a trailing separator. It
     * neither copies the CA file nor writes the version flag, so the check runs on every start.
     */
    public void setNativeJniLibraryPath() {
        String nativeLibraryDir = ContextUtils.getApplicationContext().getApplicationInfo().nativeLibraryDir + File.separator;
        org.chromium.base.Log.e("AssetsDownLoadManager", nativeLibraryDir);
        VelretixWebUiJni.get().SetDownloadNativeLibraryFile(nativeLibraryDir);
        pathSetFinish(true);

        BDownloadManager.get().initDownload();
    }

    /**
     * fetch starts the download. Progress and completion come through the listener registered
     * below, not through the fetch task. Each call replaces the previously registered listener,
     * and the listener is removed once the pack completes.
     */
    private void downLoadAssets() {
        AssetPackManagerFactory.getInstance(ContextUtils.getApplicationContext())
                .fetch(Collections.singletonList(assetPackName))
                .addOnSuccessListener(new OnSuccessListener<AssetPackStates>() {
                    @Override
                    public void onSuccess(AssetPackStates assetPackStates) {
                        Log.e(TAG, "-----success-----");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e(TAG, "-----error-----");
                        e.printStackTrace();
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<AssetPackStates>() {
                    @Override
                    public void onComplete(Task<AssetPackStates> task) {
                        Log.e(TAG, "-----onComplete-----");
                        try {
                            AssetPackStates assetPackStates = task.getResult();
                            AssetPackState assetPackState =
                                    assetPackStates.packStates().get(assetPackName);
                            Log.e(TAG, "status" + "---" + assetPackState.status());
                            Log.e(TAG, "bytesDownloaded" + "---" + assetPackState.bytesDownloaded());
                            Log.e(TAG, "totalBytesToDownload" + "---" + assetPackState.totalBytesToDownload());
                        } catch (Exception e) {
                            Log.d("MainActivity", String.valueOf(e.getMessage()));
                        }
                    }
                });

        // The previous listener is removed so that repeated calls do not leave several listeners
        // reporting progress and each calling setAssetsPath on completion.
        if (packStateListener != null) {
            AssetPackManagerFactory.getInstance(ContextUtils.getApplicationContext())
                    .unregisterListener(packStateListener);
        }
        AssetPackManagerFactory.getInstance(ContextUtils.getApplicationContext())
                .registerListener(packStateListener = new AssetPackStateUpdateListener() {
                    @Override
                    public void onStateUpdate(AssetPackState assetPackState) {
                        switch (assetPackState.status()) {
                            case AssetPackStatus.PENDING:
                                Log.e(TAG, "Pending");
                                break;
                            case AssetPackStatus.DOWNLOADING:
                                long downloadedBytes = assetPackState.bytesDownloaded();
                                long totalBytes = assetPackState.totalBytesToDownload();
                                // Example: 25,000,000 of 100,000,000 bytes gives 25.0. The sum is
                                // done in double arithmetic, so a total of zero gives NaN or
                                // infinity instead of throwing.
                                double percent = 100.0 * downloadedBytes / totalBytes;
                                if (downLoadCallback != null) {
                                    downLoadCallback.progress(percent);
                                }
                                Log.e(TAG, "PercentDone=" + String.format("%.2f", percent));
                                break;
                            case AssetPackStatus.TRANSFERRING:
                                break;
                            // The listener unregisters itself and clears the field before setting
                            // the path, so a later downLoadAssets call does not try to unregister
                            // it again.
                            case AssetPackStatus.COMPLETED:
                                Log.e(TAG, "----COMPLETED-----");
                                AssetPackManagerFactory.getInstance(ContextUtils.getApplicationContext())
                                        .unregisterListener(this);
                                packStateListener = null;
                                setAssetsPath();
                                break;
                            case AssetPackStatus.FAILED:
                                Log.e(TAG, assetPackState.errorCode() + "");
                                break;
                            case AssetPackStatus.CANCELED:
                                Log.e(TAG, "Request canceled. Notify user");
                                break;
                            case AssetPackStatus.WAITING_FOR_WIFI:
                                Log.e(TAG, "WAITING_FOR_WIFI");
                                break;
                            case AssetPackStatus.NOT_INSTALLED:
                                Log.e(TAG, "Asset pack is not downloaded yet");
                                break;
                            case AssetPackStatus.UNKNOWN:
                                Log.e(TAG, "Asset pack status unknown");
                                break;
                        }
                    }
                });
    }

    /**
     * Returns null while the pack has no location, meaning it is not yet downloaded.
     */
    private String getAssetsPath() {
        AssetPackLocation location = AssetPackManagerFactory
                .getInstance(ContextUtils.getApplicationContext())
                .getPackLocation(assetPackName);
        if (location == null) {
            Log.e(TAG, "asset pack is not ready");
            return null;
        }
        return location.assetsPath();
    }


    /**
     * When the pack has no location, nothing is set: pathSetDone, the version flag and the
     * download manager are left untouched. Otherwise the steps run in order: native path, done
     * flag, version flag, download manager start, then the CA file.
     */
    public void setAssetsPath() {
        AssetPackLocation location = AssetPackManagerFactory
                .getInstance(ContextUtils.getApplicationContext())
                .getPackLocation(assetPackName);
        if (location == null) {
            Log.e(TAG, "asset pack is not ready");
            return;
        }

        // A trailing separator is added, matching the directory form used by
        // setNativeJniLibraryPath.
        String libraryPath = location.assetsPath() + File.separator;
        VelretixWebUiJni.get().SetDownloadNativeLibraryFile(libraryPath);
        pathSetFinish(true);
        VelretixSharedPreferencesManager.getInstance().writeBoolean(getCurrentVersion(), true);
        BDownloadManager.get().initDownload();

        setCaCertFile();
    }

    public void setCaCertFile() {
        // The copy runs only when the file is absent, so an existing cacert.pem in the files
        // directory is reused as is.
        File outputFile = new File(ContextUtils.getApplicationContext().getFilesDir(), "cacert.pem");
        if (!outputFile.exists()) {
            try (InputStream inputStream =
                         ContextUtils.getApplicationContext().getAssets().open("cacert.pem"); FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream, which ends the loop. A 1024-byte buffer never
                // yields 0.
                while ((length = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, length);
                }
            } catch (IOException e) {
                // A failed copy is deleted so that a later call copies again; the path is still
                // handed over below.
                outputFile.delete();
            }
        }
        String caCertPath = outputFile.getAbsolutePath();
        VelretixWebUiJni.get().SetWalletNativeCaFile(caCertPath);
    }

    public void copyFile(String sourceFilePath, String destinationFolder) {

        // The file checked here sits in the app's private "so" directory, not in
        // destinationFolder. If it already exists, the copy is skipped and the VPN is initialised
        // at once.
        String path = VelretixBrowserApi.getChrome().getDir("so", Context.MODE_PRIVATE).getPath() + File.separator + "liblibv2ray.so";
        System.out.println("path = " + path);
        if (new File(path).exists()) {
            initVpn();
            return;
        }
        // The copy runs on an IO thread, and the result is delivered on the main thread, so
        // initVpn runs there.
        Observable.just(sourceFilePath)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String value) throws Exception {
                        File sourceFile = new File(sourceFilePath);
                        File destinationDir = new File(destinationFolder);
                        if (!destinationDir.exists()) {
                            destinationDir.mkdirs();
                        }

                        String sourceFileName = "liblibv2ray.so";
                        // The destination name is always liblibv2ray.so, whatever the source file
                        // is called.
                        File destinationFile = new File(destinationFolder + File.separator + sourceFileName);

                        // These streams are opened outside the try. If opening fails, the
                        // exception reaches the subscriber as an error, and onNext and initVpn do
                        // not run.
                        FileInputStream inputStream = new FileInputStream(sourceFile);
                        FileOutputStream outputStream = new FileOutputStream(destinationFile);
                        FileChannel sourceChannel = null;
                        FileChannel destinationChannel = null;
                        try {
                            sourceChannel = inputStream.getChannel();
                            destinationChannel = outputStream.getChannel();
                            sourceChannel.transferTo(0, sourceChannel.size(), destinationChannel);
                        } catch (Throwable e) {
                            // A failed copy is deleted so that a later call copies again; the
                            // result is reported as done anyway.
                            destinationFile.delete();
                        } finally {
                            if (sourceChannel != null) {
                                sourceChannel.close();
                            }
                            if (destinationChannel != null) {
                                destinationChannel.close();
                            }
                            inputStream.close();
                            outputStream.close();
                        }
                        // Returns true even after a failed copy. initVpn then finds no file and
                        // returns early.
                        return true;
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        initVpn();
                    }
                });
    }

    private void initVpn() {
        // Resolves the same private "so" path through the application context. Without the file,
        // nothing is initialised.
        String path1 = ContextUtils.getApplicationContext().getDir("so", Context.MODE_PRIVATE).getPath() + File.separator + "liblibv2ray.so";
        System.out.println("path = " + path1);
        Log.e(TAG, ContextUtils.getProcessName());
        if (!new File(path1).exists()) {
            return;
        }
        try {
            // Calls the static V2rayController.init(Context, int, String, String) by reflection
            // with the app icon, the app name and the library path. Any failure is only printed.
            Class<?> v2rayControllerClass = Class.forName("dev.dev7.lib.v2ray.V2rayController");
            Method initMethod = v2rayControllerClass.getDeclaredMethod("init",
                    Context.class, int.class, String.class, String.class);
            initMethod.invoke(null, ContextUtils.getApplicationContext(),
                    R.mipmap.app_icon, ContextUtils.getApplicationContext().getString(R.string.app_name), path1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The notification is set only in the VPN server process, and this happens even if the
        // reflective init above failed.
        if (VelretixVpnNotifyManager.isVServerProcess()) {
            V2rayController.setNotification(VelretixVpnNotifyManager.get().getNotification(), VelretixVpnNotifyManager.VPN_NOTIFY_ID);
        }
    }
}
