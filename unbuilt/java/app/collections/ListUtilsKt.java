/*
 * removeLast throws NoSuchElementException on an empty list; otherwise it removes and returns the
 * element at Lists.lastIndex(list).
 */
package app.collections;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public abstract class ListUtilsKt extends CollectionUtilsKt {
    public static Object removeLast(ArrayList list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.remove(Lists.lastIndex(list));
    }
}
