/*
 * Read-only list iterator over a fixed size. Its cursor sits between elements and moves forward or
 * back, and elements are read from the list of the ListIteratorImpl subclass. add and set always
 * throw UnsupportedOperationException.
 */
package app.ads.formats;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public abstract class ArrayListIteratorBase extends ReadOnlyIterator implements ListIterator {

    public int cursor;

    /**
     * The size is fixed at construction, so hasNext never reflects later changes to the list's
     * length.
     */
    public final int size;

    public ArrayListIteratorBase(int size, int cursor) {
        // The cursor may be anywhere from 0 to size inclusive. With size 3 and cursor 3, hasNext
        // is false, hasPrevious is true, and previous returns element 2.
        Logger.checkPositionIndex(cursor, size);
        this.size = size;
        this.cursor = cursor;
    }

    @Override
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.cursor;
        this.cursor = i + 1;
        // Reads through a cast to ListIteratorImpl, so every concrete subclass must be that type.
        return ((ListIteratorImpl) this).list.get(i);
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        this.cursor--;
        return ((ListIteratorImpl) this).list.get(this.cursor);
    }

    @Override
    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }
}
