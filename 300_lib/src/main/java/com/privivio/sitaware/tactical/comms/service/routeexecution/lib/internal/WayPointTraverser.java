package com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal;

import com.google.common.collect.Lists;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.position.PositionStatus;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Waypoint;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.calculation.DistanceCalculator;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.util.LoggingUtils;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.util.RouteExecutionAssertionUtils;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.util.ServiceHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracks which waypoint of a route is active by checking own position against the waypoints on a
 * fixed-rate task. All state is guarded by this object's monitor, and the scheduled task only
 * calls the synchronized traverse.
 */
class WayPointTraverser {

    private static final Logger logger = LoggerFactory.getLogger(WayPointTraverser.class);

    private final ScheduledExecutorService traversingExecutorService;
    private ScheduledFuture<?> traversingFuture;

    // configuration parameters
    private final long refreshRate;
    private final DistanceCalculator distanceCalculator;
    private final PositionService positionService;
    private final int waypointDistanceTolerance;

    // non-constants
    private List<Waypoint> waypoints;
    /**
     * -1 means not traversing. It is set to the closest waypoint on start and reset to -1 on stop.
     */
    private int activeWaypointIndex = -1;
    /**
     * Becomes true once the final waypoint is active when a waypoint is reached. It is reset only
     * by stopTraversing.
     */
    private final AtomicBoolean finalWaypointReached = new AtomicBoolean(false);
    /**
     * Fix availability seen on the previous tick. Each tick compares it with the current status to
     * detect the position coming back.
     */
    private final AtomicBoolean isPositionAvailable = new AtomicBoolean(false);

    /**
     * Creates a traverser with a new fixed rate traversing executor service.
     *
     * @param serviceHolder holding services that are used by route execution
     */
    WayPointTraverser(ServiceHolder serviceHolder) {
        // A single worker thread, so two traversing ticks never run at the same time.
        this(ExecutorServiceFactory.getScheduledExecutorService("Route Waypoint Traverser", 1), serviceHolder);
    }

    /**
     * Creates a traverser with the provided traversing executor service.
     *
     * @param traversingExecutorService service that executes the traversing task
     * @param serviceHolder holding services that are used by route execution
     */
    WayPointTraverser(ScheduledExecutorService traversingExecutorService, ServiceHolder serviceHolder) {
        this.traversingExecutorService = traversingExecutorService;

        // Compared with getDistanceTo, which returns meters along the route. The refresh rate
        // below is in seconds because the task is scheduled with TimeUnit.SECONDS.
        this.waypointDistanceTolerance = serviceHolder.getConfiguration().getWaypointDistanceTolerance();
        this.refreshRate = serviceHolder.getConfiguration().getCalculationRefreshRate();
        this.distanceCalculator = serviceHolder.getDistanceCalculator();
        this.positionService = serviceHolder.getPositionService();
    }

    /**
     * Sets the waypoints that should be traversed, initializes the active waypoint and schedules the traversing
     * task with a fixed interval.
     *
     * @param waypoints all waypoints along the route.
     */
    synchronized void startTraversing(List<Waypoint> waypoints) {
        // Fails if waypoints is already set, so start cannot be called twice without a stop in
        // between.
        RouteExecutionAssertionUtils.assertNotCurrentlyTraversing(this.waypoints);

        // The list must be non-empty, because the calculator asserts it; only then are the
        // waypoints kept. Without an own position this gives index 0.
        int closestWaypointIndex = distanceCalculator.getIndexOfClosestWaypoint(waypoints);

        // A read-only view of the caller's list. Changes the caller makes to that list still show
        // through here.
        this.waypoints = Collections.unmodifiableList(waypoints);
        activeWaypointIndex = closestWaypointIndex;

        // initialize position availability flag. Assume position is available on the first activation
        isPositionAvailable.set(true);

        // start traversing task at fixed interval
        traversingFuture = traversingExecutorService.scheduleAtFixedRate(new TraversingRunnable(),0,
                refreshRate, TimeUnit.SECONDS);
    }

    /***
     * Sets the active waypoint to the closest one when the position reappears; otherwise checks the waypoints along
     * the route but prioritized so the ones that are closest to the active waypoint are checked first.
     * If there are no waypoints, this method does nothing.
     */
    private synchronized void traverse() {
        // Null between stop and the next start. A tick that waited on the monitor during
        // stopTraversing returns here.
        if (waypoints == null) {
            return;
        }

        // This must run on every tick, even when the result is not used, because it updates the
        // availability flag. Placing it first in the chain guarantees that.
        if (positionReappeared()) {
            // this could lead to waypoint "jumping" in some situations. This is a conscious design decision, as the user would
            // rather be aware of his surroundings than following a wrong waypoint
            setActiveWaypointIndexToClosestWaypoint();

        } else if (isPositionAvailable.get()) {
            // check waypoints sorted by priority
            for (Waypoint waypoint : prioritisedWaypoints(waypoints)) {
                // The first match in priority order wins, so a nearby waypoint ahead of the active
                // one is taken before one behind it.
                if (isWaypointWithinTollerance(waypoint)) {
                    // The waypoint after the one reached becomes active. If the final waypoint is
                    // reached, it stays active.
                    activateWaypointNextTo(waypoint);
                    return;
                }
            }
        }
    }

    /**
     * Order waypoints along the route so the ones that are closest to the active waypoint are checked first.
     * The general approach is to iterate the route in two directions. One forward and one backward from the active
     * waypoint.
     *
     * Example:
     * A single route contains 10 waypoints. This is the order of the traversed waypoints with the active waypoint
     * e.g.5:
     *
     *      [5,6,7,8,9,4,3,2,1,0]
     *
     * @param waypoints all waypoints along the route
     * @return waypoints ordered by active waypoint (prioritized)
     */
    List<Waypoint> prioritisedWaypoints(List<Waypoint> waypoints) {
        // activeWaypointIndex must be in 0..size, because subList throws on -1. Example: 4
        // waypoints with active 1 gives [1,2,3,0].
        List<Waypoint> prioritisedWaypoints = new ArrayList<>();
        // add all waypoints from the active waypoint until the end
        prioritisedWaypoints.addAll(waypoints.subList(activeWaypointIndex, waypoints.size()));
        // add all waypoints back to the beginning, but this time in oposite order
        prioritisedWaypoints.addAll(Lists.reverse(waypoints.subList(0, activeWaypointIndex)));

        return prioritisedWaypoints;
    }

    /**
     * Moves to a waypoint that is found to be nearby and activates the waypoint following it.
     *
     * @param waypoint waypoint which is nearby
     */
    private void activateWaypointNextTo(Waypoint waypoint) {
        // indexOf returns the first equal element, so equal waypoints resolve to the earliest
        // index.
        moveTo(waypoints.indexOf(waypoint));
        activateNextWaypoint();
    }

    /**
     * Checks if the waypoint is within the distance tollerance to the current own posiiton.
     *
     * @param waypoint the waypoint
     * @return true if the waypoint is within tollerance; otherwise false
     */
    private boolean isWaypointWithinTollerance(Waypoint waypoint) {
        // Null when own position is unavailable, which counts as not within tolerance.
        Integer distanceToWaypoint = distanceCalculator.getDistanceTo(waypoint);
        return distanceToWaypoint != null && distanceToWaypoint <= waypointDistanceTolerance;
    }

    /**
     * Cancels the traversing task and clears the state of the traverser.
     */
    synchronized void stopTraversing() {
        // Fails if not started, so a second stop without a start fails here.
        RouteExecutionAssertionUtils.assertCurrentlyTraversing(waypoints);

        waypoints = null;
        activeWaypointIndex = -1;
        finalWaypointReached.set(false);
        isPositionAvailable.set(false);
        traversingFuture.cancel(true);
        traversingFuture = null;
    }

    /**
     * Moves traverser forward or back to the waypoint with the given index.
     *
     * @see WayPointTraverser#activateNextWaypoint
     * @param waypointIndex index of the waypoint to make active
     */
    synchronized void moveTo(int waypointIndex) {
        RouteExecutionAssertionUtils.assertCurrentlyTraversing(waypoints);
        // Both bounds are inclusive, so the valid range is 0 to size-1.
        RouteExecutionAssertionUtils.assertWaypointIndexInRange(waypointIndex, 0, waypoints.size() - 1);

        activeWaypointIndex = waypointIndex;
    }

    /**
     * @return the index of the active waypoint on the route.
     */
    synchronized int getActiveWaypointIndex() {
        return activeWaypointIndex;
    }

    /**
     * Logs the reached waypoint and advances the active index by one, never past the last
     * waypoint.
     */
    private synchronized void activateNextWaypoint() {
        //waypoint has been reached before so we only deal with the last waypoint when first reached
        //No other waypoint will be able to get reached before we reach the last one
        boolean isFinalWaypointActivated = isFinalWaypointActivated();
        // getAndSet stores whether the final waypoint is active now. The log is skipped only when
        // the final waypoint was already reached and is still active, so repeated ticks there log
        // once.
        if (!finalWaypointReached.getAndSet(isFinalWaypointActivated) || !isFinalWaypointActivated) {
            // Logged as 1-based, so active index 2 is reported as 3.
            LoggingUtils.logDebug(logger, "Waypoint with index {} is reached.", activeWaypointIndex + 1);
        }

        // Advance to the next waypoint unless the final one is active
        if (waypoints != null && activeWaypointIndex < waypoints.size() - 1) {
            // At the last index nothing changes, so the final waypoint stays active.
            activeWaypointIndex += 1;
        }
    }

    /**
     * Not synchronized; the atomic flag gives a consistent read without the monitor.
     */
    boolean isFinalWaypointReached() {
        return finalWaypointReached.get();
    }

    /**
     * Check if position availability has changed. In order for this to be detected, {@link
     * #positionReappeared()} has to be invoked frequently, regardless if this value is used.
     *
     * @return true if position was not available before and is now available; otherwise false
     */
    private boolean positionReappeared() {
        // Any status other than FIX_AVAILABLE counts as no position.
        boolean isPositionAvailableNow = PositionStatus.FIX_AVAILABLE.equals(positionService.getStatus());
        // True only on a change from unavailable to available. Start sets the flag to true, so the
        // first tick after start does not report a reappearance.
        return !isPositionAvailable.getAndSet(isPositionAvailableNow) && isPositionAvailableNow;
    }

    private synchronized void setActiveWaypointIndexToClosestWaypoint() {
        // Index chosen by the calculator. It is 0 when own position is unavailable.
        activeWaypointIndex = distanceCalculator.getIndexOfClosestWaypoint(waypoints);
    }

    private synchronized boolean isFinalWaypointActivated() {
        return waypoints != null && activeWaypointIndex == waypoints.size() - 1;
    }

    /**
     * The runnable task that is scheduled at fixed rate in {@link #startTraversing(List)}.
     */
    private class TraversingRunnable implements Runnable {
        /**
         * Runs on the traverser's executor thread. All work happens under the traverser's monitor
         * through traverse.
         */
        @Override
        public void run() {
            traverse();
        }
    }

}
