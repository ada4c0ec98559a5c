package com.privivio.sitaware.bm.routeexecution.internal.manager;

import com.privivio.sitaware.bm.application.api.sse.servicerunning.ServiceWatcherCallback;
import com.privivio.sitaware.bm.application.api.sse.servicerunning.ServiceWatcherUtil;
import com.privivio.sitaware.bm.routeexecution.internal.RouteExecutionSettings;
import com.privivio.sitaware.bm.routeexecution.internal.manager.api.RouteExecutionDisplay;
import com.privivio.sitaware.bm.routeexecution.internal.manager.api.RouteExecutionManager;
import com.privivio.sitaware.bm.routeexecution.internal.manager.api.RouteWaypointsRunner;
import com.privivio.sitaware.bm.routeexecution.internal.ui.RouteExecutionAlert;
import com.privivio.sitaware.bm.routeexecution.internal.util.RouteExecutionUtil;
import com.privivio.sitaware.bm.routeexecution.internal.util.StcConnectionChecker;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.routeexecution.RouteExecutionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.CurrentRouteStatus;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

/**
 * Implementation of information updater.
 *
 * <p>Periodically polls RouteExecutionService using the allocated worker thread,
 * then updates the route display with the responded data.
 */
public class RouteExecutionUpdater implements RouteWaypointsRunner {

    private static final ResourceManager RM = new ResourceManager(RouteExecutionUpdater.class);

    private final RouteExecutionService routeExecutionService;
    private final RouteGisManager routeGisManager;

    // JSE ScheduledExecutorService containing one thread (in a single worker thread)
    private final ScheduledExecutorService routeStatusUpdater;
    /**
     * A separate single-thread timer, so the threshold timer can still fire while the polling
     * thread is blocked in a service call.
     */
    private final ScheduledExecutorService timerEs;

    private volatile RouteExecutionDisplay routeDisplay;
    private volatile RouteExecutionManager routeExecutionManager;
    
    private ScheduledFuture statusPollingFuture;
    
    private final int refreshRate;
    private ServiceWatcherCallback callback;
    
    private volatile Route executingRoute;
    /**
     * -1 means no waypoint is known yet. It blocks next/previous and suppresses the
     * waypoint-reached sound until a poll sets it.
     */
    private volatile int activeWaypointIndex = -1;
    
    public RouteExecutionUpdater(RouteExecutionService routeExecutionService, RouteGisManager routeGisManager, ConfigurationService configService) {
        this.routeExecutionService = routeExecutionService;
        this.routeGisManager = routeGisManager;
        this.routeStatusUpdater = ExecutorServiceFactory.getScheduledExecutorService("Route Execution Status Updater", 1);
        this.timerEs = ExecutorServiceFactory.getScheduledExecutorService("Route Execution Poller Timer", 1);
        // The setting is in seconds, as it is used with TimeUnit.SECONDS, and must be an Integer.
        // A null fails on unboxing.
        this.refreshRate = configService.readSetting(RouteExecutionSettings.ROUTE_EXECUTION_CALCULATION_REFRESH_RATE);
    }
    
    /**
     * Starts the route execution updates.
     *
     * @param executingRoute the route to get updates for
     */
    public void start(Route executingRoute) {
        // Set before scheduling, because the first poll runs immediately and compares the
        // service's route against this one.
        this.executingRoute = executingRoute;
        // Enable route alert sound
        RouteExecutionAlert.activateRouteAlert();
        
        // Fixed delay means each poll starts refreshRate seconds after the previous one ended, and
        // the single thread never overlaps polls.
        statusPollingFuture = routeStatusUpdater.scheduleWithFixedDelay(this::pollCurrentRouteStatus,
                0, refreshRate, TimeUnit.SECONDS);
    }
    
    /**
     * Stop route updates.
     */
    public void stop() {
        if (statusPollingFuture != null) {
            // cancel(true) interrupts a poll in progress. Stop can also be reached from a poll
            // itself, through stopRouteExecution.
            statusPollingFuture.cancel(true);
            statusPollingFuture = null;
        }
        // Reset so a later route does not inherit the old index, and its first poll does not play
        // the next-waypoint sound.
        this.activeWaypointIndex = -1;
        // Disable route alert sound
        RouteExecutionAlert.stopRouteAlert();
    }
    
    /**
     * Sets the route display to show status updates on
     *
     * @param routeDisplay the route display to set
     */
    public void setRouteDisplay(RouteExecutionDisplay routeDisplay) {
        this.routeDisplay = routeDisplay;
    }
    
    /**
     * Sets the route execution manager to trigger stop of route execution,
     * if a route execution has been started from an external application.
     *
     * @param executionManager the application's route execution manager
     */
    public void setRouteExecutionManager(RouteExecutionManager executionManager) {
        this.routeExecutionManager = executionManager;
    }
    
    /**
     * Poll the route execution service for the current route status. The status is then
     * used to update the routeDisplay if present.
     */
    private void pollCurrentRouteStatus() {
        AtomicBoolean routeEnded = new AtomicBoolean();
        StcConnectionChecker.tryExecute(() -> {
            
            // Timer covering the executing-route query. It is cancelled once the query has
            // returned or thrown.
            ScheduledFuture<?> scheduledFuture = ServiceWatcherUtil.startThresholdExceededTimer(timerEs, callback);
            boolean routeHasChanged;
            try {
                routeHasChanged = executingRouteHasChanged();
            } finally {
                scheduledFuture.cancel(true);
            }
            
            // The route has been stopped or replaced by another one, so this route execution is stopped.
            if (routeHasChanged) {
                routeEnded.set(true);
                // Skips fetching status for a route that is no longer executing.
                stopRouteExecution();
                return;
            }
            
            CurrentRouteStatus currentStatus = routeExecutionService.getCurrentStatus();
            
            if (currentStatus != null) {
                int newActiveWaypointIndex = currentStatus.getNextWaypoint().getIndex() - 1;
                // Must run before the field is overwritten, because the check compares against the
                // previous index.
                notifyIfRouteHasSwitchedToNextWaypoint(newActiveWaypointIndex);
                activeWaypointIndex = newActiveWaypointIndex;
                
                updateRouteDisplay(currentStatus);
                
                SwingUtilities.invokeLater(() -> {
                    // Reads the field when the task runs on the event thread, so it shows the
                    // latest index, which may be newer than this poll's.
                    routeGisManager.activateWayPointByIndex(activeWaypointIndex);
                });
            }
            
        }).andIfConnectionAvailable(() -> {
            if (!routeEnded.get()) {
                enableRouteDisplayAndActivateAlerts();
            }
        })
          .orIfConnectionWasLost(this::disableRouteDisplayAndStopAlerts);
    }
    
    /**
     * Switches to the next waypoint in the route
     */
    @Override
    public void nextWayPoint() {
        // Runs on the polling thread, so waypoint moves are serialized with polls that read and
        // write activeWaypointIndex.
        routeStatusUpdater.execute(() -> {
            if (hasNextWayPoint() && StcConnectionChecker.isConnectionAvailable()) {
                moveTo(activeWaypointIndex + 1);
            }
        });
    }
    
    /**
     * Switches to the previous waypoint in route
     */
    @Override
    public void previousWayPoint() {
        routeStatusUpdater.execute(() -> {
            if (hasPreviousWayPoint() && StcConnectionChecker.isConnectionAvailable()) {
                moveTo(activeWaypointIndex - 1);
            }
        });
    }
    
    /**
     * @return true if route execution has a next waypoint
     */
    private boolean hasNextWayPoint() {
        // With 4 waypoints, the last index is 3, so next is allowed from indexes 0 to 2. With no
        // route, the last index is -1 and next is never allowed.
        return activeWaypointIndex >=0 && activeWaypointIndex < getLastWaypointIndex();
    }
    
    /**
     * @return true if route execution has a previous waypoint
     */
    private boolean hasPreviousWayPoint() {
        return activeWaypointIndex > 0;
    }
    
    /**
     * @return index of last waypoint in execution route or -1 if no route is being executed
     */
    private int getLastWaypointIndex() {
        return executingRoute != null ? executingRoute.getWaypoints().size() - 1 : -1;
    }
    
    /**
     * Sends move to waypoint request
     *
     * @param newActiveWaypointIndex Index of the waypoint to jump to.
     */
    private void moveTo(int newActiveWaypointIndex) {
        StcConnectionChecker.tryExecute(() -> {
            // The service expects one-based waypoint numbers, so panel index 2 is sent as 3.
            routeExecutionService.switchToWaypoint(newActiveWaypointIndex + 1);
            
            updateRouteDisplay(routeExecutionService.getCurrentStatus());
        
            // The index is set after the switch. The next poll therefore sees no forward step and
            // plays no sound for a manual move.
            activeWaypointIndex = newActiveWaypointIndex;
            SwingUtilities.invokeLater(() -> routeGisManager.activateWayPointByIndex(activeWaypointIndex));
        });
    }
    
    /**
     * Update the current status shown on the map with the current route status.
     * The current status is undefined when it is unavailable, i.e. when communication with the stc is lost.
     *
     * @param routeStatus the route status to update with
     */
    private void updateRouteDisplay(CurrentRouteStatus routeStatus) {
        if (routeDisplay != null && routeStatus != null) {
            // Average speed is fetched from the service on every display update rather than
            // cached.
            routeDisplay.update(routeStatus, routeExecutionService.getAverageSpeed());
        }
    }
    
    /**
     * Marks route infobox as disabled and stop route alert sound
     * if communication with stc is lost.
     */
    private void disableRouteDisplayAndStopAlerts() {
        // The callback is told first, before the display and the alert sound are changed.
        notifyCallback(false);
        
        if (routeDisplay != null) {
            routeDisplay.disable();
        }
        
        // Disable route alert sound
        RouteExecutionAlert.stopRouteAlert();
    }
    
    /**
     * Marks route infobox as enabled and start route alert sound
     * if communication with stc is available.
     */
    private void enableRouteDisplayAndActivateAlerts() {
        notifyCallback(true);
        
        if (routeDisplay != null) {
            routeDisplay.enable();
        }
        
        // Enable route alert sound
        RouteExecutionAlert.activateRouteAlert();
    }
    
    /**
     * Notifies callback about service availability
     *
     * @param available true if route execution service is available
     */
    private void notifyCallback(boolean available) {
        if (callback != null) {
            callback.serviceAvailable(available);
        }
    }
    
    /**
     * Plays a sound alert that the route has switched to the next waypoint.
     *
     * @param newActiveWaypointIndex the active way point index.
     */
    private void notifyIfRouteHasSwitchedToNextWaypoint(int newActiveWaypointIndex) {
        if (hasChangedToNextWaypoint(newActiveWaypointIndex)) {
            RouteExecutionUtil.playSound();
        }
    }
    
    /**
     * @return true if our route has moved to its next waypoint.
     */
    private boolean hasChangedToNextWaypoint(int newActiveWaypointIndex) {
        // Only a forward step of exactly one counts. For example, 2 to 3 plays the sound, while -1
        // to 0, 2 to 4 and 3 to 2 do not.
        return activeWaypointIndex >= 0 && newActiveWaypointIndex == activeWaypointIndex + 1;
    }
    
    /**
     * @return true if our route is no longer being executed.
     */
    private boolean executingRouteHasChanged() {
        return !RouteExecutionUtil.routesEqual(executingRoute, routeExecutionService.getExecutingRoute());
    }
    
    /**
     * Stops route execution.
     */
    private void stopRouteExecution() {
        
        if (routeExecutionManager != null) {
            // false, because the service has already stopped or switched routes, and ending it
            // here would stop a route started elsewhere.
            routeExecutionManager.stopExecution(false);
            // Choose the message depending on whether another route is now being executed
            String alertMessage = routeExecutionService.getExecutingRoute() == null ?
                    RM.getString("RouteExecution.ExecutionStopped.Alert") :
                    RM.getString("RouteExecution.AnotherRouteStarted.Alert");
            UIAlerts.showAlert(alertMessage, UIAlerts.ALERT_TYPE.WARNING);
        }
    }

    /**
     * Set the service availability callback
     */
    public void setCallback(ServiceWatcherCallback callback) {
        this.callback = callback;
    }
}
