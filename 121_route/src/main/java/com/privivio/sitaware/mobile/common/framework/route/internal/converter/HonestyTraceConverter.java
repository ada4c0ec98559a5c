package com.privivio.sitaware.mobile.common.framework.route.internal.converter;

import com.privivio.sitaware.mobile.common.framework.route.internal.models.TrkType;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace.HonestyTrace;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace.HonestyTraceSegment;

/**
 * The honesty trace converter converts an honesty trace to a trk fragment which is understandable by the gpx file.
 */
public class HonestyTraceConverter {
    /**
     * Avoid instantiation.
     */
    private HonestyTraceConverter() {
    }

    /**
     * Converts an HonestyTrace object to a trk fragment.
     *
     * @param honestyTrace a "honesty trace" object which is to be converted to a gpx trk object.
     * @return a trk fragment which contains all the data from the HonestyTrace within trkseg tags.
     */
    public static TrkType convert(HonestyTrace honestyTrace) {
        // Only segments are written. The trace name is not stored in the trk.
        TrkType trkType = new TrkType();
        // One trkseg per segment, in the same order. Empty segments are still written as empty
        // trkseg elements, which the reader skips.
        for (HonestyTraceSegment honestyTraceSegment : honestyTrace.getSegments()) {
            trkType.getTrkSegList().add(HonestyTraceSegmentConverter.convert(honestyTraceSegment));
        }
        return trkType;
    }
}
