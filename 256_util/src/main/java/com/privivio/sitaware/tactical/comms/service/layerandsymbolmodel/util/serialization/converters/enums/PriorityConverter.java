/*
 * Maps the three Priority constants to codes 0 to 2 for an ENUM8 attribute.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Priority;

public class PriorityConverter extends EnumConverter<Priority> {
    public PriorityConverter() {
        super(AttributeType.ENUM8);
        // MEDIUM is 0, LOW is 1 and HIGH is 2, so comparing codes numerically does not rank
        // priority.
        add(0, Priority.MEDIUM);
        add(1, Priority.LOW);
        add(2, Priority.HIGH);
    }
}
