package com.privivio.sitaware.tactical.comms.service.routeexecution;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Constants for the different route execution alert types
 */
@JapiAnnotations.SDKUsersImplement
public final class AlertTypes {


    /**
     * Private so the class cannot be instantiated; it only groups alert type strings. Each
     * constant's value is the same text as its field name, and RouteAlert carries these as plain
     * strings.
     */
    private AlertTypes() {

    }

    /**
     * Subordinate is behind schedule
     */
    public static final String BEHIND_SCHEDULED_TIME = "BEHIND_SCHEDULED_TIME";

    /**
     * Subordinate is ahead of schedule
     */
    public static final String AHEAD_SCHEDULED_TIME = "AHEAD_SCHEDULED_TIME";

    /**
     * Subordinate is too far away from the route
     */
    public static final String TOO_FAR_AWAY_FROM_ROUTE = "TOO_FAR_AWAY_FROM_ROUTE";

    /**
     * Subordinate is off the route
     */
    public static final String SUBORDINATE_OFF_ROUTE = "SUBORDINATE_OFF_ROUTE";

    /**
     * Subordinate has ended route
     */
    public static final String ROUTE_HAS_ENDED = "ROUTE_HAS_ENDED";

    /**
     * Subordinate is too far away from the route
     */
    public static final String TOO_FAR_AWAY_FROM_ROUTE_DEFAULT = "TOO_FAR_AWAY_FROM_ROUTE_DEFAULT";

}
