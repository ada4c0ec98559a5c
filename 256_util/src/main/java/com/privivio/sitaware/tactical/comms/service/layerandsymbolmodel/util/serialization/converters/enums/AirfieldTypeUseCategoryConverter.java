/*
 * Pairs four AirfieldTypeUseCategory constants, LIMITED, CIVIL, MILITARY and JOINT, with codes 0
 * through 3 for an EnumConverter built with AttributeType.ENUM8; each code is a literal, so
 * editing one changes only that constant's pairing.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AirfieldTypeUseCategory;

public class AirfieldTypeUseCategoryConverter extends EnumConverter<AirfieldTypeUseCategory> {

    public AirfieldTypeUseCategoryConverter() {
        super(AttributeType.ENUM8);
        add(0, AirfieldTypeUseCategory.LIMITED);
		add(1, AirfieldTypeUseCategory.CIVIL);
		add(2, AirfieldTypeUseCategory.MILITARY);
		add(3, AirfieldTypeUseCategory.JOINT);
    }
}
