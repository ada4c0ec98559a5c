package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.partition;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.HashedFragment;

import java.util.List;

/**
 * The outside part is an Iterable rather than a List because it joins two separate ranges.
 */
public class SplitResult<V> {

    // Elements that lie outside of the split range
    public Iterable<HashedFragment<V>> outside;

    // Elements that lie inside of the split range
    public List<HashedFragment<V>> inside;

    public SplitResult(Iterable<HashedFragment<V>> outside, List<HashedFragment<V>> inside) {
        this.outside = outside;
        this.inside = inside;
    }

}
