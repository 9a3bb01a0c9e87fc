package org.chromium.broearn_browser.chrome.browser.app.widget;

import androidx.annotation.NonNull;

/**
 * Drag and swipe support for list rows, as AndroidX's ItemTouchHelper; its Callback and
 * SimpleCallback are reached through this class.
 */
public class ItemTouchHelper extends androidx.recyclerview.widget.ItemTouchHelper {
    public ItemTouchHelper(@NonNull Callback callback) {
        super(callback);
    }
}
