/*
 * Maps the three Source constants to codes 0 to 2 for an ENUM8 attribute.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Source;

public class SourceConverter extends EnumConverter<Source> {
    public SourceConverter() {
        super(AttributeType.ENUM8);
        // Code 0 is the NULL enum constant, leaving FORECAST at 1 and OBSERVED at 2.
        add(0, Source.NULL);
        add(1, Source.FORECAST);
        add(2, Source.OBSERVED);
    }
}
