package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.data.message;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.Interval;

import java.util.Arrays;

/**
 * Answer to an interval request, holding the buckets of an interval.
 */
public class IntervalAnswerMessage extends DcsCounters {
    private Interval interval;
    /**
     * The elements are boxed, so a bucket may be null, and deepEquals and Arrays.hashCode both
     * accept null elements.
     */
    private Long[] buckets;
    public static boolean verbose = false;

    /**
     * Creates an answer for an interval.
     *
     * @param interval the interval that is answered
     * @param buckets the buckets of this interval
     */
    public IntervalAnswerMessage(Interval interval, Long[] buckets) {
        super(MessageType.TREE_INTERVAL_ANSWER);

        this.interval = interval;
        // The array is stored as given, so later changes by the caller show through getBuckets,
        // equals and hashCode.
        this.buckets = buckets;
    }

    /**
     * Throws NullPointerException if the message was built with a null bucket array.
     */
    public int getBucketCount(){
        return buckets.length;
    }

    /**
     * @return the interval that is answered
     */
    public Interval getInterval() {
        return interval;
    }

    /**
     * @return the buckets of this interval
     */
    public Long[] getBuckets() {
        return buckets;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IntervalAnswerMessage that = (IntervalAnswerMessage) o;

        // interval must not be null here or equals throws, and hashCode needs the same.
        if (!interval.equals(that.interval)) return false;
        return Arrays.deepEquals(buckets, that.buckets);
    }

    @Override
    public int hashCode() {
        int result = interval.hashCode();
        result = 31 * result + Arrays.hashCode(buckets);
        return result;
    }

    @Override
    public String toString() {
        return "IntervalAnswer{" +
                "interval=" + interval +
                ", buckets=" + Arrays.toString(buckets) +
                '}' + " " + super.toString();
    }
}
