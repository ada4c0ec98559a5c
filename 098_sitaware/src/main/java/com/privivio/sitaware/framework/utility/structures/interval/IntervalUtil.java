/*
 * Integer interval arithmetic on inclusive bounds, used by ranges and byte data to test overlap
 * and containment and to build intersection and union spans.
 */
package com.privivio.sitaware.framework.utility.structures.interval;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

@JapiAnnotations.SDKUsersImplement
public class IntervalUtil {

    public static boolean hasIntersection(int a0, int a1,
                                   int b0, int b1) {
        // Adjacent spans do not intersect: [0-4] and [5-9] give 5 <= 4, which is false, while
        // [0-4] and [4-9] share 4.
        return Math.max(a0, b0) <= Math.min(a1, b1);
    }

    public static IntervalResponse getIntersection(int a0, int a1,
                                                   int b0, int b1) {
        // Disjoint inputs are not checked and give a start greater than the end.
        return new IntervalResponse(
                Math.max(a0, b0),
                Math.min(a1, b1));
    }

    public static IntervalResponse getIntersection(Range a, Range b) {
        return IntervalUtil.getIntersection(a.getStartIdx(), a.getEndIdx(),
                b.getStartIdx(), b.getEndIdx());
    }

    public static IntervalResponse getUnion(int a0, int a1,
                                            int b0, int b1) {
        // The union is the bounding span and also covers any gap, so [0-2] and [5-6] give [0-6].
        return new IntervalResponse(
                Math.min(a0, b0),
                Math.max(a1, b1));
    }

    public static IntervalResponse getUnion(Range a, Range b) {
        return IntervalUtil.getUnion(a.getStartIdx(), a.getEndIdx(),
                b.getStartIdx(), b.getEndIdx());
    }

    public static boolean isContained(int a0, int a1,
                              int b0, int b1) {
        // True when span a encloses span b, with both ends included.
        return a0 <= b0 && a1 >= b1;
    }

    public static boolean isContained(Range a, Range b) {
        return IntervalUtil.isContained(a.getStartIdx(), a.getEndIdx(),
                b.getStartIdx(), b.getEndIdx());
    }

    public static class IntervalResponse {
        private final int endIdx;
        private final int startIdx;

        /**
         * Arguments are start then end.
         */
        public IntervalResponse(int startIdx, int endIdx) {
            this.endIdx = endIdx;
            this.startIdx = startIdx;
        }

        public int getEndIdx() {
            return endIdx;
        }

        public int getStartIdx() {
            return startIdx;
        }
    }


}
