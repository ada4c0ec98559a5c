/*
 * Maps the four MinefieldPattern constants to codes 0 to 3 for an ENUM8 attribute.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.MinefieldPattern;

public class MinefieldPatternConverter extends EnumConverter<MinefieldPattern> {
    public MinefieldPatternConverter() {
        super(AttributeType.ENUM8);
        // NOT_KNOWN holds 0, so the three named patterns occupy codes 1 to 3.
        add(0, MinefieldPattern.NOT_KNOWN);
        add(1, MinefieldPattern.REGULAR);
        add(2, MinefieldPattern.SCATTERED);
        add(3, MinefieldPattern.THICKENED);
    }
}
