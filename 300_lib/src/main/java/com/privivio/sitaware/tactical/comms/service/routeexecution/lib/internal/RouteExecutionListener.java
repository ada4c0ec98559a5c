/*
 * Callbacks the executor sends to subscribers when a route starts executing and when it ends.
 */
package com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal;

import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;

/**
 * Listener for route execution events.
 */
public interface RouteExecutionListener {

	void executionStarted(Route route);

	void executionEnded();
}
