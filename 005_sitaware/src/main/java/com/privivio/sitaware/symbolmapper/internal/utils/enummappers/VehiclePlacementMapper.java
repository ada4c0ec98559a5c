package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.IEDAttributesDto;

import java.util.Map;

/**
 * A null value is written as 0; the codes of the constants follow in their declaration order from 1.
 */
public class VehiclePlacementMapper extends EnumMapper<IEDAttributesDto.VehiclePlacementEnum, Integer> {

    @Override
    protected void populateForwardMap(Map<IEDAttributesDto.VehiclePlacementEnum, Integer> forward) {
        forward.put(null, 0);
        forward.put(IEDAttributesDto.VehiclePlacementEnum.NO, 1);
        forward.put(IEDAttributesDto.VehiclePlacementEnum.YES, 2);
        forward.put(IEDAttributesDto.VehiclePlacementEnum.NOTKNOWN, 3);
    }
}
