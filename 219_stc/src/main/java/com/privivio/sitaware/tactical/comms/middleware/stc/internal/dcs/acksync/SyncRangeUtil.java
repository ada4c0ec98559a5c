/*
 * Static helpers for sizing and for testing whether an id falls within any range in a list.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol.control.sequence.SequenceComparison;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.link.message.IdRange;

import java.util.List;

public class SyncRangeUtil {
    /**
     * Larger of rate times scale and the target size; scale 3, rate 10 and size 25 give max(30,
     * 25) = 30.
     */
    public static int scaledMax(int scaleFactor, int targetRate, int targetSize) {
        return Math.max(targetRate * scaleFactor, targetSize);
    }

    public static boolean isInAnyRange(List<IdRange> ranges, int objectId) {
        for (IdRange range : ranges) {
            // An id matches when SequenceComparison places it between the range's start and end;
            // the first match returns true, and an empty list returns false.
            if (SequenceComparison.isAtOrAhead(range.getStart(), objectId) && SequenceComparison.isAtOrAhead(objectId, range.getEnd())) {
                return true;
            }
        }
        return false;
    }
}
