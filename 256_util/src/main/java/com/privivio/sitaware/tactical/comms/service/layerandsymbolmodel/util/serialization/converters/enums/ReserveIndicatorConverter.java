/*
 * Maps the three ReserveIndicator constants to codes 0 to 2 for an ENUM8 attribute.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ReserveIndicator;

public class ReserveIndicatorConverter extends EnumConverter<ReserveIndicator> {
    public ReserveIndicatorConverter() {
        super(AttributeType.ENUM8);
        // Uses the same layout as OccupationProgramIndicatorConverter: NOT_KNOWN is 0, NO is 1 and
        // YES is 2.
        add(0, ReserveIndicator.NOT_KNOWN);
        add(1, ReserveIndicator.NO);
        add(2, ReserveIndicator.YES);
    }
}
