/*
 * Builds a two-way table between InformationCredibility constants and the numeric codes 0 to 6.
 * The pairs are registered through EnumConverter's add method, with ENUM16 as the attribute type.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.InformationCredibility;

public class InformationCredibilityConverter extends EnumConverter<InformationCredibility> {
    public InformationCredibilityConverter() {
        super(AttributeType.ENUM16);
        // Code 0 goes to the constant named NULL, which is an ordinary enum value and not a Java
        // null reference.
        add(0, InformationCredibility.NULL);
        add(1, InformationCredibility.CONFIRMED);
        add(2, InformationCredibility.PROBABLE);
        add(3, InformationCredibility.POSSIBLE);
        add(4, InformationCredibility.DOUBTFUL);
        add(5, InformationCredibility.IMPROBABLE);
        add(6, InformationCredibility.TRUTH_CANNOT_BE_JUDGED);
    }
}
