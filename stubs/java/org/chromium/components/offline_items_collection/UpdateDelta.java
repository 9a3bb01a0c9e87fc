// Stand-in for Chromium (host program): what changed in an item update.
package org.chromium.components.offline_items_collection;

public class UpdateDelta {
    public boolean stateChanged;
}
