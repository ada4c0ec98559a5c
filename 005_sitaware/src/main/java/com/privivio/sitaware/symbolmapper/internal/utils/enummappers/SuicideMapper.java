package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.IEDAttributesDto;

import java.util.Map;

/**
 * A null value is written as 0; the codes of the constants follow in their declaration order from 1.
 */
public class SuicideMapper extends EnumMapper<IEDAttributesDto.SuicideEnum, Integer> {

    @Override
    protected void populateForwardMap(Map<IEDAttributesDto.SuicideEnum, Integer> forward) {
        forward.put(null, 0);
        forward.put(IEDAttributesDto.SuicideEnum.NO, 1);
        forward.put(IEDAttributesDto.SuicideEnum.YES, 2);
        forward.put(IEDAttributesDto.SuicideEnum.NOTKNOWN, 3);
    }
}
