// Stand-in for Play Asset Delivery (not served by any registry): packs live under files/assetpacks/NAME/assets; fetch installs a pack there (from nothing to download) and reports PENDING then COMPLETED.
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetPackManager {
    /** Error codes of Play Asset Delivery's AssetPackErrorCode. */
    private static final int NO_ERROR = 0;
    private static final int INTERNAL_ERROR = -100;

    private final File root;
    private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    AssetPackManager(Context context) {
        root = new File(context.getFilesDir(), "assetpacks");
    }

    private File packDir(String name) {
        return new File(root, name);
    }

    private File assetsDir(String name) {
        return new File(packDir(name), "assets");
    }

    private static long size(File f) {
        if (f.isFile()) return f.length();
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) total += size(c);
        }
        return total;
    }

    private AssetPackState state(String name) {
        File assets = assetsDir(name);
        if (assets.isDirectory()) {
            long bytes = size(assets);
            // The bytes on disk are reported as both downloaded and total, so a pack created by
            // fetch here reads 0 of 0, whereas Play reports the pack's download size.
            return new AssetPackState(name, AssetPackStatus.COMPLETED, NO_ERROR, bytes, bytes);
        }
        return new AssetPackState(name, AssetPackStatus.NOT_INSTALLED, NO_ERROR, 0, 0);
    }

    private AssetPackStates states(List<String> packs) {
        Map<String, AssetPackState> map = new HashMap<>();
        long total = 0;
        for (String name : packs) {
            AssetPackState s = state(name);
            map.put(name, s);
            total += s.totalBytesToDownload();
        }
        return new AssetPackStates(total, map);
    }

    public Task<AssetPackStates> getPackStates(List<String> packs) {
        return Tasks.forResult(states(packs));
    }

    /**
     * Play's fetch moves through DOWNLOADING and TRANSFERRING between PENDING and COMPLETED; here
     * a pack goes straight to COMPLETED once an empty assets folder exists, with no network or
     * store involved.
     */
    public Task<AssetPackStates> fetch(List<String> packs) {
        for (String name : packs) {
            if (state(name).status() == AssetPackStatus.COMPLETED) continue;
            notifyListeners(new AssetPackState(name, AssetPackStatus.PENDING, NO_ERROR, 0, 0));
            if (!assetsDir(name).mkdirs() && !assetsDir(name).isDirectory()) {
                notifyListeners(new AssetPackState(name, AssetPackStatus.FAILED, INTERNAL_ERROR, 0, 0));
                continue;
            }
            notifyListeners(state(name));
        }
        return Tasks.forResult(states(packs));
    }

    private void notifyListeners(AssetPackState state) {
        mainHandler.post(() -> {
            for (AssetPackStateUpdateListener l : new ArrayList<>(listeners)) l.onStateUpdate(state);
        });
    }

    public void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(AssetPackStateUpdateListener listener) {
        listeners.remove(listener);
    }

    public AssetPackLocation getPackLocation(String packName) {
        if (state(packName).status() != AssetPackStatus.COMPLETED) return null;
        return new AssetPackLocation(packDir(packName).getAbsolutePath(), assetsDir(packName).getAbsolutePath());
    }
}
