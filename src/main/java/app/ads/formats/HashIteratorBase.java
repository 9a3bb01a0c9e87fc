/*
 * Fail-fast iterator over the slots of an IndexedHashMap, where subclasses choose what valueAt
 * returns for an index. It starts at the map's first index, walks upward until it passes size, and
 * can remove the entry last returned.
 */
package app.ads.formats;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class HashIteratorBase implements Iterator {

    public final IndexedHashMap map;

    public int expectedModCount;

    public int nextIndex;

    public int lastIndex;

    @Override
    public final Object next() {
        // A modCount different from the one captured at creation means the map changed outside
        // this iterator, so the call fails.
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.nextIndex;
        this.lastIndex = i;
        Object objValueAt = valueAt(i);
        IndexedHashMap target = this.map;
        int i2 = this.nextIndex + 1;
        // With size 3, returning index 2 makes i2 equal 3, which is not below size, so nextIndex
        // becomes -1 and hasNext turns false.
        this.nextIndex = i2 >= target.size ? -1 : i2;
        return objValueAt;
    }

    @Override
    public final void remove() {
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        // lastIndex is -1 until next runs and again after each remove, so two removes in a row
        // fail this check.
        Logger.checkState(this.lastIndex >= 0, "no calls to next() since the last call to remove()");
        // Advanced by 32 before the map removal; the map's modCount must end on this value for
        // later calls to pass the check.
        this.expectedModCount += 32;
        IndexedHashMap target = this.map;
        Object obj = target.keys[this.lastIndex];
        target.remove(obj);
        // nextIndex steps back one along with the removal, and lastIndex is reset so another next
        // is needed before the next remove.
        this.nextIndex--;
        this.lastIndex = -1;
    }

    public HashIteratorBase(IndexedHashMap map) {
        this.map = map;
        this.expectedModCount = IndexedHashMap.modCountOf(map);
        this.nextIndex = map.firstIndex();
        this.lastIndex = -1;
    }

    public abstract Object valueAt(int i);

    @Override
    public final boolean hasNext() {
        return this.nextIndex >= 0;
    }
}
