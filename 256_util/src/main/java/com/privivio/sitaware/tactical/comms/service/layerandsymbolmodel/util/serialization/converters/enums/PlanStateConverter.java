/*
 * Maps the five PlanState constants to codes 0 to 4 for an ENUM8 attribute.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanState;

public class PlanStateConverter extends EnumConverter<PlanState> {
    public PlanStateConverter() {
        super(AttributeType.ENUM8);
        add(0, PlanState.DRAFT);
        add(1, PlanState.APPROVAL_IN_PROGRESS);
        add(2, PlanState.APPROVED);
        add(3, PlanState.ISSUED);
        // CANCELLED takes the last code, 4, after ISSUED at 3.
        add(4, PlanState.CANCELLED);
    }
}
