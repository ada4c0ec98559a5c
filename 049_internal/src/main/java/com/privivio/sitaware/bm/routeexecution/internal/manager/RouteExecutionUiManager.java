package com.privivio.sitaware.bm.routeexecution.internal.manager;

import com.privivio.sitaware.bm.routeexecution.internal.manager.api.RouteExecutionDisplay;
import com.privivio.sitaware.bm.routeexecution.internal.manager.api.RouteWaypointsRunner;
import com.privivio.sitaware.bm.routeexecution.internal.manager.helper.RouteAlertGenerator;
import com.privivio.sitaware.bm.routeexecution.internal.manager.helper.RouteBearingCalculator;
import com.privivio.sitaware.bm.routeexecution.internal.manager.helper.RouteEtaCalculator;
import com.privivio.sitaware.bm.routeexecution.internal.ui.RouteExecutionAlert;
import com.privivio.sitaware.bm.routeexecution.internal.ui.RouteExecutionTopPanel;
import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.model.RouteDetailsModel;
import com.privivio.sitaware.bm.routeexecution.internal.ui.infolabel.WayPointsSlidingPanel;
import com.privivio.sitaware.bm.routeexecution.internal.util.LastKnownValueHolder;
import com.privivio.sitaware.bm.routeexecution.internal.util.RouteExecutionUtil;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBar;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.CurrentRouteStatus;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;

import javax.swing.SwingUtilities;

import org.osgi.framework.BundleContext;

/**
 * Implementation of the route execution display.
 * <p>
 * The class is responsible for handling UI
 */
public class RouteExecutionUiManager implements RouteExecutionDisplay {

    private final RouteWaypointsRunner waypointsRunner;
    private final RouteBearingCalculator bearingCalculator;

    /**
     * Volatile because show() writes these on the caller's thread while update tasks read them on
     * the Swing event thread.
     */
    private volatile RouteEtaCalculator etaCalculator;
    private volatile RouteAlertGenerator alertGenerator;

    /**
     * Assigned on the Swing event thread by the task the constructor posts. Show and hide tasks
     * are posted later, and the event queue runs tasks in order, so they find it set.
     */
    private RouteExecutionTopPanel slidingPanelHolder;
    private WayPointsSlidingPanel slidingPanel;

    /**
     * Only read and written inside tasks running on the Swing event thread.
     */
    private LastKnownValueHolder<CurrentRouteStatus> routeStatusValueHolder;
    private LastKnownValueHolder<Integer> averageSpeedValueHolder;

    public RouteExecutionUiManager(RouteWaypointsRunner waypointsRunner, RouteBearingCalculator bearingCalculator,
                                   StatusBar statusBar, BundleContext bundleContext) {
        this.waypointsRunner = waypointsRunner;
        this.bearingCalculator = bearingCalculator;
        this.routeStatusValueHolder = new LastKnownValueHolder<>();
        this.averageSpeedValueHolder = new LastKnownValueHolder<>();
        RouteExecutionAlert.init();
        registerInfoLabel(statusBar, bundleContext);
    }

    /**
     * Registers the route execution info label in the status bar
     *
     * @param statusBar the status bar
     * @param bundleContext the bundle context
     */
    private void registerInfoLabel(StatusBar statusBar, BundleContext bundleContext) {
        SwingUtilities.invokeLater(() -> {
            this.slidingPanelHolder = new RouteExecutionTopPanel();
            // The panel is built on the Swing event thread, but the status bar registration is
            // handed off to the main executor.
            ExecutorServiceFactory.getMainExecutorService().execute(() -> RouteExecutionUtil.registerInfoLabel(slidingPanelHolder, statusBar, bundleContext));
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void show(Route executingRoute, RouteDetailsModel routeDetails) {
        // New calculators are created for every shown route, so ETA and alert state from an
        // earlier route is not carried over.
        this.etaCalculator = new RouteEtaCalculator(routeDetails);
        this.alertGenerator = new RouteAlertGenerator(routeDetails);

        SwingUtilities.invokeLater(() -> {
            // A new panel is built for each route. Updates posted after this task run against the
            // new panel.
            this.slidingPanel = new WayPointsSlidingPanel(executingRoute, waypointsRunner);
            slidingPanelHolder.showPanel(slidingPanel);
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void hide() {
        SwingUtilities.invokeLater(() -> {
            slidingPanelHolder.hidePanel();
            slidingPanelHolder.disposePanel();
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(final CurrentRouteStatus currentRouteStatus, final Integer averageSpeed) {
        SwingUtilities.invokeLater(() -> {
            // When a refresh passes null, the holder returns the previously stored value, and
            // isLastKnownValueUsed then reports that case.
            CurrentRouteStatus lastKnownRouteStatus = routeStatusValueHolder.setAndGet(currentRouteStatus);
            Integer lastKnownAverageSpeed = averageSpeedValueHolder.setAndGet(averageSpeed);
            // This must read the flag after setAndGet, because it describes the value just
            // returned. It selects a last known position for the bearing.
            updateRouteStatus(lastKnownRouteStatus, routeStatusValueHolder.isLastKnownValueUsed());
            updateAverageSpeed(lastKnownAverageSpeed);
        });
    }

    /**
     * Updates the sliding panel with the new route status and generates appropriate alerts if needed
     */
    private void updateRouteStatus(final CurrentRouteStatus routeStatus, boolean useLastKnownValue) {
        if (routeStatus != null) {
            // The service numbers waypoints from one and the panel from zero, so next waypoint 3
            // maps to panel index 2.
            int activeWaypointIndex = routeStatus.getNextWaypoint().getIndex() - 1;
            int finalWaypointIndex = routeStatus.getFinalWaypoint().getIndex() - 1;
            
            // This relies on show() having posted the panel creation before any update reaches
            // this point.
            slidingPanel.setDistanceToWayPoint(activeWaypointIndex, routeStatus.getDistanceToNextWaypoint());
            slidingPanel.setBearingToWayPoint(activeWaypointIndex, getBearingToNextWaypoint(routeStatus, useLastKnownValue));
            slidingPanel.setETATime(activeWaypointIndex, etaCalculator.getEtaForNextWaypoint(routeStatus));
            slidingPanel.setETATime(finalWaypointIndex, etaCalculator.getEtaForFinalWaypoint(routeStatus));
            slidingPanel.setOrderedTime(activeWaypointIndex, etaCalculator.getOrderedTimeForNextWaypoint(routeStatus));
            slidingPanel.setOrderedTime(finalWaypointIndex, etaCalculator.getOrderedTimeForFinalWaypoint(routeStatus));
            slidingPanel.setETATimeStatus(activeWaypointIndex, etaCalculator.getEtaStatusForNextWaypoint(routeStatus));
            slidingPanel.setETATimeStatus(finalWaypointIndex, etaCalculator.getEtaStatusForFinalWaypoint(routeStatus));

            // Slides only after the values are set, so the newly shown waypoint already carries
            // current data.
            slideToIndexIfWaypointChanged(activeWaypointIndex);
            // Alerts are evaluated on every status update, including refreshes that reuse the last
            // known status.
            alertGenerator.showAlertsIfAny(routeStatus);
        }
    }

    /**
     * Sets the last known average speed of the tracked unit, if a previous valid value exists.
     *
     * @param lastKnownAverageSpeed the last known average speed
     */
    private void updateAverageSpeed(Integer lastKnownAverageSpeed) {
        // A null here means no speed has been received yet, so the panel keeps its current value.
        if (lastKnownAverageSpeed != null) {
            slidingPanel.setAverageSpeed(lastKnownAverageSpeed);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void enable() {
        SwingUtilities.invokeLater(() -> {
            // Enable the panel only if not already enabled.
            if (!slidingPanel.isEnabled()) {
                slidingPanel.setEnabled(true);
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void disable() {
        SwingUtilities.invokeLater(() -> {
            // Disable the panel only if not already disabled.
            if (slidingPanel.isEnabled()) {
                slidingPanel.setEnabled(false);
            }
        });
    }

    /**
     * Scroll to the new waypoint if different from the one currently displayed
     *
     * @param activeWaypointIndex The zero-based index to slide to
     */
    private void slideToIndexIfWaypointChanged(int activeWaypointIndex) {
        // Sliding only on a change keeps repeated polls from re-triggering navigation to the same
        // waypoint.
        if (slidingPanel.getIndex() != activeWaypointIndex) {
            slidingPanel.gotoIndex(activeWaypointIndex);
        }
    }

    /**
     * Gets the bearing to the next waypoint from the route status.
     *
     * @param routeStatus the route status
     * @param useLastKnownPosition true if the last known valid GPS position should be used.
     *                             False if the current valid GPS position should be used if present.
     * @return the bearing to the next waypoint, if a bearing could be calculated based on user preferences
     */
    private Integer getBearingToNextWaypoint(CurrentRouteStatus routeStatus, boolean useLastKnownPosition) {
        // The service reports the bearing relative to true north, and the calculator converts it
        // to the selected north type. The result may be null.
        Integer trueNorthBearing = routeStatus.getBearingToNextWaypoint();
        return bearingCalculator.getBearingForSelectedNorthType(trueNorthBearing, useLastKnownPosition);
    }
}
