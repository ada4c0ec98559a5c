/*
 * Pairs six AliasType constants, from ALTERNATE_NAME to UNIT_DESIGNATOR, with codes 0 through 5
 * for an EnumConverter built with AttributeType.ENUM8; the codes follow the alphabetical order of
 * the constant names.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AliasType;

public class AliasTypeConverter extends EnumConverter<AliasType> {

    public AliasTypeConverter() {
        super(AttributeType.ENUM8);
        add(0, AliasType.ALTERNATE_NAME);
		add(1, AliasType.ELINT_NOTATION);
		add(2, AliasType.EMISSIONS_SORTING_CODE);
		add(3, AliasType.GEO_LOCATION);
		add(4, AliasType.TRACK_IDENTIFIER);
		add(5, AliasType.UNIT_DESIGNATOR);
    }
}
