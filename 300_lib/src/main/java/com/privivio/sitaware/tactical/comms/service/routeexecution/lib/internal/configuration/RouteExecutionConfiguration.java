/*
 * Exposes the Route Execution settings as integer getters. Each getter passes one Setting constant
 * from RouteExecutionSettings to the ConfigurationService, and this class keeps no other state.
 */
package com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.configuration;

import com.privivio.sitaware.framework.configuration.ConfigurationService;

/**
 * Retrieves configuration properties for the Route Execution component.
 */
public class RouteExecutionConfiguration {
    
    private final ConfigurationService configurationService;
    
    public RouteExecutionConfiguration(ConfigurationService configurationService) {
        this.configurationService = configurationService;
    }
    
    /**
     * Seconds between route execution calculation runs. The Setting defaults to 2.
     */
    public int getCalculationRefreshRate() {
        return configurationService.readSetting(RouteExecutionSettings.ROUTE_EXECUTION_CALCULATION_REFRESH_RATE);
    }
    
    public int getAverageSpeedLogTime() {
        return configurationService.readSetting(RouteExecutionSettings.ROUTE_EXECUTION_CALCULATION_AVERAGE_SPEED_LOG_TIME);
    }
    
    /**
     * Minimum GPS speed, in kilometres per hour, that counts towards the average speed. The
     * default is 1.
     */
    public int getMinimalCalculatedSpeed() {
        return configurationService.readSetting(RouteExecutionSettings.ROUTE_EXECUTION_CALCULATION_MINIMUM_CALCULATED_SPEED);
    }
    
    /**
     * Distance in meters at which the waypoint switches to the next one. The default is 50.
     */
    public int getWaypointDistanceTolerance() {
        return configurationService.readSetting(RouteExecutionSettings.ROUTE_EXECUTION_WAYPOINT_DISTANCE_TOLERANCE);
    }
    
    public int getUnitsPollInterval() {
        return configurationService.readSetting(RouteExecutionSettings.UNITS_POLL_INTERVAL);
    }
    
    /**
     * TrackPoller reads this value once, in its constructor, and keeps it in a final field. A
     * later change to the setting therefore only reaches pollers created after that change. The
     * default is 1 second.
     */
    public int getTrackPollInterval() {
        return configurationService.readSetting(RouteExecutionSettings.TRACK_POLL_INTERVAL);
    }
    
}
