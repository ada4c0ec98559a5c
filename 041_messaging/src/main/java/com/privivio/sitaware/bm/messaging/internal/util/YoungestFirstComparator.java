package com.privivio.sitaware.bm.messaging.internal.util;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders items by their date, the youngest first. Items without a date come last.
 *
 * @param <T> the type of the items
 */
public abstract class YoungestFirstComparator<T> implements Comparator<T> {

    /**
     * @param item the item
     * @return the date the item is ordered by, or null
     */
    protected abstract Date getDate(T item);

    @Override
    public int compare(T o1, T o2) {
        Date date1 = getDate(o1);
        Date date2 = getDate(o2);
        if (date1 == null || date2 == null) {
            return date1 == null ? (date2 == null ? 0 : 1) : -1;
        }
        return date2.compareTo(date1);
    }
}
