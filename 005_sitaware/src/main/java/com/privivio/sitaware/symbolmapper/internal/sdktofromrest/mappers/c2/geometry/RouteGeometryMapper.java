/*
 * Converts C2 route geometry to a route line DTO and back, point by point and in list order. Going
 * forward, each route point becomes either a plain route point DTO or a richer waypoint DTO. Going
 * back, waypoint DTOs are recognised by their type, and their name, comment, times and route type
 * are restored. Two overloads named getRoutePoints serve the two directions: the private one takes
 * C2 points and the public one takes the DTO route line.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Route;
import com.privivio.sitaware.hq.services.symbol.RoutePoint;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.SymbolMapperUtil;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.RouteTypeMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrayOfRoutePointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RouteLineDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RoutePointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.WayPointDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps from C2Object route geometry to RouteLineDto
 * <p>
 */
public class RouteGeometryMapper extends Mapper<C2Object, SymbolDto> {

    /**
     * Shared by all instances and used in both directions to convert between the C2 route type and
     * the DTO waypoint type.
     */
    private static final RouteTypeMapper routeTypeMapper = new RouteTypeMapper();

    @Override
    public void mapForward(C2Object from, SymbolDto to) throws SymbolMapperException {
        Route route = (Route) from.getGeometry();

        // A missing route or a null or empty point list leaves the DTO location unset rather than
        // producing an empty route line.
        if (route == null || SymbolMapperUtil.isNullOrEmpty(route.getPoints())) {
            return;
        }

        ArrayOfRoutePointDto routePointsDto = new ArrayOfRoutePointDto();

        routePointsDto.setPoints(getRoutePoints(route.getPoints()));

        RouteLineDto routeLineDto = new RouteLineDto();
        routeLineDto.setPoints(routePointsDto);
        to.setLocation(routeLineDto);
    }

    /**
     * Gets list of route DTO points out of the RoutePoint list
     *
     * @param points routePoints to convert to route DTO
     * @return routeDtoPoints
     */
    private List<RoutePointDto> getRoutePoints(List<RoutePoint> points) throws SymbolMapperException {
        List<RoutePointDto> routePoints = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            RoutePoint routePoint = points.get(i);
            // The index is passed so that the first point is always promoted to a waypoint; for
            // example, route types null, null, X give waypoint, plain point, waypoint.
            RoutePointDto routePointDto = isWayPoint(routePoint, i) ? createWayPointDto(routePoint) : new RoutePointDto();
            // Index 0 is longitude and index 1 is latitude, matching how mapReverse rebuilds the
            // coordinate array.
            routePointDto.setLongitude(routePoint.getCoordinates()[0]);
            routePointDto.setLatitude(routePoint.getCoordinates()[1]);
            routePoints.add(routePointDto);
        }
        return routePoints;
    }

    private WayPointDto createWayPointDto(RoutePoint routePoint) throws SymbolMapperException {
        WayPointDto wayPointDto = new WayPointDto();

        // The arrival time is converted to an offset date time, while the passage time is copied
        // without conversion into the estimated arrival time.
        wayPointDto.setArrivalTime(SymbolMapperUtil.toOffsetDateTime(routePoint.getArrivalTime()));
        wayPointDto.setComment(routePoint.getComment());
        wayPointDto.setEstimatedArrivalTime(routePoint.getPassageTime());
        wayPointDto.setWayPointName(routePoint.getName());
        wayPointDto.setWayPointType(routeTypeMapper.map(routePoint.getRouteType()));

        return wayPointDto;
    }

    /**
     * The start of a route is always a waypoint even without a route type; any later point needs a
     * route type to carry waypoint data.
     */
    private boolean isWayPoint(RoutePoint routePoint, int index) {
        return index == 0 || routePoint.getRouteType() != null;
    }

    @Override
    public void mapReverse(SymbolDto from, C2Object to) throws SymbolMapperException {
        RouteLineDto routeLineDto = (RouteLineDto) from.getLocation();

        Route route = new Route();

        route.setPoints(getRoutePoints(routeLineDto));

        to.setGeometry(route);
    }

    /**
     * Gets list of RoutePoints out of the routeDtoPoints
     *
     * @param routeLineDto route line whose points to convert to RoutePoints
     * @return routePoints
     */
    public List<RoutePoint> getRoutePoints(RouteLineDto routeLineDto) throws SymbolMapperException {
        List<RoutePoint> points = new ArrayList<>();

        for (RoutePointDto routeDto : routeLineDto.getPoints().getPoints()) {

            RoutePoint routePoint = new RoutePoint();

            // Only waypoint DTOs carry the extra fields; plain route point DTOs come back as
            // coordinates alone, with the other RoutePoint fields left unset.
            if (routeDto instanceof WayPointDto) {
                WayPointDto wayPointDto = (WayPointDto) routeDto;
                // The arrival time is turned back into a Unix timestamp, reversing the offset date
                // time conversion in createWayPointDto.
                routePoint.setArrivalTime(SymbolMapperUtil.toUnixTimestamp(wayPointDto.getArrivalTime()));
                routePoint.setComment(wayPointDto.getComment());
                routePoint.setName(wayPointDto.getWayPointName());
                routePoint.setPassageTime(wayPointDto.getEstimatedArrivalTime());
                routePoint.setRouteType(routeTypeMapper.map(wayPointDto.getWayPointType()));
            }

            routePoint.setCoordinates(PointFactory.createCoordinates(routeDto.getLongitude(), routeDto.getLatitude()));
            points.add(routePoint);
        }
        return points;
    }

    @Override
    public boolean canMapForward(C2Object from) {
        return super.canMapForward(from) && from.getGeometry() instanceof Route;
    }

    @Override
    public boolean canMapReverse(SymbolDto from) {
        return super.canMapReverse(from) && from.getLocation() instanceof RouteLineDto;
    }
}
