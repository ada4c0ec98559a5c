/*
 * Pairs TemperatureGradient constants with codes 0 to 3 in an ENUM8 attribute; here NOT_KNOWN
 * takes code 0, while in UsageStatusConverter 0 is NONE and NOT_KNOWN comes last.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TemperatureGradient;

public class TemperatureGradientConverter extends EnumConverter<TemperatureGradient> {

    public TemperatureGradientConverter () {
        super(AttributeType.ENUM8);

        add(0,TemperatureGradient.NOT_KNOWN);
        add(1,TemperatureGradient.NEUTRAL);
        add(2,TemperatureGradient.STABLE);
        add(3,TemperatureGradient.UNSTABLE);
    }
}
