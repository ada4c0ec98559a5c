/*
 * Translates a report's reliability DTO constants to integer codes 0 to 6.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ReportDto;

import java.util.Map;

/**
 * The codes are the constants in their declaration order, from 0.
 */
public class ReliabilityMapper extends EnumMapper<ReportDto.ReliabilityEnum, Integer> {

    /**
     * The constant NULL takes 0 and is distinct from a Java null, which has no entry; for example,
     * FAIRLYRELIABLE gives 3 and RELIABILITYCANNOTBEJUDGED gives 6.
     */
    @Override
    protected void populateForwardMap(Map<ReportDto.ReliabilityEnum, Integer> forward) {
        forward.put(ReportDto.ReliabilityEnum.NULL, 0);
        forward.put(ReportDto.ReliabilityEnum.COMPLETELYRELIABLE, 1);
        forward.put(ReportDto.ReliabilityEnum.USUALLYRELIABLE, 2);
        forward.put(ReportDto.ReliabilityEnum.FAIRLYRELIABLE, 3);
        forward.put(ReportDto.ReliabilityEnum.NOTUSUALLYRELIABLE, 4);
        forward.put(ReportDto.ReliabilityEnum.UNRELIABLE, 5);
        forward.put(ReportDto.ReliabilityEnum.RELIABILITYCANNOTBEJUDGED, 6);
    }
}
