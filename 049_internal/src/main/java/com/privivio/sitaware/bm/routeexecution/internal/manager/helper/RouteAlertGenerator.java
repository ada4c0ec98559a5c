/*
 * Turns a route status into at most one on-screen route alert, using alert settings read once from
 * the route details model. A distance deviation alert wins over a time deviation alert, and when
 * neither applies any running alert is cleared and ended. The distance message is chosen from the
 * mix of own-track and subordinate deviation, listing subordinate call signs from the status alert
 * parameters. The status is re-read on each call and only the alert UI is touched, so the caller
 * may call showAlertsIfAny on every status update.
 */
package com.privivio.sitaware.bm.routeexecution.internal.manager.helper;

import com.privivio.sitaware.bm.routeexecution.internal.ui.RouteExecutionAlert;
import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.model.RouteDetailsModel;
import com.privivio.sitaware.bm.routeexecution.internal.util.RouteExecutionUtil;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.CurrentRouteStatus;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.RouteAlert;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.RouteAlertParameter;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows route alerts when applicable.
 * <p>
 * For time deviation subordinates are not included.
 * </p>
 */
public class RouteAlertGenerator {

    /**
     * Resource bundle for the localized deviation messages. Each key takes the distance as the
     * last argument, and the subordinate keys also take the call sign list.
     */
    private static final ResourceManager RM = new ResourceManager(RouteAlertGenerator.class);

    private final boolean shouldShowDistanceDeviationAlert;
    private final boolean includeSubordinatesInDistanceDeviationAlert;
    private final boolean shouldAlertForTimeDeviation;
    /**
     * Buffer distance shown in the message, kept even when distance alerts are turned off.
     */
    private final Double distanceBuffer;

    /**
     * Constructor
     *
     * @param executingRoute the executing route
     */
    public RouteAlertGenerator(RouteDetailsModel executingRoute) {
        // The settings are copied once here, so later edits to the model do not change this
        // generator.
        distanceBuffer = executingRoute.getDistanceBuffer();
        shouldShowDistanceDeviationAlert = executingRoute.isDistanceDeviationAlert();
        includeSubordinatesInDistanceDeviationAlert = executingRoute.isAlertForSubordinatesDistanceDeviation();
        shouldAlertForTimeDeviation = executingRoute.isTimeDeviationAlert();
    }

    /**
     * Shows route alerts as applicable.
     *
     * @param routeStatus - the current route status
     */
    public void showAlertsIfAny(CurrentRouteStatus routeStatus) {
        // Distance deviation is checked first, so when both kinds apply only the distance alert is
        // shown.
        if (shouldShowDistanceDeviationAlert && hasDistanceDeviationAlert(routeStatus)) {
            String alertMessage = generateDistanceDeviationAlertMessage(routeStatus);
            runRouteAlert(alertMessage);
        } else if (shouldAlertForTimeDeviation && hasTimeDeviationAlert(routeStatus)) {
            // This branch runs only when no distance alert applies, even if the time alert is
            // enabled.
            runRouteAlert(null); // The time deviation alert has no message.
        } else if (RouteExecutionAlert.isRouteAlertRunning()) {
            // The message is cleared before ending the alert, so a later time alert starts with no
            // text.
            RouteExecutionAlert.updateMessage(null);
            RouteExecutionAlert.terminateRouteAlert();
        }
    }

    // -- Alert checker methods -- //

    private boolean hasDistanceDeviationAlert(CurrentRouteStatus routeStatus) {
        // Subordinate deviation counts only when enabled in the route details; own track deviation
        // always counts.
        return hasOwnTrackDeviatedFromRoute(routeStatus)
                || (includeSubordinatesInDistanceDeviationAlert && hasSubordinatesDeviatedFromRoute(routeStatus));
    }

    private boolean hasTimeDeviationAlert(CurrentRouteStatus routeStatus) {
        // Either the ahead or the behind alert type triggers the same time deviation alert.
        return routeStatus.getAlert().stream()
                .map(RouteAlert::getAlertType)
                .anyMatch(type -> "AHEAD_SCHEDULED_TIME".equals(type) || "BEHIND_SCHEDULED_TIME".equals(type));
    }

    private static boolean hasOwnTrackDeviatedFromRoute(CurrentRouteStatus routeStatus) {
        return routeStatus.getAlert().stream()
                .map(RouteAlert::getAlertType)
                .anyMatch(alertType -> "TOO_FAR_AWAY_FROM_ROUTE".equals(alertType));
    }

    private static boolean hasSubordinatesDeviatedFromRoute(CurrentRouteStatus routeStatus) {
        return routeStatus.getAlert().stream()
                .map(RouteAlert::getAlertType)
                .anyMatch(alertType -> "SUBORDINATE_OFF_ROUTE".equals(alertType));
    }

    private String generateDistanceDeviationAlertMessage(CurrentRouteStatus routeStatus) {
        boolean hasOwnTrackDeviated = hasOwnTrackDeviatedFromRoute(routeStatus);
        // When subordinates are excluded, the empty list makes the message depend on the own track
        // alone.
        List<String> deviatedSubordinates = includeSubordinatesInDistanceDeviationAlert
                ? getListOfSubordinatesDeviatedFromRoute(routeStatus) : Collections.emptyList();

        return getDeviationString(
                hasOwnTrackDeviated,
                deviatedSubordinates.size(),
                toString(deviatedSubordinates),
                RouteExecutionUtil.distanceToString(distanceBuffer)
        );
    }

    private String getDeviationString(
            boolean hasOwnTrackDeviated,
            int deviatedSubordinatesNumber,
            String subordinates,
            String distance
    ) {
        // For example, own track deviated with no subordinates gives the "You" message; two
        // deviated subordinates and no own deviation give the multiple subordinates message.
        if (hasOwnTrackDeviated && deviatedSubordinatesNumber == 0) {
            return RM.format("RouteExecution.Distance.You.Deviated", distance);
        } else if (!hasOwnTrackDeviated && deviatedSubordinatesNumber == 1) {
            return RM.format("RouteExecution.Distance.OneSubordinate.Deviated", subordinates, distance);
        } else if (!hasOwnTrackDeviated && deviatedSubordinatesNumber > 1) {
            return RM.format("RouteExecution.Distance.MultipleSubordinates.Deviated", subordinates, distance);
        } else if (hasOwnTrackDeviated && deviatedSubordinatesNumber > 0) {
            return RM.format("RouteExecution.Distance.YouAndSubordinates.Deviated", subordinates, distance);
        } else {
            // Reached only when the own track has not deviated and no call signs were found.
            throw new IllegalStateException("Illegal deviation state: ownTrackDeviated=" + hasOwnTrackDeviated + ", numberOfDeviatedSubordinates="
                    + deviatedSubordinatesNumber);
        }
    }

    private static List<String> getListOfSubordinatesDeviatedFromRoute(CurrentRouteStatus routeStatus) {
        List<String> subordinatesCallsigns = new LinkedList<>();
        // Only the first subordinate off-route alert is read; the break after its parameters skips
        // any later ones.
        for (RouteAlert routeAlert : routeStatus.getAlert()) {
            if (!"SUBORDINATE_OFF_ROUTE".equals(routeAlert.getAlertType())) {
                continue;
            }

            for (RouteAlertParameter alertParameter : routeAlert.getParameters()) {
                // The key match ignores case, and each matching parameter adds one call sign, so
                // one alert can name several subordinates.
                if ("CALLSIGN".equalsIgnoreCase(alertParameter.getKey())) {
                    subordinatesCallsigns.add(alertParameter.getValue());
                }
            }
            break;
        }

        return subordinatesCallsigns;
    }

    /**
     * Joins with a comma and a space, with no trailing separator: ["A", "B", "C"] becomes "A, B,
     * C", and an empty list becomes "".
     */
    private static String toString(List<String> list) {
        Iterator<String> iterator = list.iterator();
        StringBuilder sb = new StringBuilder();
        while (iterator.hasNext()) {
            String string = iterator.next();
            sb.append(string);
            if (iterator.hasNext()) {
                sb.append(',').append(' ');
            }
        }

        return sb.toString();
    }

    private static void runRouteAlert(String message) {
        // The message is set before firing, so the alert shows the new text from the start.
        RouteExecutionAlert.updateMessage(message);
        RouteExecutionAlert.fireRouteAlert();
    }
}
