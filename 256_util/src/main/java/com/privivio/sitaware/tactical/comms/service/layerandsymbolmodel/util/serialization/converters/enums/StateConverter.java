/*
 * Maps the four State constants to codes 0 to 3 on an ENUM4 attribute, the same type
 * RelationshipTypeConverter uses.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.State;

public class StateConverter extends EnumConverter<State> {
    public StateConverter() {
        super(AttributeType.ENUM4);
        // The codes follow alphabetical name order, from APPROVED at 0 to LOCKED_FOR_APPROVAL at
        // 3.
        add(0, State.APPROVED);
        add(1, State.CANCELLED);
        add(2, State.EDITABLE);
        add(3, State.LOCKED_FOR_APPROVAL);
    }
}
