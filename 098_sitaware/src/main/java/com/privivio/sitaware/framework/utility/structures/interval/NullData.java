package com.privivio.sitaware.framework.utility.structures.interval;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * NullData should primarily used to record presence of data in a dataset.
 */
@JapiAnnotations.SDKUsersImplement
public class NullData implements Data<NullData> {
    /**
     * Returns itself for any ranges because only coverage is tracked. Range.merge still widens the
     * bounds.
     */
    @Override
    public NullData merge(Range<NullData> self, Range<NullData> olderRange) {
        return this;
    }
}
