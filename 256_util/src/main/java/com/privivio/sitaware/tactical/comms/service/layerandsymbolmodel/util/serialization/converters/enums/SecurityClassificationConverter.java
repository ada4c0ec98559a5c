/*
 * Pairs the seven SecurityClassification constants with codes 0 to 6 on an ENUM8 attribute through
 * EnumConverter's add.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassification;

public class SecurityClassificationConverter extends EnumConverter<SecurityClassification> {
    public SecurityClassificationConverter() {
        super(AttributeType.ENUM8);
        add(0, SecurityClassification.NULL);
        // After NULL at 0, codes follow the alphabetical order of the names. TOP_SECRET (4)
        // therefore sits below UNCLASSIFIED (5), so code order says nothing about level.
        add(1, SecurityClassification.CONFIDENTIAL);
        add(2, SecurityClassification.RESTRICTED);
        add(3, SecurityClassification.SECRET);
        add(4, SecurityClassification.TOP_SECRET);
        add(5, SecurityClassification.UNCLASSIFIED);
        add(6, SecurityClassification.UNMARKED);
    }
}
