package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace;

/**
 * A low disk space threshold value as generated from a DiskSpaceStats instance.
 *
 * Subclasses must be immutable and must be comparable to themselves.
 */
public abstract class DiskSpaceThreshold<T extends DiskSpaceThreshold<T>> implements Comparable<T> {
    /**
     * The package-private constructor lets only classes in this package extend it; the self-typed
     * T makes a threshold compare against its own kind.
     */
    DiskSpaceThreshold() {
    };

    /**
     * Generates a threshold value from the given statistics.
     *
     * Return an instance of the subclass with a threshold
     * @param diskSpaceStats statistics to generate the threshold from
     * @return threshold matching the statistics
     */
    public abstract T calculateThreshold(DiskSpaceStats diskSpaceStats);
}
