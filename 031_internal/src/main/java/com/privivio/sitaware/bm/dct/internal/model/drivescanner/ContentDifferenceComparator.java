package com.privivio.sitaware.bm.dct.internal.model.drivescanner;

import com.privivio.sitaware.commons.dct.ContentDifference;
import com.privivio.sitaware.commons.dct.DataContentProvider.Source;

import java.util.Comparator;
import java.util.Date;

/**
 * A {@link Comparator} for comparing {@link ContentDifference} objects. The comparator takes a {@link Source}
 * and compares content differences by content availability at that source.
 */
class ContentDifferenceComparator implements Comparator<ContentDifference> {

    /**
     * For any other source, including null, the availability step is skipped and ordering uses
     * only timestamps and names.
     */
    private final Source source;

    /**
     * Constructs a {@code ContentDifferenceComparator} that will compare content differences by availability at
     * the supplied source.
     * @param source the source to compare content by.
     */
    ContentDifferenceComparator(Source source) {
        this.source = source;
    }

    /**
     * Compares two {@link ContentDifference} objects. This is done by:
     * <ul>
     *     <li>If current source is local, and {@code  contentDifference1} is only available locally, put
     *     {@code  contentDifference1} first in the list</li>
     *     <li>Else if current source is local, and {@code  contentDifference2} is only available locally,
     *     put {@code  contentDifference2} first in the list</li>
     *     <li>Else if current source is remote, and {@code  contentDifference1} is only available remotely,
     *     put {@code  contentDifference1} first in the list</li>
     *     <li>Else if current source is remote, and {@code  contentDifference2} is only available remotely,
     *     put {@code  contentDifference2} first in the list</li>
     *     <li>Order the differences by newest timestamp</li>
     *     <li>Order the differences by name</li>
     * </ul>
     *
     * @param contentDifference1 the first content difference to compare.
     * @param contentDifference2 the second content difference to compare.
     * @return A negative value if {@code  contentDifference1} should be placed "before" {@code contentDifference2}
     * else a positive value. {@code ContentDifference} objects with the same timestamp, name and availability is
     * returned with 0.
     */
    @Override
    public int compare(ContentDifference contentDifference1, ContentDifference contentDifference2) {
        int result = 0;

        // Entries that exist only, or more recently, on the current source are sorted ahead of all
        // others. Timestamp and name only break ties.
        if (source == Source.LOCAL) {
            if (isLocal(contentDifference1) && !isLocal(contentDifference2)) {
                result = -1;
            } else if (isLocal(contentDifference2) && !isLocal(contentDifference1)) {
                result = 1;
            }
        } else if (source == Source.REMOTE) {
            if (isRemote(contentDifference1) && !isRemote(contentDifference2)) {
                result = -1;
            } else if (isRemote(contentDifference2) && !isRemote(contentDifference1)) {
                result = 1;
            }
        }

        if (result == 0) {
            // Newest first. For example, an entry last changed at 10:00 on either side sorts
            // before one last changed at 09:00.
            result = compareTimestamps(getNewestTimestamp(contentDifference1), getNewestTimestamp(contentDifference2));
        }

        if (result == 0) {
            // Names must be non-null, or compareTo throws.
            result = contentDifference1.getName().compareTo(contentDifference2.getName());
        }

        return result;
    }

    private boolean isLocal(ContentDifference contentDifference) {
        // Equal local and remote timestamps make an entry neither local nor remote. Deleted
        // entries are never treated as available.
        return !contentDifference.hasBeenDeleted() && contentDifference.getLocalTimestamp() != null && (
                contentDifference.getRemoteTimestamp() == null ||
                        contentDifference.getLocalTimestamp().after(contentDifference.getRemoteTimestamp()));
    }

    private boolean isRemote(ContentDifference contentDifference) {
        return !contentDifference.hasBeenDeleted() && contentDifference.getRemoteTimestamp() != null && (
                contentDifference.getLocalTimestamp() == null ||
                        contentDifference.getRemoteTimestamp().after(contentDifference.getLocalTimestamp()));
    }

    private int compareTimestamps(Date timestamp1, Date timestamp2) {
        // Entries with a timestamp come before entries without one.
        if (timestamp1 != null && timestamp2 == null) {
            return -1;
        } else if (timestamp1 == null && timestamp2 != null) {
            return 1;
        } else if (timestamp1 != null) {
            // The arguments are swapped to give descending order.
            return timestamp2.compareTo(timestamp1);
        }

        return 0;
    }

    /**
     * Returns null only when both timestamps are null.
     */
    private Date getNewestTimestamp(ContentDifference contentDifference) {
        Date localTimestamp = contentDifference.getLocalTimestamp();
        Date remoteTimestamp = contentDifference.getRemoteTimestamp();

        if (localTimestamp == null) {
            return remoteTimestamp;
        } else if (remoteTimestamp == null) {
            return localTimestamp;
        } else if (localTimestamp.after(remoteTimestamp)) {
            return localTimestamp;
        } else {
            return remoteTimestamp;
        }
    }
}
