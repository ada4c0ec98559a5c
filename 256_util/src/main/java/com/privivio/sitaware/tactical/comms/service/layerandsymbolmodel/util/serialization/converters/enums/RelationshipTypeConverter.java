/*
 * Maps the three RelationshipType constants to codes 0 to 2 on an ENUM4 attribute. Among these
 * converters, only StateConverter shares that type.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RelationshipType;

public class RelationshipTypeConverter extends EnumConverter<RelationshipType> {
    public RelationshipTypeConverter() {
        super(AttributeType.ENUM4);
        // The one-way variants take 0 and 1, and TWO_WAY_RELATION is 2.
        add(0, RelationshipType.ONE_WAY_ATTACHMENT);
        add(1, RelationshipType.ONE_WAY_DETACHMENT);
        add(2, RelationshipType.TWO_WAY_RELATION);
    }
}
