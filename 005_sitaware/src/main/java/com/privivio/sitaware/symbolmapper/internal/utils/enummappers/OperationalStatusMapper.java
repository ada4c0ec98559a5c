/*
 * Translates operational status DTO constants to integer codes for the symbol mapper.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.OperationalStatusDto;

import java.util.Map;

/**
 * The codes are the ordinates of OperationalStatus.
 */
public class OperationalStatusMapper extends EnumMapper<OperationalStatusDto, Integer> {

    /**
     * NOTKNOWN gets 0 even though it is put last. The keys are distinct, so the order of the puts
     * does not change the map; the six constants get codes 0 to 5.
     */
    @Override
    protected void populateForwardMap(Map<OperationalStatusDto, Integer> forward) {
        forward.put(OperationalStatusDto.OPERATIONAL, 1);
        forward.put(OperationalStatusDto.MARGINALLYOPERATIONAL, 2);
        forward.put(OperationalStatusDto.NOTOPERATIONAL, 3);
        forward.put(OperationalStatusDto.SUBSTANTIALLYOPERATIONAL, 4);
        forward.put(OperationalStatusDto.TEMPORARILYNOTOPERATIONAL, 5);
        forward.put(OperationalStatusDto.NOTKNOWN, 0);
    }
}
