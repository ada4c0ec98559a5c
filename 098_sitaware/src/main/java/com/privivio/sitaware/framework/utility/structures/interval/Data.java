package com.privivio.sitaware.framework.utility.structures.interval;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * An extension of data for interval combined with utilities for Datastructures.Interval and Range.
 */
@JapiAnnotations.SDKUsersImplement
public interface Data<T extends Data<T>> {

    /**
     * @param self                       of range
     * @param olderRangeToMergeWith in Datastructures.Interval
     */
    T merge(Range<T> self, Range<T> olderRangeToMergeWith);
}
