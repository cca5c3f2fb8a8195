/*
 * Read-only window over a parent list: positions 0 to length minus 1 map to parent positions
 * starting at offset, checked against the view's own length. With start 2 and end 5, length is 3,
 * get(1) reads parent.get(3), and get(3) throws.
 */
package app.collections;

import app.helpers.AppHelpers;

import text.Messages;

import java.util.RandomAccess;

public final class SubList extends ReadOnlyList implements RandomAccess {

    public final ReadOnlyList parent;

    public final int offset;

    public final int length;

    public SubList(ReadOnlyList parent, int start, int end) {
        super(0);
        this.parent = parent;
        this.offset = start;

        AppHelpers.checkRangeBounds(start, end, parent.elementCount());
        this.length = end - start;
    }

    @Override
    public final Object get(int index) {
        int length = this.length;
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException(Messages.join(index, length, "index: ", ", size: "));
        }
        return this.parent.get(this.offset + index);
    }

    @Override
    public final int elementCount() {
        return this.length;
    }
}
