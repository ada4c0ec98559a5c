package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

/**
 * Threshold that can be checked against in whole bytes left on disk space
 *
 * Note: Remember to always set the threshold to at least one block less than an absolutely critical limit,
 * or else that limit may be passed before the alerter is triggered.
 */
public class DiskSpaceThresholdAvailableBytes extends DiskSpaceThresholdLong<DiskSpaceThresholdAvailableBytes> {

    public DiskSpaceThresholdAvailableBytes(long thresholdInBytes) {
        super(thresholdInBytes);
        ArgumentValidation.assertNonNegative("thresholdInBytes", thresholdInBytes);
    }

    @Override
    public DiskSpaceThresholdAvailableBytes calculateThreshold(DiskSpaceStats diskSpaceStats) {
        // Null stats give a null threshold.
        if(diskSpaceStats == null)
            return null;
        // Wraps the current free bytes as a threshold of the same type, so comparing it with the
        // configured threshold compares free space against the limit.
        return new DiskSpaceThresholdAvailableBytes(diskSpaceStats.getAvailableDiskSpaceInBytes());
    }
}
