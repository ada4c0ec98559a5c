/*
 * Holds the list of ranges that make up a range fan, serialized through its field.
 */
package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.io.Serializable;
import java.util.List;

/**
 * The ranges of a range fan.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class C2AttributesRangeFanExt implements Serializable {

    /**
     * Kept by reference; the class imposes no order, count or uniqueness on the ranges.
     */
    private List<RangeFanRange> ranges;

    public List<RangeFanRange> getRanges() {
        return ranges;
    }

    public void setRanges(List<RangeFanRange> ranges) {
        this.ranges = ranges;
    }
}
