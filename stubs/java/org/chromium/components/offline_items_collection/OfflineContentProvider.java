// Stand-in for Chromium (host program): the downloads, kept in memory. Whatever downloads a file hands it to addItem and updateItem;
// pausing, resuming, cancelling and removing change the item and tell the observers.
package org.chromium.components.offline_items_collection;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.chromium.base.Callback;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This is a concrete class that keeps items in memory, unlike Chromium's interface, whose
 * providers are backed by native download services. Items exist only while this object lives, and
 * addItem and updateItem are not part of Chromium's provider.
 */
public class OfflineContentProvider {
    /** Told when items are added, removed or changed. */
    public interface Observer {
        void onItemsAdded(java.util.List<OfflineItem> items);

        void onItemRemoved(ContentId id);

        void onItemUpdated(OfflineItem item, UpdateDelta updateDelta);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<ContentId, OfflineItem> mItems = new LinkedHashMap<>();
    private final java.util.List<Observer> mObservers = new ArrayList<>();

    public void addObserver(Observer observer) {
        if (!mObservers.contains(observer)) mObservers.add(observer);
    }

    public void removeObserver(Observer observer) {
        mObservers.remove(observer);
    }

    public void getAllItems(Callback<ArrayList<OfflineItem>> callback) {
        ArrayList<OfflineItem> items = new ArrayList<>(mItems.values());
        mHandler.post(() -> callback.onResult(items));
    }

    public void getItemById(ContentId id, Callback<OfflineItem> callback) {
        OfflineItem item = mItems.get(id);
        mHandler.post(() -> callback.onResult(item));
    }

    /** A new download. */
    public void addItem(OfflineItem item) {
        mItems.put(item.id, item);
        for (Observer o : new ArrayList<>(mObservers)) o.onItemsAdded(Collections.singletonList(item));
    }

    /** A download whose bytes or state changed. */
    public void updateItem(OfflineItem item, boolean stateChanged) {
        OfflineItem old = mItems.put(item.id, item);
        if (old == null) {
            addItem(item);
            return;
        }
        UpdateDelta delta = new UpdateDelta();
        delta.stateChanged = stateChanged;
        for (Observer o : new ArrayList<>(mObservers)) o.onItemUpdated(item, delta);
    }

    private void setState(ContentId id, int state) {
        OfflineItem item = mItems.get(id);
        if (item == null || item.state == state) return;
        // The stored item object is changed in place, so observers and callers that hold it see
        // the new state before onItemUpdated arrives.
        item.state = state;
        updateItem(item, true);
    }

    public void pauseDownload(ContentId id) {
        OfflineItem item = mItems.get(id);
        if (item != null && (item.state == OfflineItemState.IN_PROGRESS
                || item.state == OfflineItemState.PENDING)) {
            setState(id, OfflineItemState.PAUSED);
        }
    }

    public void resumeDownload(ContentId id, boolean hasUserGesture) {
        OfflineItem item = mItems.get(id);
        if (item != null && (item.state == OfflineItemState.PAUSED
                || item.state == OfflineItemState.INTERRUPTED)) {
            setState(id, OfflineItemState.IN_PROGRESS);
        }
    }

    public void cancelDownload(ContentId id) {
        OfflineItem item = mItems.get(id);
        // A cancelled item stays in the map with the CANCELLED state until removeItem is called.
        if (item != null && item.state != OfflineItemState.COMPLETE) {
            setState(id, OfflineItemState.CANCELLED);
        }
    }

    public void removeItem(ContentId id) {
        if (mItems.remove(id) == null) return;
        for (Observer o : new ArrayList<>(mObservers)) o.onItemRemoved(id);
    }

    /**
     * Renames the item (and its file, if there is one). The callback gets Chromium's RenameResult:
     * 0 success, 1 name taken, 3 invalid name, 4 no such item.
     */
    public void renameItem(ContentId id, String name, Callback<Integer> callback) {
        OfflineItem item = mItems.get(id);
        int result;
        if (item == null) {
            result = 4;
        } else if (name.isEmpty() || name.contains(File.separator)) {
            result = 3;
        } else {
            // The rename also moves the file on disk when it exists, and an item whose file is
            // missing is renamed in memory only.
            File file = new File(item.filePath);
            File renamed = new File(file.getParentFile(), name);
            if (renamed.exists()) {
                result = 1;
            } else {
                if (file.exists() && !file.renameTo(renamed)) {
                    result = 3;
                } else {
                    item.title = name;
                    item.filePath = renamed.getPath();
                    updateItem(item, false);
                    result = 0;
                }
            }
        }
        int answer = result;
        mHandler.post(() -> callback.onResult(answer));
    }

    /** Opens a finished download's file with the app that handles its type. */
    public void openItem(OpenParams openParams, ContentId id) {
        OfflineItem item = mItems.get(id);
        if (item == null || item.state != OfflineItemState.COMPLETE) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(item.filePath)), item.mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The file goes straight to startActivity as a file URI, where Chromium opens
            // downloads through its own download handling.
            ContextUtils.getApplicationContext().startActivity(intent);
        } catch (RuntimeException e) {
            Log.e("OfflineContentProvider", "cannot open " + item.filePath, e);
        }
    }
}
