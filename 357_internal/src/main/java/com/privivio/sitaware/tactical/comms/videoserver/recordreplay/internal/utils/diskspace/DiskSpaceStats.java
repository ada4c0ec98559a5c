/*
 * Holds an immutable pair of usable and total byte counts read from a FileStore, and derives the
 * free share as a whole percentage. The constructor checks that available space is non-negative,
 * and equality and hashing use both counts.
 */
package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

/**
 * Contains disk space stats with free and total space in bytes. May be compared with.
 */
public class DiskSpaceStats {
    private long availableDiskSpaceInBytes;
    private long totalDiskSpaceInBytes;

    public DiskSpaceStats(long availableDiskSpaceInBytes, long totalDiskSpaceInBytes) {
        ArgumentValidation.assertNonNegative("availableDiskSpaceInBytes", availableDiskSpaceInBytes);
        // Checks that the total is not less than the available count, which keeps the percentage
        // at 100 or below.
        ArgumentValidation.assertNotLessThan("totalDiskSpaceInBytes", availableDiskSpaceInBytes, totalDiskSpaceInBytes);
        this.availableDiskSpaceInBytes = availableDiskSpaceInBytes;
        this.totalDiskSpaceInBytes = totalDiskSpaceInBytes;
    }

    public long getAvailableDiskSpaceInBytes() {
        return availableDiskSpaceInBytes;
    }

    public long getTotalDiskSpaceInBytes() {
        return totalDiskSpaceInBytes;
    }

    /**
     * @return number of available bytes in percent, rounded off to closest integer
     */
    public short getAvailableDiskSpaceInPercent() {
        // The zero guard avoids dividing by a zero total and returns 0 at once when nothing is
        // free.
        if (availableDiskSpaceInBytes == 0 || totalDiskSpaceInBytes == 0) {
            return 0;
        }
        // Example: 1 of 3 bytes gives 33.33, which rounds to 33, and 995 of 1000 gives 99.5, which
        // rounds to 100.
        return (short) Math.round((double) availableDiskSpaceInBytes / totalDiskSpaceInBytes * 100);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DiskSpaceStats that = (DiskSpaceStats) o;

        if (availableDiskSpaceInBytes != that.availableDiskSpaceInBytes) {
            return false;
        }
        return totalDiskSpaceInBytes == that.totalDiskSpaceInBytes;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of each long into the int hash, combined with the usual
        // factor of 31.
        int result = (int) (availableDiskSpaceInBytes ^ (availableDiskSpaceInBytes >>> 32));
        result = 31 * result + (int) (totalDiskSpaceInBytes ^ (totalDiskSpaceInBytes >>> 32));
        return result;
    }
}
