/*
 * Assembles a CurrentRouteStatus snapshot for the executing route. It reads the distance, bearing
 * and ETA calculators and the subordinate positions provider taken from a ServiceHolder. The
 * executor registers it as a listener, so executionStarted and executionEnded set and clear the
 * route that every status query reads. getRouteExecutionStatus takes the active waypoint index and
 * a finished flag, picks distance and bearing methods by how far own position is from the route,
 * fills the status, then appends alerts.
 */
package com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal;

import static com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.util.LoggingUtils.logDebug;
import static com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.util.LoggingUtils.pointToString;
import static com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.util.RouteExecutionAssertionUtils.assertWaypointIndexInRange;

import com.privivio.sitaware.framework.utility.types.GeoPosition;
import com.privivio.sitaware.framework.utility.util.UnitConversionUtil;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.CurrentRouteStatus;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.ObjectFactory;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Point;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.RouteAlert;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.RouteAlertParameter;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Waypoint;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.calculation.BearingCalculator;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.calculation.DistanceCalculator;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.calculation.ETACalculator;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.subordinates.SubordinatePositionsProvider;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.util.Duration;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.util.ServiceHolder;

import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Responsible for calculating and providing status of current route execution.
 * Uses calculators to access calculated positional data about current route execution.
 */
class RouteExecutionStatusProvider implements RouteExecutionListener {

	private static final Logger logger = LoggerFactory.getLogger(RouteExecutionStatusProvider.class);

	/**
	 * Stands in for the route's own distance buffer when that is null, both when choosing distance
	 * and bearing methods and for the TOO_FAR_AWAY_FROM_ROUTE_DEFAULT alert.
	 */
	private static final double DEFAULT_DISTANCE_BUFFER_METERS = 100;
	private final BearingCalculator bearingCalculator;
	private final DistanceCalculator distanceCalculator;
	private final ETACalculator etaCalculator;
	private final SubordinatePositionsProvider subordinatePositionsProvider;
	/**
	 * Null while no route is executing; the private helpers that read it are reached only through
	 * getRouteExecutionStatus, after its null check.
	 */
	private Route executingRoute;

	RouteExecutionStatusProvider(ServiceHolder serviceHolder) {
		this.subordinatePositionsProvider = serviceHolder.getSubordinatesPositionProvider();
		this.distanceCalculator = serviceHolder.getDistanceCalculator();
		this.bearingCalculator = serviceHolder.getBearingCalculator();
		this.etaCalculator = serviceHolder.getEtaCalculator();
	}

	void setExecutingRoute(Route route) {
		executingRoute = route;
	}

	/**
	 * Returns null without a route; otherwise the index must lie between 0 and the last list
	 * position, and the last waypoint in the list is always reported as the final one.
	 */
	CurrentRouteStatus getRouteExecutionStatus(int activeWaypointIndex, boolean isFinalWaypointReached) {
		if (executingRoute == null) {
			return null;
		}

		List<Waypoint> waypoints = executingRoute.getWaypoints();
		assertWaypointIndexInRange(activeWaypointIndex, 0, waypoints.size() -1);
		Waypoint activeWaypoint = waypoints.get(activeWaypointIndex);
		Waypoint finalWaypoint = waypoints.get(waypoints.size() - 1);

		Integer distanceToNextWaypoint = getDistanceToWaypoint(activeWaypoint);
		Integer distanceToFinalWaypoint = getDistanceToWaypoint(finalWaypoint);

		Integer etaForNextWaypoint = etaCalculator.getEtaFor(activeWaypoint);
		Integer etaForFinalWaypoint = etaCalculator.getEtaFor(finalWaypoint);

		Integer bearingToNextWaypoint = getBearingToWaypoint(activeWaypoint);
		// Own position is only logged here and does not enter the returned status.
		GeoPosition ownPosition = bearingCalculator.getOwnPosition();

		logDebug(logger, "Active waypoint index: {} of {}.", activeWaypoint.getIndex(), finalWaypoint.getIndex());
		logDebug(logger, "Distance to active waypoint: {} meters.", distanceToNextWaypoint);
		logDebug(logger, "Distance to final waypoint: {} meters.", distanceToFinalWaypoint);
		logDebug(logger, "ETA for active waypoint: {} minutes.", etaForNextWaypoint);
		logDebug(logger, "ETA for final waypoint: {} minutes.", etaForFinalWaypoint);
		logDebug(logger, "Bearing to active waypoint: {} mils.", degreesToMils(bearingToNextWaypoint));
		logDebug(logger, "Own track position: {}.", pointToString(ownPosition));

		CurrentRouteStatus routeStatus = new CurrentRouteStatus();

		routeStatus.setNextWaypoint(activeWaypoint);
		routeStatus.setFinalWaypoint(finalWaypoint);

		routeStatus.setDistanceToNextWaypoint(distanceToNextWaypoint);
		routeStatus.setDistanceToFinalWaypoint(distanceToFinalWaypoint);

		routeStatus.setEtaNextWayPoint(etaForNextWaypoint);
		routeStatus.setEtaFinalWayPoint(etaForFinalWaypoint);

		routeStatus.setBearingToNextWaypoint(bearingToNextWaypoint);

		// Alerts come last because the schedule check reads the next waypoint and its ETA back
		// from the status filled above.
		addRouteAlertsIfAny(routeStatus, isFinalWaypointReached);

		return routeStatus;
	}

	/**
	 * Example with no route buffer, so 100 m: a closest distance of 40 m uses getBearingTo, while
	 * 100 m or 150 m uses getBearingDirectlyTo; a null closest distance also falls back to
	 * getBearingTo.
	 */
	private Integer getBearingToWaypoint(Waypoint activeWaypoint) {
		if (distanceCalculator.getClosestDistanceToRouteFromOwnPosition() != null) {
			return distanceCalculator.getClosestDistanceToRouteFromOwnPosition() < getDistanceBufferToUse() ?
					bearingCalculator.getBearingTo(activeWaypoint) :
					bearingCalculator.getBearingDirectlyTo(activeWaypoint);
		}
		return bearingCalculator.getBearingTo(activeWaypoint);
	}

	/**
	 * Same rule and threshold as the bearing choice, so the reported distance and bearing always
	 * switch methods together.
	 */
	private Integer getDistanceToWaypoint(Waypoint activeWaypoint) {
		if (distanceCalculator.getClosestDistanceToRouteFromOwnPosition() != null) {
			return distanceCalculator.getClosestDistanceToRouteFromOwnPosition() < getDistanceBufferToUse() ?
					distanceCalculator.getDistanceTo(activeWaypoint) :
					distanceCalculator.getAirDistanceTo(activeWaypoint);
		}
		return distanceCalculator.getDistanceTo(activeWaypoint);
	}

	private double getDistanceBufferToUse() {
		if (executingRoute.getDistanceBuffer() == null) {
			return DEFAULT_DISTANCE_BUFFER_METERS;
		}
		return executingRoute.getDistanceBuffer();
	}

	private String degreesToMils(Integer bearingToNextWaypoint) {
		return bearingToNextWaypoint == null
				? null
				: UnitConversionUtil.degreesToMilsString(bearingToNextWaypoint);
	}

	/**
	 * Alerts are appended in this order and can coexist, for example a schedule alert together
	 * with ROUTE_HAS_ENDED.
	 */
	private void addRouteAlertsIfAny(CurrentRouteStatus routeStatus, boolean wasFinalWaypointReached) {
		addAlertIfOutOfScheduledTime(routeStatus);
		addAlertIfTooFarAwayFromRoute(routeStatus);
		addAlertIfSubordinateOffRoute(routeStatus);
		addAlertIfRouteIsFinished(routeStatus, wasFinalWaypointReached);
		addAlertIfTooFarAwayFromRouteDefault(routeStatus);
	}

	/**
	 * Fires only when the route has no buffer of its own, and already at exactly 100 m, whereas
	 * TOO_FAR_AWAY_FROM_ROUTE needs the distance to strictly exceed the route's buffer.
	 */
	private void addAlertIfTooFarAwayFromRouteDefault(CurrentRouteStatus routeStatus) {
		if (executingRoute.getDistanceBuffer() == null
				&& distanceCalculator.getClosestDistanceToRouteFromOwnPosition() != null
				&& distanceCalculator.getClosestDistanceToRouteFromOwnPosition() >= DEFAULT_DISTANCE_BUFFER_METERS) {
			routeStatus.getAlert().add(routeAlertForType("TOO_FAR_AWAY_FROM_ROUTE_DEFAULT"));
		}
	}

	/**
	 * Adds nothing if the ETA, the planned ETA or the route time buffer is null. Example with a 5
	 * minute buffer and a planned 30 minutes: an ETA of 20 gives 10 > 5 and AHEAD_SCHEDULED_TIME,
	 * an ETA of 40 gives BEHIND_SCHEDULED_TIME, and an ETA of 27 gives no alert.
	 */
	private void addAlertIfOutOfScheduledTime(CurrentRouteStatus routeStatus) {
		Integer etaInMinutes = routeStatus.getEtaNextWayPoint();
		Duration waypointEta = etaInMinutes == null ? null : Duration.ofMinutes(etaInMinutes);
		Duration plannedWaypointEta = etaCalculator.getPlannedEta(routeStatus.getNextWaypoint());

		BigInteger timeBuffer = executingRoute.getTimeBuffer();
		if (waypointEta != null && plannedWaypointEta != null && timeBuffer != null) {

			if (plannedWaypointEta.subtract(waypointEta).toMinutes() > timeBuffer.doubleValue()) {
				routeStatus.getAlert().add(routeAlertForType("AHEAD_SCHEDULED_TIME"));
				logDebug(logger, "ETA Alert: ahead scheduled time more than {} mins!", timeBuffer.doubleValue());
			} else if (waypointEta.subtract(plannedWaypointEta).toMinutes() > timeBuffer.doubleValue()) {
				routeStatus.getAlert().add(routeAlertForType("BEHIND_SCHEDULED_TIME"));
				logDebug(logger, "ETA Alert: behind scheduled time more than {} mins!", timeBuffer.doubleValue());
			}
		}
	}

	/**
	 * Uses only the route's own buffer, so a null buffer adds nothing here;
	 * addAlertIfTooFarAwayFromRouteDefault covers that case.
	 */
	private void addAlertIfTooFarAwayFromRoute(CurrentRouteStatus routeStatus) {

		Double distanceToRoute = distanceCalculator.getClosestDistanceToRouteFromOwnPosition();
		Double distanceBuffer = executingRoute.getDistanceBuffer();

		if (distanceToRoute != null && distanceBuffer != null &&
				distanceToRoute > distanceBuffer) {
			routeStatus.getAlert().add(routeAlertForType("TOO_FAR_AWAY_FROM_ROUTE"));
			logDebug(
					logger, "Distance Alert: own track away from route more than {} meters!",
					distanceBuffer);
		}
	}

	/**
	 * Gathers every subordinate whose closest distance to the route exceeds the route's buffer
	 * into one SUBORDINATE_OFF_ROUTE alert, with one CALLSIGN parameter each, in map iteration
	 * order. With no route buffer, no subordinates or only null distances, nothing is added.
	 */
	private void addAlertIfSubordinateOffRoute(CurrentRouteStatus routeStatus) {

		Map<String, Point> subordinatePositions = subordinatePositionsProvider.getSubordinatePositions();
		Double distanceBuffer = executingRoute.getDistanceBuffer();

		List<String> subordinatesCallsigns = new LinkedList<>();
		for (Map.Entry<String, Point> subordinatePosition : subordinatePositions.entrySet()) {
			Point position = subordinatePosition.getValue();
			String callsign = subordinatePosition.getKey();

			Double distanceToRoute = distanceCalculator.getClosestDistanceToRouteFromPosition(position);

			if (distanceToRoute != null && distanceBuffer != null &&
					distanceToRoute > distanceBuffer) {
				subordinatesCallsigns.add(callsign);
			}
		}

		if (!subordinatesCallsigns.isEmpty()) {
			RouteAlert alert = routeAlertForType("SUBORDINATE_OFF_ROUTE");
			routeStatus.getAlert().add(alert);
			for (String callsign : subordinatesCallsigns) {
				alert.getParameters().add(newRouteAlertParameter("CALLSIGN", callsign));
			}
			logDebug(
					logger, "Distance Alert: subordinate(s) away from route more than {} meters!",
					distanceBuffer);
		}
	}

	private void addAlertIfRouteIsFinished(CurrentRouteStatus routeStatus, boolean wasFinalWaypointReached) {
		if (wasFinalWaypointReached) {
			routeStatus.getAlert().add(routeAlertForType("ROUTE_HAS_ENDED"));
		}
	}

	/**
	 * Each call creates a new alert, so no two alerts in a status share an instance.
	 */
	private RouteAlert routeAlertForType(String type) {
		RouteAlert routeAlert = new ObjectFactory().createRouteAlert();
		routeAlert.setAlertType(type);
		return routeAlert;
	}

	private RouteAlertParameter newRouteAlertParameter(String key, String value) {
		RouteAlertParameter parameter = new ObjectFactory().createRouteAlertParameter();
		parameter.setKey(key);
		parameter.setValue(value);
		return parameter;
	}

	@Override
	public void executionStarted(Route route) {
		setExecutingRoute(route);
	}

	@Override
	public void executionEnded() {
		setExecutingRoute(null);
	}

	/**
	 * A fixed value that ignores any route's own buffer;
	 * RouteExecutor.getDefaultDistanceBufferInMeters exposes it.
	 */
	public double getDefaultDistanceBuffer() {
		return DEFAULT_DISTANCE_BUFFER_METERS;
	}
}
