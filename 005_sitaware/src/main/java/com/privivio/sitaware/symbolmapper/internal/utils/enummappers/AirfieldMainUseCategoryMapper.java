/*
 * Translates airfield main-use categories to the codes 0 to 3 and back, so that 2 decodes to
 * MILITARY.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AirfieldDto;

import java.util.Map;

public class AirfieldMainUseCategoryMapper extends EnumMapper<AirfieldDto.AirfieldMainUseCategoryEnum, Integer> {

    @Override
    protected void populateForwardMap(Map<AirfieldDto.AirfieldMainUseCategoryEnum, Integer> forward) {
        // There is no null entry, so a null category or a null code maps to null, while code 4
        // throws.
        forward.put(AirfieldDto.AirfieldMainUseCategoryEnum.LIMITED, 0);
        forward.put(AirfieldDto.AirfieldMainUseCategoryEnum.CIVIL, 1);
        forward.put(AirfieldDto.AirfieldMainUseCategoryEnum.MILITARY, 2);
        forward.put(AirfieldDto.AirfieldMainUseCategoryEnum.JOINT, 3);
    }
}
