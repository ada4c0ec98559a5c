/*
 * Maps the InversionLayer constants to codes 0 to 3 for an ENUM8 attribute, rather than the ENUM16
 * that several sibling converters use.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.InversionLayer;

public class InversionLayerConverter extends EnumConverter<InversionLayer> {
    public InversionLayerConverter() {
        super(AttributeType.ENUM8);
        add(0, InversionLayer.NULL);
        // Higher codes mean lower thresholds: 1 is under 800 metres and 3 is under 200.
        add(1, InversionLayer.LOWER_THAN_800_METRES);
        add(2, InversionLayer.LOWER_THAN_400_METRES);
        add(3, InversionLayer.LOWER_THAN_200_METRES);
    }
}
