package com.privivio.sitaware.bm.ccm.internal;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders items by their date, the youngest first; items without a date come last.
 *
 * @param <T> the item type
 */
public abstract class YoungestFirstComparator<T> implements Comparator<T> {

    @Override
    public int compare(T o1, T o2) {
        return Comparator.nullsLast(Comparator.<Date>reverseOrder()).compare(getDate(o1), getDate(o2));
    }

    /**
     * @param item an item to order
     * @return the item's date, or null
     */
    protected abstract Date getDate(T item);
}
