/*
 * Registers the two WayPointType constants in an ENUM4 attribute, with FOLLOW_ROUTE as 0 and
 * FOLLOW_SUITABLE_ROAD_OR_TERRAIN as 1.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPointType;

public class WayPointTypeConverter extends EnumConverter<WayPointType> {

    public WayPointTypeConverter() {
        super(AttributeType.ENUM4);

        add(0, WayPointType.FOLLOW_ROUTE);
        add(1, WayPointType.FOLLOW_SUITABLE_ROAD_OR_TERRAIN);
    }
}
