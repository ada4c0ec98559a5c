/*
 * Pairs the six DegreeOfProtection constants with codes 0 to 5 for an enum attribute declared as
 * ENUM8.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.DegreeOfProtection;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EnumConverter;

public class DegreeOfProtectionValueConverter extends EnumConverter<DegreeOfProtection> {

    public DegreeOfProtectionValueConverter() {
        super(AttributeType.ENUM8);

        // Codes follow the alphabetical order of the names, from DUG_IN at 0 to
        // UNDER_OVERHEAD_COVER at 5; a new value placed alphabetically would shift every later
        // code.
        add(0, DegreeOfProtection.DUG_IN);
        add(1, DegreeOfProtection.HALF_PRONE_HALF_STANDING_ALL_PRONE);
        add(2, DegreeOfProtection.PRONE);
        add(3, DegreeOfProtection.PRONE_DUG_IN);
        add(4, DegreeOfProtection.PRONE_UNDER_OVERHEAD_COVER);
        add(5, DegreeOfProtection.UNDER_OVERHEAD_COVER);
    }
}
