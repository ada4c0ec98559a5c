/*
 * Registers the seven InformationReliability constants against codes 0 to 6 on an ENUM16
 * attribute, so EnumConverter can translate between each constant and its number.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.InformationReliability;

public class InformationReliabilityConverter extends EnumConverter<InformationReliability> {
    public InformationReliabilityConverter() {
        super(AttributeType.ENUM16);
        // Codes run from the NULL constant at 0 to RELIABILITY_CANNOT_BE_JUDGED at 6, so
        // COMPLETELY_RELIABLE is 1, not 0.
        add(0, InformationReliability.NULL);
        add(1, InformationReliability.COMPLETELY_RELIABLE);
        add(2, InformationReliability.USUALLY_RELIABLE);
        add(3, InformationReliability.FAIRLY_RELIABLE);
        add(4, InformationReliability.NOT_USUALLY_RELIABLE);
        add(5, InformationReliability.UNRELIABLE);
        add(6, InformationReliability.RELIABILITY_CANNOT_BE_JUDGED);
    }
}
