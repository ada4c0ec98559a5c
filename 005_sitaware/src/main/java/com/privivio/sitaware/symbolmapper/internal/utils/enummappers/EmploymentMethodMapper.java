/*
 * Translates IED employment methods to the codes 1 to 14 and back, with null taking code 0.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.IEDAttributesDto;

import java.util.Map;

public class EmploymentMethodMapper extends EnumMapper<IEDAttributesDto.EmploymentMethodEnum, Integer> {

    @Override
    protected void populateForwardMap(Map<IEDAttributesDto.EmploymentMethodEnum, Integer> forward) {
        // A null method encodes as 0, and decoding either 0 or a null code returns null. For
        // example, 10 decodes to VEHICLEBORNE, and 15 throws because no entry holds it.
        forward.put(null, 0);
        forward.put(IEDAttributesDto.EmploymentMethodEnum.AIRBORNE, 1);
        forward.put(IEDAttributesDto.EmploymentMethodEnum.ANIMALBORNE, 2);
        forward.put(IEDAttributesDto.EmploymentMethodEnum.LARGEVEHICLEBORNE, 3);
        forward.put(IEDAttributesDto.EmploymentMethodEnum.MAGNETICATTACHMENT, 4);
        forward.put(IEDAttributesDto.EmploymentMethodEnum.NONMAGNETICATTACHMENT, 5);
        forward.put(IEDAttributesDto.EmploymentMethodEnum.PERSONBORNE, 6);
        forward.put(IEDAttributesDto.EmploymentMethodEnum.POSTALPACKAGEDELIVERY, 7);
        forward.put(IEDAttributesDto.EmploymentMethodEnum.PROJECTED, 8);
        forward.put(IEDAttributesDto.EmploymentMethodEnum.UNDERBELLY, 9);
        forward.put(IEDAttributesDto.EmploymentMethodEnum.VEHICLEBORNE, 10);
        forward.put(IEDAttributesDto.EmploymentMethodEnum.VESSELBORNE, 11);
        forward.put(IEDAttributesDto.EmploymentMethodEnum.WATERBORNE, 12);
        // The two catch-all constants get their own codes, 13 and 14, so they are never confused
        // with the null code 0 when decoding.
        forward.put(IEDAttributesDto.EmploymentMethodEnum.NOTKNOWN, 13);
        forward.put(IEDAttributesDto.EmploymentMethodEnum.NOTOTHERWISESPECIFIED, 14);
    }
}
