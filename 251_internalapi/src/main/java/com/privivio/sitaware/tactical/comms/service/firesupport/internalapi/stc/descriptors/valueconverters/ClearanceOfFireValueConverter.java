/*
 * Pairs the four CoFState constants with codes 0 to 3 for an enum attribute declared as ENUM4.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.CoFState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EnumConverter;

public class ClearanceOfFireValueConverter extends EnumConverter<CoFState> {
    public ClearanceOfFireValueConverter() {
        super(AttributeType.ENUM4);

        // Codes are not in alphabetical order: APPROVAL_IN_PROGRESS is 0, NOT_APPROVED 1, APPROVED
        // 2 and PREPARATION_APPROVED 3.
        add(0, CoFState.APPROVAL_IN_PROGRESS);
        add(1, CoFState.NOT_APPROVED);
        add(2, CoFState.APPROVED);
        add(3, CoFState.PREPARATION_APPROVED);
    }
}
