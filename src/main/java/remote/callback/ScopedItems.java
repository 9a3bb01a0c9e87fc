/*
 * Pairs a coroutine scope with a list of items; both references are final, but the list itself is
 * shared, not copied.
 */
package remote.callback;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

public final class ScopedItems {
    public final List items;
    public final CoroutineScope scope;

    public ScopedItems(CoroutineScope scope, ArrayList items) {
        this.scope = scope;
        this.items = items;
    }
}
