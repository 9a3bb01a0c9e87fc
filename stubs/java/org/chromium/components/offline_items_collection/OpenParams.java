// Stand-in for Chromium (host program): where an item is opened from.
package org.chromium.components.offline_items_collection;

public class OpenParams {
    public final int location;

    public OpenParams(int location) {
        this.location = location;
    }
}
