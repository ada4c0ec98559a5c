package com.privivio.sitaware.bm.dct.internal.model.drivescanner;

import com.privivio.sitaware.commons.dct.DataContentProvider;

import java.util.Comparator;

/**
 * A {@link Comparator} for comparing {@link DataContentProvider} objects.
 */
class ContentProviderComparator implements Comparator<DataContentProvider<?>> {

    /**
     * Compares two {@link DataContentProvider} objects. This is done by:
     * <ul>
     *     <li>Ordering the content providers by name</li>
     *     <li>Ordering the content providers by their class name</li>
     * </ul>
     *
     * <b>Note:</b> the content providers won't be equal even if they compare 0. This is because this
     * comparator's natural ordering is inconsistent with equals.
     *
     * @param contentProvider1 the first content provider to compare.
     * @param contentProvider2 the second content provider to compare.
     * @return A negative value if {@code  contentProvider1} should be placed "before" {@code  contentProvider2}
     * else a positive value. {@code  DataContentProvider} objects with the same name and class name is returned
     * with 0.
     */
    @Override
    public int compare(DataContentProvider<?> contentProvider1, DataContentProvider<?> contentProvider2) {
        // The name decides the order. The class name only separates providers that share a name.
        int result = compareByName(contentProvider1, contentProvider2);

        return result != 0 ? result : compareByClassName(contentProvider1, contentProvider2);
    }

    private int compareByName(DataContentProvider<?> contentProvider1, DataContentProvider<?> contentProvider2) {
        return contentProvider1.getName().compareTo(contentProvider2.getName());
    }

    private int compareByClassName(DataContentProvider<?> contentProvider1, DataContentProvider<?> contentProvider2) {

        // Two providers of the same class with the same name compare as 0. Collections.sort is
        // stable, so they keep their insertion order.
        return contentProvider1.getClass().getName().compareTo(contentProvider2.getClass().getName());
    }
}
