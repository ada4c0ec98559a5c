/*
 * Translates IED emplacement values to the codes 1 to 6 and back, with null taking code 0.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.IEDAttributesDto;

import java.util.Map;

public class EmplacementMapper extends EnumMapper<IEDAttributesDto.EmplacementEnum, Integer> {

    @Override
    protected void populateForwardMap(Map<IEDAttributesDto.EmplacementEnum, Integer> forward) {
        // Null owns 0, so both 0 and a null code decode to null. An absent value therefore differs
        // from NOTKNOWN (5) and NOTOTHERWISESPECIFIED (6).
        forward.put(null, 0);
        forward.put(IEDAttributesDto.EmplacementEnum.INON, 1);
        forward.put(IEDAttributesDto.EmplacementEnum.OVERHEAD, 2);
        forward.put(IEDAttributesDto.EmplacementEnum.SUBSURFACE, 3);
        forward.put(IEDAttributesDto.EmplacementEnum.SURFACE, 4);
        forward.put(IEDAttributesDto.EmplacementEnum.NOTKNOWN, 5);
        forward.put(IEDAttributesDto.EmplacementEnum.NOTOTHERWISESPECIFIED, 6);
    }
}
