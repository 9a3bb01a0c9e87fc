// Stand-in for Chromium (host program).
package org.chromium.components.offline_items_collection;

public class OfflineItemState {
}
