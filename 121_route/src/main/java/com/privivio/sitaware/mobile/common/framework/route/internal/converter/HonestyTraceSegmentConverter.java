package com.privivio.sitaware.mobile.common.framework.route.internal.converter;

import com.privivio.sitaware.mobile.common.framework.route.internal.models.TrksegType;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace.HonestyTracePoint;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace.HonestyTraceSegment;

/**
 * Converter for a "honesty trace segment" into a trk fragment which can be understood by the gpx file.
 */
public class HonestyTraceSegmentConverter {
    /**
     * Avoid instantiation.
     */
    private HonestyTraceSegmentConverter() {
    }

    /**
     * Converts a honesty trace segment to trk fragment.
     *
     * @param honestyTraceSegment a trace object which represents a single section of the trail.
     * @return trk fragment which is contained in trkseg tags.
     */
    public static TrksegType convert(HonestyTraceSegment honestyTraceSegment) {
        // Latitude, longitude and time are copied per point by HonestyTracePointConverter.
        TrksegType trksegType = new TrksegType();
        // Points keep their recorded order. An empty segment gives an empty trkseg rather than
        // being dropped.
        for (HonestyTracePoint honestyTracePoint : honestyTraceSegment.getPoints()) {
            trksegType.getTrkptList().add(HonestyTracePointConverter.convert(honestyTracePoint));
        }
        return trksegType;
    }
}
