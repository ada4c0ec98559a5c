/*
 * Builds the route execution service from four platform services: it wraps them in a
 * ServiceHolder, builds a RouteExecutor on that holder, and subscribes four holder components to
 * the executor's start and end events. getRouteExecutionService hands out that executor.
 * stopExecutionAndCleanup ends any running route and detaches those subscribers, after which the
 * getter returns null.
 */
package com.privivio.sitaware.tactical.comms.service.routeexecution.lib;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.RouteExecutionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.RouteExecutor;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.util.ServiceHolder;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

/**
 * Responsible for initialization of RouteExecutionService.
 */
public class RouteExecutionServiceInitializer {

	/**
	 * The executor and the listener registration share this holder, so the component instances
	 * added here are the same ones removed later.
	 */
	private final ServiceHolder serviceHolder;
	private RouteExecutor routeExecutor;

	public RouteExecutionServiceInitializer(ConfigurationService configurationService,
			PositionService positionService, UnitService unitService, FftService fftService) {

		serviceHolder = new ServiceHolder(configurationService, positionService, unitService, fftService);
		routeExecutor = new RouteExecutor(serviceHolder);
		registerRouteExecutionListeners();
	}

	public synchronized RouteExecutionService getRouteExecutionService() {
		return routeExecutor;
	}

	/**
	 * A second call does nothing, because the first call clears the executor reference.
	 */
	public synchronized void stopExecutionAndCleanup() {
		if (routeExecutor != null) {
			// Ending before unregistering lets the four components still receive executionEnded.
			routeExecutor.endRouteExecution();
			unregisterRouteExecutionListeners();
			routeExecutor = null;
		}
	}

	private void registerRouteExecutionListeners() {
		routeExecutor.addRouteExecutionListener(serviceHolder.getDistanceCalculator());
		routeExecutor.addRouteExecutionListener(serviceHolder.getEtaCalculator());
		routeExecutor.addRouteExecutionListener(serviceHolder.getSpeedTracker());
		routeExecutor.addRouteExecutionListener(serviceHolder.getSubordinatesPositionProvider());
	}

	private void unregisterRouteExecutionListeners() {
		routeExecutor.removeRouteExecutionListener(serviceHolder.getDistanceCalculator());
		routeExecutor.removeRouteExecutionListener(serviceHolder.getEtaCalculator());
		routeExecutor.removeRouteExecutionListener(serviceHolder.getSpeedTracker());
		routeExecutor.removeRouteExecutionListener(serviceHolder.getSubordinatesPositionProvider());
	}
}
