/*
 * Translates address type constants to integer codes and back.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AddressDto;

import java.util.Map;

public class AddressTypeMapper extends EnumMapper<AddressDto.AddressTypeEnum, Integer> {

    @Override
    protected void populateForwardMap(Map<AddressDto.AddressTypeEnum, Integer> forward) {
        // These two constants are the only ones with codes, so code 2 throws. Null maps to null in
        // both directions.
        forward.put(AddressDto.AddressTypeEnum.IDENTIFICATIONFRIENDORFOE, 0);
        forward.put(AddressDto.AddressTypeEnum.VOICESERVICE, 1);
    }
}
