package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.IEDAttributesDto;

import java.util.Map;

/**
 * A null value is written as 0; the codes of the constants follow in their declaration order from 1.
 */
public class UseSequenceMapper extends EnumMapper<IEDAttributesDto.UseSequenceEnum, Integer> {

    @Override
    protected void populateForwardMap(Map<IEDAttributesDto.UseSequenceEnum, Integer> forward) {
        forward.put(null, 0);
        forward.put(IEDAttributesDto.UseSequenceEnum.PRIMARY, 1);
        forward.put(IEDAttributesDto.UseSequenceEnum.SECONDARY, 2);
        forward.put(IEDAttributesDto.UseSequenceEnum.TERTIARY, 3);
        forward.put(IEDAttributesDto.UseSequenceEnum.NOTKNOWN, 4);
    }
}
