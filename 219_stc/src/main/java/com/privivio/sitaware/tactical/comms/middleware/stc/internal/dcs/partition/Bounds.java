package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.partition;

/**
 * Represents a list of integers in the range [start, end[
 */
class Bounds {
    /**
     * start is inclusive and end is exclusive, matching the arguments of List.subList.
     */
    int start;
    int end;

    Bounds(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
