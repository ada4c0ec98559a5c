/*
 * Maps the three OccupationProgramIndicator constants to codes 0 to 2 for an ENUM8 attribute.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OccupationProgramIndicator;

public class OccupationProgramIndicatorConverter extends EnumConverter<OccupationProgramIndicator> {
    public OccupationProgramIndicatorConverter() {
        super(AttributeType.ENUM8);
        // NOT_KNOWN is 0 and NO comes before YES, so code 2 means YES.
        add(0, OccupationProgramIndicator.NOT_KNOWN);
        add(1, OccupationProgramIndicator.NO);
        add(2, OccupationProgramIndicator.YES);
    }
}
