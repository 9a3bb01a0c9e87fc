// Stand-in for Chromium (host program): the id of a download or offline item.
package org.chromium.components.offline_items_collection;

import java.util.Objects;

public class ContentId {
    public String namespace;
    public String id;

    public ContentId(String namespace, String id) {
        this.namespace = namespace;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ContentId && Objects.equals(((ContentId) o).namespace, namespace)
                && Objects.equals(((ContentId) o).id, id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, id);
    }
}
