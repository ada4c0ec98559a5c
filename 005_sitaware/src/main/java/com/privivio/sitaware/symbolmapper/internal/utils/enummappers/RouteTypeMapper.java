/*
 * Translates waypoint types to route type strings taken from RouteType values.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.symbolmapper.internal.enums.RouteType;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.WayPointDto;

import java.util.Map;

/**
 * The route type of a route point is the value of its RouteType.
 */
public class RouteTypeMapper extends EnumMapper<WayPointDto.WayPointTypeEnum, String> {

    /**
     * A null waypoint type maps to null, and FOLLOW_SUITABLE_ROAD_OR_TERRAIN maps to the ANY_PATH
     * value.
     */
    @Override
    protected void populateForwardMap(Map<WayPointDto.WayPointTypeEnum, String> forward) {
        forward.put(null, null);
        forward.put(WayPointDto.WayPointTypeEnum.FOLLOW_ROUTE, RouteType.FOLLOW_ROUTE.getValue());
        forward.put(WayPointDto.WayPointTypeEnum.FOLLOW_SUITABLE_ROAD_OR_TERRAIN, RouteType.ANY_PATH.getValue());
    }
}
