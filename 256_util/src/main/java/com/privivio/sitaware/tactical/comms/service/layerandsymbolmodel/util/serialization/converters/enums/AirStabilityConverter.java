/*
 * Pairs eleven AirStability constants with codes 0 through 10 on an EnumConverter built with
 * AttributeType.ENUM16.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AirStability;

public class AirStabilityConverter extends EnumConverter<AirStability> {

    public AirStabilityConverter() {
        super(AttributeType.ENUM16);
        // NULL is an ordinary constant of the enum here and takes code 0; the SIMPLIFIED group
        // fills 1 to 3 and the DETAILED group 4 to 10, with each number given as a literal.
        add(0, AirStability.NULL);
		add(1, AirStability.SIMPLIFIED_NEUTRAL);
		add(2, AirStability.SIMPLIFIED_STABLE);
		add(3, AirStability.SIMPLIFIED_UNSTABLE);
		add(4, AirStability.DETAILED_STABLE);
		add(5, AirStability.DETAILED_UNSTABLE);
		add(6, AirStability.DETAILED_SLIGHTLY_UNSTABLE);
		add(7, AirStability.DETAILED_SLIGHTLY_STABLE);
		add(8, AirStability.DETAILED_VERY_STABLE);
		add(9, AirStability.DETAILED_VERY_UNSTABLE);
		add(10, AirStability.DETAILED_NEUTRAL);
    }
}
