/*
 * Keeps ranges in a list sorted by start and lets subclasses decide how an insert merges into that
 * list. Coverage queries look only at the range that starts at or before the span's end.
 */
package com.privivio.sitaware.framework.utility.structures.interval;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.ArrayList;
import java.util.List;

@JapiAnnotations.SDKUsersImplement
public abstract class Interval<T extends Data<T>> {
    private final List<Range<T>> list;
    /**
     * Length of the longest range stored so far; it is never lowered.
     */
    private int largestRange = 0;

    public Interval() {
        list = new ArrayList<Range<T>>();
    }

    public void insertRange(int startIdx, int endIdx, T data) {
        Range<T> insert = new Range<T>(startIdx, endIdx, data);
        // The first range is stored here, so internalInsertRange is only called with a non-empty
        // list.
        if (list.isEmpty()) {
            list.add(insert);
            this.setMaxRange(insert);
            return;
        }
        Range<T> tRange = internalInsertRange(insert, list);
        setMaxRange(tRange);
    }

    public void insertRangeByLength(int startIdx, int length, T data) {
        // Length counts both ends: start 10 with length 5 covers 10 to 14.
        this.insertRange(startIdx, startIdx + length - 1, data);
    }

    abstract public Range<T> internalInsertRange(Range<T> insert, List<Range<T>> list);

    public boolean isContained(int startIdx, int endIdx) {
        if (list.size() == 0) {
            return false;
        }
        // Only one range is checked, so a span that crosses a gap is never contained; with [0-9]
        // and [20-29], the span 22 to 25 picks [20-29] and is contained.
        Range<T> range = getElementAt(this.search(endIdx), endIdx);
        return IntervalUtil.isContained(range.getStartIdx(), range.getEndIdx(), startIdx, endIdx);
    }

    public boolean isContainedByLength(int startIdx, int length) {
        return isContained(startIdx, startIdx + length - 1);
    }

    public boolean hasIntersection(int startIdx, int endIdx) {
        if (list.size() == 0) {
            return false;
        }
        Range<T> range = getElementAt(this.search(endIdx), endIdx);
        return IntervalUtil.hasIntersection(range.getStartIdx(), range.getEndIdx(), startIdx, endIdx);
    }

    public boolean hasIntersectionByLength(int startIdx, int length) {
        return this.hasIntersection(startIdx, startIdx + length - 1);
    }

    public int getLargestRange() {
        return largestRange;
    }

    public List<Range<T>> getRanges() {
        // Returns the backing list itself, not a copy.
        return list;
    }

    /**
     * Binary search for where a start value belongs: the index of a range with that start, else of
     * the first range starting later, else the list size.
     */
    protected int search(int startIdx) {
        if (list.isEmpty()) {
            return 0;
        }
        int low = 0;
        int high = list.size() - 1;
        while (high > low) {
            int mid = (high + low) / 2;
            Range<T> atMid = list.get(mid);
            if (atMid.getStartIdx() == startIdx) {
                return mid;
            } else if (atMid.getStartIdx() < startIdx) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return list.get(low).getStartIdx() < startIdx ? low + 1 : low;
    }

    private Range<T> getElementAt(int idx, int endIdx) {
        // A range starting exactly at endIdx is located at idx itself
        if (idx < list.size() && list.get(idx).getStartIdx() == endIdx) {
            return list.get(idx);
        }
        return idx > 0 ? list.get((idx - 1)) : list.get(0);
    }

    private void setMaxRange(Range<T> tRange) {
        largestRange = Math.max(largestRange, tRange.getEndIdx() - tRange.getStartIdx() + 1);
    }

}
