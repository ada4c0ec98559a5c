/*
 * Runs one route at a time. executeRoute ends any running route, stores the new one, notifies
 * listeners and starts the waypoint traverser; endRouteExecution stops the traverser and announces
 * the end. Status queries read the traverser's active index and finished flag and hand them to the
 * status provider. A fair read/write lock keeps status reads apart from route changes, while the
 * synchronized methods serialize the other calls.
 */
package com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal;

import static com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.util.LoggingUtils.logDebug;
import static com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.util.LoggingUtils.routeToString;

import com.privivio.sitaware.tactical.comms.service.routeexecution.RouteExecutionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.CurrentRouteStatus;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.calculation.AverageSpeedProvider;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.util.ServiceHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Responsible for executing routes and providing current execution status.
 * Allows listeners to subscribe to route execution events.
 */
public class RouteExecutor implements RouteExecutionService {

	private static final Logger logger = LoggerFactory.getLogger(RouteExecutor.class);

	private final WayPointTraverser wayPointTraverser;
	private final RouteExecutionStatusProvider executionStatusProvider;
	private final AverageSpeedProvider averageSpeedProvider;
	/**
	 * Fairness keeps a waiting route change from being starved by a stream of status reads.
	 */
	private final ReadWriteLock routeExecutionLock = new ReentrantReadWriteLock(true);
	private final Lock setNewRouteLock = routeExecutionLock.writeLock();
	private final Lock calculateRouteStatusLock = routeExecutionLock.readLock();

	/**
	 * Copy-on-write allows adding or removing listeners during a notification loop, which iterates
	 * over the list as it stood when the loop began; duplicates are kept.
	 */
	private final List<RouteExecutionListener> executionListeners = new CopyOnWriteArrayList<>();
	private Route activeRoute;

	/**
	 * The status provider is registered first, so it hears each start and end before any listener
	 * added later.
	 */
	public RouteExecutor(ServiceHolder serviceHolder) {
		wayPointTraverser = new WayPointTraverser(serviceHolder);
		executionStatusProvider = new RouteExecutionStatusProvider(serviceHolder);
		averageSpeedProvider = serviceHolder.getSpeedTracker();
		addRouteExecutionListener(executionStatusProvider);
	}

	/**
	 * Registers no listener, so the given status provider learns of routes only if the caller adds
	 * it.
	 */
	RouteExecutor(
			WayPointTraverser wayPointTraverser,
			RouteExecutionStatusProvider executionStatusProvider,
			AverageSpeedProvider averageSpeedProvider) {
		this.wayPointTraverser = wayPointTraverser;
		this.executionStatusProvider = executionStatusProvider;
		this.averageSpeedProvider = averageSpeedProvider;
	}

	@Override
	public synchronized void executeRoute(Route route) {
		boolean startNotified = false;
		setNewRouteLock.lock();
		try {
			if (isExecuting()) {
				// The reentrant write lock allows this nested lock; listeners see the old route
				// end before the new one starts.
				endRouteExecution();
			}
			logDebug(logger, "Starting execution of route {}.", routeToString(route));
			activeRoute = route;
			notifyExecutionStarted();
			startNotified = true;
			wayPointTraverser.startTraversing(activeRoute.getWaypoints());
		} catch (RuntimeException e) {
			// A route that fails to start is not executing.
			activeRoute = null;
			if (startNotified) {
				notifyExecutionEnded();
			}
			throw e;
		} finally {
			setNewRouteLock.unlock();
		}
	}

	@Override
	public synchronized Route getExecutingRoute() {
		logDebug(logger, "Currently executing route is: {}", routeToString(activeRoute));
		return activeRoute;
	}

	@Override
	public synchronized void switchToWaypoint(int index) {
		if (!isExecuting()) {
			throw new IllegalStateException("Cannot switch to waypoint. No route is being executed.");
		}
		// Example: switching to 1 selects list position 0, the first waypoint.
		logDebug(logger, "Switching active waypoint index to {}.", index);
		// WayPointTraverser.moveTo uses zero based indexing while current route status contains one based index
		wayPointTraverser.moveTo(index - 1);
	}

	@Override
	public synchronized void endRouteExecution() {
		setNewRouteLock.lock();
		try {
			if (isExecuting()) {
				logDebug(logger, "Ending execution of route {}.", routeToString(activeRoute));
				activeRoute = null;
				wayPointTraverser.stopTraversing();
				notifyExecutionEnded();
			}
		} finally {
			setNewRouteLock.unlock();
		}
	}

	@Override
	public CurrentRouteStatus getCurrentStatus() {
		calculateRouteStatusLock.lock();
		try {
			if (activeRoute == null) {
				// Execution has not yet been started.
				return null;
			}
			logDebug(logger, "Retrieving current execution status for route {}.", routeToString(activeRoute));

			int activeWaypointIndex = wayPointTraverser.getActiveWaypointIndex();
			boolean isFinalWaypointReached = wayPointTraverser.isFinalWaypointReached();
			return executionStatusProvider.getRouteExecutionStatus(activeWaypointIndex, isFinalWaypointReached);
		} finally {
			calculateRouteStatusLock.unlock();
		}
	}

	@Override
	public synchronized int getAverageSpeed() {
		if (!isExecuting()) {
			throw new IllegalStateException("Cannot retrieve average speed. No route is being executed.");
		}
		int averageSpeed = averageSpeedProvider.getAverageSpeed();
		logDebug(logger, "Average speed: {} km/h.", averageSpeed);
		return averageSpeed;
	}

	@Override
	public synchronized double getDefaultDistanceBufferInMeters() {
		return executionStatusProvider.getDefaultDistanceBuffer();
	}

	private boolean isExecuting() {
		// Goes through getExecutingRoute, so every check also writes a debug line.
		return getExecutingRoute() != null;
	}

	public void addRouteExecutionListener(RouteExecutionListener listener) {
		executionListeners.add(listener);
	}

	public void removeRouteExecutionListener(RouteExecutionListener listener) {
		executionListeners.remove(listener);
	}

	/**
	 * Passes the route already stored in activeRoute, so it must be set before this call.
	 */
	private synchronized void notifyExecutionStarted() {
		for (RouteExecutionListener listener : executionListeners) {
			listener.executionStarted(activeRoute);
		}
	}

	private synchronized void notifyExecutionEnded() {
		for (RouteExecutionListener listener : executionListeners) {
			listener.executionEnded();
		}
	}
}
