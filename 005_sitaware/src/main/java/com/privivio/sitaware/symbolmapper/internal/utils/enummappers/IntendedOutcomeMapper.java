/*
 * Translates IED intended outcomes to the codes 1 to 9 and back, with null taking code 0.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.IEDAttributesDto;

import java.util.Map;

public class IntendedOutcomeMapper extends EnumMapper<IEDAttributesDto.IntendedOutcomeEnum, Integer> {

    @Override
    protected void populateForwardMap(Map<IEDAttributesDto.IntendedOutcomeEnum, Integer> forward) {
        // A null outcome encodes as 0, and decoding 0 or a null code gives null. For example, 4
        // decodes to ANTIPERSONNEL, and NOTKNOWN keeps its own code 8. Code 10 throws.
        forward.put(null, 0);
        forward.put(IEDAttributesDto.IntendedOutcomeEnum.ANTIAIRVEHICLE, 1);
        forward.put(IEDAttributesDto.IntendedOutcomeEnum.ANTIARMOUR, 2);
        forward.put(IEDAttributesDto.IntendedOutcomeEnum.ANTIINFRASTRUCTURE, 3);
        forward.put(IEDAttributesDto.IntendedOutcomeEnum.ANTIPERSONNEL, 4);
        forward.put(IEDAttributesDto.IntendedOutcomeEnum.ANTIVEHICLE, 5);
        forward.put(IEDAttributesDto.IntendedOutcomeEnum.ANTIVESSEL, 6);
        forward.put(IEDAttributesDto.IntendedOutcomeEnum.TTPIDENTIFICATION, 7);
        forward.put(IEDAttributesDto.IntendedOutcomeEnum.NOTKNOWN, 8);
        forward.put(IEDAttributesDto.IntendedOutcomeEnum.NOTOTHERWISESPECIFIED, 9);
    }
}
