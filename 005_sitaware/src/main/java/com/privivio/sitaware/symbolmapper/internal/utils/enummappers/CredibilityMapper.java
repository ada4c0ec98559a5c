/*
 * Translates report credibility values to the codes 1 to 6 and back, with null taking code 0.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ReportDto;

import java.util.Map;

public class CredibilityMapper extends EnumMapper<ReportDto.CredibilityEnum, Integer> {

    @Override
    protected void populateForwardMap(Map<ReportDto.CredibilityEnum, Integer> forward) {
        // A null credibility encodes as 0, and both 0 and a null code decode to null. For example,
        // 6 decodes to TRUTHCANNOTBEJUDGED.
        forward.put(null, 0);
        forward.put(ReportDto.CredibilityEnum.CONFIRMED, 1);
        forward.put(ReportDto.CredibilityEnum.PROBABLE, 2);
        forward.put(ReportDto.CredibilityEnum.POSSIBLE, 3);
        forward.put(ReportDto.CredibilityEnum.DOUBTFUL, 4);
        forward.put(ReportDto.CredibilityEnum.IMPROBABLE, 5);
        forward.put(ReportDto.CredibilityEnum.TRUTHCANNOTBEJUDGED, 6);
    }
}
