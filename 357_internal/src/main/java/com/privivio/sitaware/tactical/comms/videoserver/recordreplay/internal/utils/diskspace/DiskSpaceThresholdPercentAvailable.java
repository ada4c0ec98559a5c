package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

/**
 * A threshold that can be checked against in whole percentages of disk space left
 *
 * Note: Remember to always set the threshold to at least one percent lower than an absolutely critical limit,
 * or else that limit may be passed before the alerter is triggered.
 */
public class DiskSpaceThresholdPercentAvailable extends DiskSpaceThresholdLong<DiskSpaceThresholdPercentAvailable> {
    public DiskSpaceThresholdPercentAvailable(long thresholdInPercent) {
        super(thresholdInPercent);
        // Accepts 0 to 100 inclusive; the check runs after the value is stored by super.
        ArgumentValidation.assertIntervalBothInclude("thresholdInPercent", 0, 100, (int) thresholdInPercent);
    }

    @Override
    public DiskSpaceThresholdPercentAvailable calculateThreshold(DiskSpaceStats diskSpaceStats) {
        if(diskSpaceStats == null)
            return null;
        // Uses the rounded percentage, so with a threshold of 10, 10.4% free rounds to 10, is not
        // greater, and already counts as low.
        return new DiskSpaceThresholdPercentAvailable(diskSpaceStats.getAvailableDiskSpaceInPercent());
    }
}
