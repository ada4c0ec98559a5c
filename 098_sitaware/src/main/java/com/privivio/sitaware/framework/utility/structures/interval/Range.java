package com.privivio.sitaware.framework.utility.structures.interval;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * A range is encapsulating data that have been received in a single piece. If received as part of Datastructures.Interval, then
 * the Range is used as an element in the list holding all received data.
 */
@JapiAnnotations.SDKUsersImplement
public class Range<T extends Data<T>> {
    /**
     * Both bounds are inclusive.
     */
    private final int startIdx;
    private final int endIdx;
    private final T data;

    public Range(int startIdx, int endIdx, T data) {
        this.startIdx = startIdx;
        this.endIdx = endIdx;
        this.data = data;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Prints only the bounds, not the data.
        sb.append("CompletedRange{");
        sb.append("startIdx=").append(startIdx);
        sb.append(", endIdx=").append(endIdx);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Used when merging Node to Range in Datastructures.Interval
     *
     * @param other Older range to merge with.
     */
    Range<T> merge(Range<T> other) {
        // The bounds become the union of both ranges. The data comes from this range's merge with
        // other, so this range counts as the newer one.
        IntervalUtil.IntervalResponse limits = IntervalUtil.getUnion(this, other);
        return new Range<T>(limits.getStartIdx(), limits.getEndIdx(), this.data.merge(this, other));
    }

    public int getStartIdx() {
        return startIdx;
    }

    public int getEndIdx() {
        return endIdx;
    }

    public T getData() {
        return data;
    }

    /**
     * A range from 10 to 14 has length 5.
     */
    public int getLength() {
        return endIdx - startIdx + 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Range<?> range = (Range<?>) o;

        if (startIdx != range.startIdx) return false;
        if (endIdx != range.endIdx) return false;
        // Data takes part in equality, and hashCode includes it to stay consistent.
        return data != null ? data.equals(range.data) : range.data == null;

    }

    @Override
    public int hashCode() {
        int result = startIdx;
        result = 31 * result + endIdx;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }
}
