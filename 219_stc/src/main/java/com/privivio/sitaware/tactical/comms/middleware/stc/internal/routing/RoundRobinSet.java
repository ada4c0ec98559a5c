/*
 * Keeps a list and a hash set in step, so add ignores duplicates by equals while the list keeps
 * insertion order. An index into the list serves as the cursor, and -1 means there is no current
 * element.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Insertion-ordered set of unique elements with a cursor that cycles through them.
class RoundRobinSet<E> {

    List<E> elements = new ArrayList<>();
    Set<E> elementSet = new HashSet<>();
    int index = -1;

    void add(E element) {
        if (elementSet.add(element)) {
            elements.add(element);
            if (index == -1) {
                index = 0;
            }
        }
    }

    void remove(E element) {
        if (elementSet.remove(element)) {
            elements.remove(element);
        }
        // Any remove call, even for an absent element, moves the cursor to the last element, or to
        // -1 when the list is empty.
        index = elements.size() - 1;
    }

    boolean isEmpty() {
        return elements.isEmpty();
    }

    E current() {
        if (index == -1) {
            return null;
        }
        return elements.get(index);
    }

    void advance() {
        if (isEmpty()) {
            index = -1;
        }
        index = (index + 1) % elements.size();
    }
}
