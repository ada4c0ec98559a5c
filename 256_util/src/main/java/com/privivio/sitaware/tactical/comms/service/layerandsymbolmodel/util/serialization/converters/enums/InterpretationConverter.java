/*
 * Ties the six Interpretation constants to codes 0 to 5 for an ENUM16 attribute through
 * EnumConverter's add.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Interpretation;

public class InterpretationConverter extends EnumConverter<Interpretation> {
    public InterpretationConverter() {
        super(AttributeType.ENUM16);
        add(0, Interpretation.NULL);
        // Maximum and minimum alternate here: ABSOLUTE_MAXIMUM is 1, ABSOLUTE_MINIMUM 2,
        // AVERAGE_MAXIMUM 3 and AVERAGE_MINIMUM 4.
        add(1, Interpretation.ABSOLUTE_MAXIMUM);
        add(2, Interpretation.ABSOLUTE_MINIMUM);
        add(3, Interpretation.AVERAGE_MAXIMUM);
        add(4, Interpretation.AVERAGE_MINIMUM);
        add(5, Interpretation.NOMINAL);
    }
}
