package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace;

/**
 * Contains threshold in whole units (bytes, percentage, etc...)
 *
 * Only a super class, don't want to support generic comparison for all descendants.
 */
abstract class DiskSpaceThresholdLong<T extends DiskSpaceThresholdLong<T>> extends DiskSpaceThreshold<T> {
    private long threshold;

    DiskSpaceThresholdLong(long threshold) {
        this.threshold = threshold;
    }

    @Override
    public int compareTo(DiskSpaceThresholdLong o) {
        // Plain numeric order on the stored value, with no unit conversion.
        return Long.compare(threshold, o.threshold);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the same concrete class, so 10 bytes never equals 10 percent.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DiskSpaceThresholdLong<?> that = (DiskSpaceThresholdLong<?>) o;

        if (threshold != that.threshold) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the long the same way Long.hashCode does.
        return (int) (threshold ^ (threshold >>> 32));
    }
}
