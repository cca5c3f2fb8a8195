/*
 * AbstractList base whose remove(int) and size() are final and forward to the abstract removeAt
 * and computeSize; the int constructor does nothing more than the no-argument one.
 */
package app.collections;

import java.util.AbstractList;
import java.util.List;

import markers.CollectionMarker;

public abstract class AbstractImmutableList extends AbstractList implements CollectionMarker, List {

    public AbstractImmutableList() {}

    @Override
    public final Object remove(int location) {
        return this.removeAt(location);
    }

    public abstract Object removeAt(int arg1);

    @Override
    public final int size() {
        return this.computeSize();
    }

    public abstract int computeSize();

    public AbstractImmutableList(int marker) {}
}
