/*
 * Pairs each SecurityClassification constant with a code from 0 to 6 in an ENUM8 attribute, using
 * EnumConverter from the enums package even though this class sits among the misc converters.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassification;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EnumConverter;

public class SecurityClassificationConverter extends EnumConverter<SecurityClassification> {

    public SecurityClassificationConverter() {
        super(AttributeType.ENUM8);

        // The codes do not rank classification levels: UNCLASSIFIED is 5 and TOP_SECRET is 4, so
        // comparing codes as numbers does not order them by sensitivity.
        add(0, SecurityClassification.NULL);
        add(1, SecurityClassification.CONFIDENTIAL);
        add(2, SecurityClassification.RESTRICTED);
        add(3, SecurityClassification.SECRET);
        add(4, SecurityClassification.TOP_SECRET);
        add(5, SecurityClassification.UNCLASSIFIED);
        add(6, SecurityClassification.UNMARKED);
    }
}
