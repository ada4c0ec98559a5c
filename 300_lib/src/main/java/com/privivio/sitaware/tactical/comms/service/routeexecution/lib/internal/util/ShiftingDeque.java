package com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.util;

import java.util.ArrayDeque;

/**
 * A deque of fixed capacity: adding to a full deque shifts out its oldest element first.
 *
 * @param <E> the type of the elements
 */
public class ShiftingDeque<E> extends ArrayDeque<E> {

    private static final long serialVersionUID = 1L;

    private final int capacity;

    /**
     * @param capacity the most elements the deque holds; a capacity below 1 keeps none
     */
    public ShiftingDeque(int capacity) {
        super(Math.max(capacity, 1));
        this.capacity = capacity;
    }

    /**
     * Adds the element last, after removing the oldest elements that do not fit beside it.
     */
    @Override
    public boolean add(E element) {
        if (capacity < 1) {
            return false;
        }
        while (size() >= capacity) {
            removeFirst();
        }
        return super.add(element);
    }
}
