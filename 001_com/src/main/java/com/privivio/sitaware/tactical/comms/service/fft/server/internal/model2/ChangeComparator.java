package com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2;

import java.util.Comparator;

/**
 * Comparator that orders changes by the primary key of the changed search object, and then by the
 * name of the change type.
 */
final class ChangeComparator implements Comparator<ChangeEntry> {
    @Override
    public int compare(ChangeEntry change1, ChangeEntry change2){
        // Despite the names, these are primary keys of the search objects; a null key throws
        // NullPointerException when unboxed.
        final Long time1 = getChangeTime(change1);
        final Long time2 = getChangeTime(change2);
        int result = Long.compare(time1, time2);

        if (result == 0) {
            // Ties fall back to the enum name; returning 0 instead would make the TreeSet in
            // ModelConverter discard one of the two entries.
            result = change1.getChangeType().name().compareTo(change2.getChangeType().name());
        }

        return result;
    }

    /**
     * Extracts the primary key of the position object for a position change, or of the track object otherwise.
     * @param change The object to extract the primary key for.
     * @return The primary key of the given change.
     */
    private Long getChangeTime(ChangeEntry change) {
        if (change.getChangeType() == ModelConverter.ChangeType.POSITION_CHANGE) {
            // Position keys and track keys end up compared against each other in one ordering; the
            // cast fails unless the key is a Long.
            return change.getTrackAndPosition().getPosition().getPrimaryKey().getValue();
        } else {
            return change.getTrackAndPosition().getTrack().getPrimaryKey().getValue();
        }
    }
}
