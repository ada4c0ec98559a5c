package com.privivio.sitaware.mobile.common.framework.route.internal.converter;

import com.privivio.sitaware.hq.services.symbol.RoutePoint;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.RouteDto;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.RteType;

import java.util.ArrayList;

/**
 * "Route" converter converts data from route objects to RteType objects.
 */
public class RouteConverter {

    /**
     * Avoid instantiation.
     */
    private RouteConverter() {
    }

    /**
     * Convert route dto to GPX RteType(rte Obj).
     *
     * @param routeDto Route
     * @return RteType (rte obj)
     */
    public static RteType convert(RouteDto routeDto) {
        RteType rteType = new RteType();
        rteType.setName(routeDto.getName());
        rteType.setDesc(routeDto.getComment());
        rteType.setSpeed(routeDto.getSpeed());
        // The list is set fresh before filling, so rtepts follow the route points in order.
        rteType.setRteptList(new ArrayList<>());

        // An empty route gives an rte with no rtept elements.
        for (RoutePoint routePoint : routeDto.getRoutePoints()) {
            rteType.getRteptList().add(RteptConverter.convert(routePoint));
        }

        return  rteType;
    }
}
