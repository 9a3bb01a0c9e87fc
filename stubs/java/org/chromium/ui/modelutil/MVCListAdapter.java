// Stand-in for Chromium (host program): list adapter models.
package org.chromium.ui.modelutil;

import java.util.ArrayList;

public class MVCListAdapter {
    /** One list entry: a view type and its model. */
    public static class ListItem {
        public final int type;
        public final PropertyModel model;

        public ListItem(int type, PropertyModel model) {
            this.type = type;
            this.model = model;
        }
    }

    /** A list of entries. */
    public static class ModelList extends ArrayList<ListItem> {}
}
