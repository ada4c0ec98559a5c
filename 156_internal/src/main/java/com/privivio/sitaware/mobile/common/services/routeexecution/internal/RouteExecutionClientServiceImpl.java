/*
 * Bridges the mobile client's route-execution requests to the RouteExecutionService. It turns a
 * route symbol into a Route, starts, switches or ends execution on the service, and reports
 * progress as a CurrentRouteStatusDto. No route is cached here: every public method asks the
 * service for the executing route. Each status report combines the service's current status with
 * times the injected calculator works out from the start time the caller supplies. Methods return
 * null when nothing is executing, the service has no status, or starting a route fails.
 */
package com.privivio.sitaware.mobile.common.services.routeexecution.internal;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.framework.symbols.conversion.RouteSymbolConverter;
import com.privivio.sitaware.mobile.common.framework.symbols.conversion.SymbolConversionException;
import com.privivio.sitaware.mobile.common.services.routeexecution.RouteExecutionCalculator;
import com.privivio.sitaware.mobile.common.services.routeexecution.RouteExecutionClientService;
import com.privivio.sitaware.mobile.common.services.routeexecution.model.CurrentRouteStatusDto;
import com.privivio.sitaware.mobile.common.services.routeexecution.model.RouteExecutionDto;
import com.privivio.sitaware.mobile.common.services.routeexecution.model.WayPointDto;
import com.privivio.sitaware.tactical.comms.service.routeexecution.RouteExecutionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.CurrentRouteStatus;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;

import java.util.Date;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the client service for route execution.
 *
 */
public class RouteExecutionClientServiceImpl implements RouteExecutionClientService {

    private static final Logger LOGGER = LoggerFactory.getLogger(RouteExecutionClientServiceImpl.class);

    /**
     * Routes with this many points or more are refused: 49996 points pass the check, 49997 do not.
     */
    private static final int MAXIMUM_NR_OF_ROUTE_POINTS = 49997;

    private final RouteExecutionService routeExecutionService;
    private final RouteExecutionCalculator routeExecutionCalculator;
    private final RouteSymbolConverter routeSymbolConverter;

    @Inject
    public RouteExecutionClientServiceImpl(RouteExecutionService routeExecutionService, RouteSymbolConverter routeSymbolConverter,
                                           RouteExecutionCalculator routeExecutionCalculator) {
        this.routeExecutionService = routeExecutionService;
        this.routeSymbolConverter = routeSymbolConverter;
        this.routeExecutionCalculator = routeExecutionCalculator;
    }

    /**
     * Any route already executing is ended first, before the symbol is converted, so a later
     * conversion or size failure returns null with the previous execution already ended.
     */
    @Override
    public CurrentRouteStatusDto executeRoute(RouteExecutionDto routeExecutionDto) {
        Route executingRoute = getExecutingRoute();
        if (executingRoute != null) {
            routeExecutionService.endRouteExecution();
        }

        Symbol symbol = routeExecutionDto.getSymbol();
        Route route;

        try {
            route = routeSymbolConverter.convertToRoute(routeExecutionDto.getSymbol());
        } catch (SymbolConversionException e) {
            LOGGER.warn("Unable to convert symbol to execution route: {}", symbol, e);
            return null;
        }

        // Any failure from the size check or from the service returns null, and the exception
        // itself is logged.
        try {
            // If the converter returns a null route, the NullPointerException here is also caught
            // below and turned into null.
            if (route.getAllPoints().size() >= MAXIMUM_NR_OF_ROUTE_POINTS) {
                LOGGER.warn("Unable to execution route: {}", symbol);
                return null;
            }

            routeExecutionService.executeRoute(route);
        } catch (Exception e) {
            LOGGER.warn("Unable to execution route: {}", symbol, e);
            return null;
        }

        // The status uses the route just converted and the start time the caller supplied, not a
        // time read here.
        return getCurrentStatus(route, routeExecutionDto.getStartTime());
    }

    @Override
    public CurrentRouteStatusDto switchToWaypoint(RouteExecutionDto routeExecutionDto) {
        Route executingRoute = getExecutingRoute();
        if (executingRoute != null) {
            // The service is only asked to switch when a route is executing, and the reported
            // status then uses that same route.
            routeExecutionService.switchToWaypoint(routeExecutionDto.getWayPointIndex());
            return getCurrentStatus(executingRoute, routeExecutionDto.getStartTime());
        }
        return null;
    }

    @Override
    public CurrentRouteStatusDto getCurrentRouteStatus(Date startTime) {
        Route executingRoute = getExecutingRoute();
        if (executingRoute != null) {
            return getCurrentStatus(executingRoute, startTime);
        }
        return null;
    }

    @Override
    public void endRouteExecution() {
        // Nothing is sent to the service when no route is executing, so a second call in a row
        // does nothing.
        if (getExecutingRoute() != null) {
            routeExecutionService.endRouteExecution();
        }
    }

    /**
     * Returns null when the service has no status. Otherwise the DTO is created around empty next
     * and final waypoint DTOs that are filled in afterwards. Both get an ETA, an ordered time and
     * an in-time flag, and only the next waypoint also gets bearing, distance, name and index.
     */
    private CurrentRouteStatusDto getCurrentStatus(Route executingRoute, Date startTime) {
        CurrentRouteStatusDto currentRouteStatusDto = null;
        CurrentRouteStatus currentStcRouteStatus = routeExecutionService.getCurrentStatus();
        int averageSpeed = routeExecutionService.getAverageSpeed();

        if (currentStcRouteStatus != null) {
            WayPointDto finalWayPoint = new WayPointDto();
            WayPointDto nextWayPoint = new WayPointDto();
            currentRouteStatusDto = new CurrentRouteStatusDto(nextWayPoint, finalWayPoint);
            currentRouteStatusDto.setWayPointsNumber(executingRoute.getWaypoints().size());
            currentRouteStatusDto.setAverageSpeed(averageSpeed);
            currentRouteStatusDto.setRouteAlerts(currentStcRouteStatus.getAlert());

            // Displayed ETAs count the service's remaining minutes from now, while the dates used
            // for the in-time check below count them from startTime.
            Date currentTime = SystemTimeProvider.getCalendar().getTime();
            Date orderedDateNextWaypoint = routeExecutionCalculator.getWaypointOrderedTime(startTime,
                    currentStcRouteStatus.getNextWaypoint());
            Date orderedDateFinalWayPoint = routeExecutionCalculator.getWaypointOrderedTime(startTime,
                    currentStcRouteStatus.getFinalWaypoint());
            // For the in-time check, ETA and ordered time share the startTime origin. With
            // RouteExecutionCalculatorImpl, an ordered arrival of 30 minutes and an ETA of 33 give
            // a difference of -3 minutes, outside the -2 to 2 tolerance, so the flag is false; an
            // ETA of 31 gives -1 and true.
            Date etaDateNextWaypoint = routeExecutionCalculator.calculateDateTimeFromStart(startTime,
                    currentStcRouteStatus.getEtaNextWayPoint());
            Date etaDateFinalWaypoint = routeExecutionCalculator.calculateDateTimeFromStart(startTime,
                    currentStcRouteStatus.getEtaFinalWayPoint());

            nextWayPoint.setBearing(currentStcRouteStatus.getBearingToNextWaypoint());
            nextWayPoint.setDistance(currentStcRouteStatus.getDistanceToNextWaypoint());
            nextWayPoint.setName(currentStcRouteStatus.getNextWaypoint().getName());
            nextWayPoint.setIndex(currentStcRouteStatus.getNextWaypoint().getIndex());

            nextWayPoint.setEta(routeExecutionCalculator.getEtaForNextWaypoint(currentStcRouteStatus, currentTime));
            finalWayPoint.setEta(routeExecutionCalculator.getEtaForFinalWaypoint(currentStcRouteStatus, currentTime));

            nextWayPoint.setOrdered(
                routeExecutionCalculator.getOrderedTime(startTime, currentStcRouteStatus.getNextWaypoint()));

            finalWayPoint.setOrdered(
                routeExecutionCalculator.getOrderedTime(startTime, currentStcRouteStatus.getFinalWaypoint()));

            nextWayPoint.setEtaInTime(
                routeExecutionCalculator.isEtaInTime(etaDateNextWaypoint, orderedDateNextWaypoint));

            finalWayPoint.setEtaInTime(
                routeExecutionCalculator.isEtaInTime(etaDateFinalWaypoint, orderedDateFinalWayPoint));

        }
        return currentRouteStatusDto;
    }

    /**
     * This is the single place the executing route is read, and every public method calls it
     * afresh.
     */
    private Route getExecutingRoute() {
        return routeExecutionService.getExecutingRoute();
    }
}
