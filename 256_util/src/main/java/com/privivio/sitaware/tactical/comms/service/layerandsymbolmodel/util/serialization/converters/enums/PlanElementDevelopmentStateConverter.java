/*
 * Pairs the PlanElementDevelopmentState constants with codes 0 to 3 for an ENUM8 attribute through
 * EnumConverter's add.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanElementDevelopmentState;

public class PlanElementDevelopmentStateConverter extends EnumConverter<PlanElementDevelopmentState> {
    public PlanElementDevelopmentStateConverter() {
        super(AttributeType.ENUM8);
        // Codes follow the listed sequence, from NOT_STARTED at 0 through DRAFT and COMPLETE to
        // APPROVED at 3.
        add(0, PlanElementDevelopmentState.NOT_STARTED);
        add(1, PlanElementDevelopmentState.DRAFT);
        add(2, PlanElementDevelopmentState.COMPLETE);
        add(3, PlanElementDevelopmentState.APPROVED);
    }
}
