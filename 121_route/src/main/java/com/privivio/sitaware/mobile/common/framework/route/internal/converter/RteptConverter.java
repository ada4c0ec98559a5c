package com.privivio.sitaware.mobile.common.framework.route.internal.converter;

import com.privivio.sitaware.hq.services.symbol.RoutePoint;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.WptType;

/**
 * Route points converter from command post route point to GPX.
 */
public class RteptConverter {

    /**
     * Avoid instantiation.
     */
    private RteptConverter() {
    }

    /**
     * Convert command post route point to a GPX rtept.
     *
     * @param routePoint The command post route point
     * @return Gpx Rtept.
     */
    public static WptType convert(RoutePoint routePoint) {
        WptType wptType = new WptType();
        // Index 0 holds longitude and index 1 holds latitude, matching how GpxConverter builds
        // coordinates on import.
        wptType.setLat(routePoint.getCoordinates()[1]);
        wptType.setLon(routePoint.getCoordinates()[0]);
        wptType.setRouteType(routePoint.getRouteType());
        wptType.setName(routePoint.getName());
        // Passage time is set only when present. Otherwise the WptType keeps its default.
        if (routePoint.getPassageTime() != null) {
            wptType.setPassageTime(routePoint.getPassageTime());
        }

        wptType.setDesc(routePoint.getComment());

        return wptType;
    }
}
