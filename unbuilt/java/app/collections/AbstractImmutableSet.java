/*
 * AbstractSet base whose final size() forwards to the abstract computeSize; both constructors do
 * nothing, whatever int is passed.
 */
package app.collections;

import java.util.AbstractSet;
import java.util.Set;

import markers.CollectionMarker;

public abstract class AbstractImmutableSet extends AbstractSet implements CollectionMarker, Set {

    public AbstractImmutableSet() {}

    @Override
    public final int size() {
        return this.computeSize();
    }

    public abstract int computeSize();

    public AbstractImmutableSet(int marker) {}
}
