package com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.configuration;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.Setting.IntegerSettingBuilder;

import static com.privivio.sitaware.framework.configuration.SettingType.SYSTEM;

/**
 * Holds the settings for the Route Execution component.
 *
 */
final class RouteExecutionSettings {
    
    /**
     * Associated with the repeat time (in seconds) for the Route Execution calculation checks
    */
    private static final Integer DEFAULT_ROUTE_EXECUTION_REFRESH_RATE = 2;
    
    /**
     * Associated with how much time data is collected for calculating average speed
    */
    private static final Integer DEFAULT_ROUTE_EXECUTION_AVERAGE_SPEED_LOG_TIME = 60;
    
    /**
     * Associated with the minimum speed that might be logged
    */
    private static final Integer DEFAULT_ROUTE_EXECUTION_MINIMUM_CALCULATED_SPEED = 1;
    
    /**
     * Associated with the default distance tolerance (in meters) when waypoint should be changed to the next one.
     */
    private static final Integer DEFAULT_ROUTE_EXECUTION_DISTANCE_TOLERANCE = 50;
    
    /**
     * Associated with the default delay time in seconds before active waypoint reset
     */
    private static final Integer DEFAULT_RESET_ACTIVE_WAYPOINT_DELAY = 20;
    
    /**
     * This class is never instantiated and only holds static settings. Refresh rate, speed log
     * time and poll intervals are in seconds, distance tolerance is in meters, and minimum speed
     * is in kilometers per hour. The two poll interval settings take their defaults inline, 10 and
     * 1 seconds, and their keys do not use the routeexecution prefix.
     */
    private RouteExecutionSettings() {
    }
    
    /**
     * Route Execution calculation refresh rate (in seconds).
     */
    static final Setting<Integer> ROUTE_EXECUTION_CALCULATION_REFRESH_RATE = new IntegerSettingBuilder(SYSTEM, "routeexecution.client.calculation.refresh.rate")
            .description("Refresh rate (in seconds) for route execution calculation thread.")
            .defaultValue(DEFAULT_ROUTE_EXECUTION_REFRESH_RATE)
            .build();
    
    /**
     * Amount of time (in seconds) for which data is collected for calculating average speed
     */
    static final Setting<Integer> ROUTE_EXECUTION_CALCULATION_AVERAGE_SPEED_LOG_TIME = new IntegerSettingBuilder(SYSTEM, "routeexecution.client.calculation.speedlog.time")
            .description("The time for which average speed is calculated, in seconds")
            .defaultValue(DEFAULT_ROUTE_EXECUTION_AVERAGE_SPEED_LOG_TIME)
            .build();
    
     /**
     * Minimum speed, taken from GPS device, which will be used for calculating the average speed
     */
    static final Setting<Integer> ROUTE_EXECUTION_CALCULATION_MINIMUM_CALCULATED_SPEED = new IntegerSettingBuilder(SYSTEM, "routeexecution.client.calculation.speedlog.minimumspeed")
            .description("The minimum speed, taken from GPS device, which will be used for calculating the average speed, in kilometers per hour.")
            .defaultValue(DEFAULT_ROUTE_EXECUTION_MINIMUM_CALCULATED_SPEED)
            .build();
    
    /**
     * Setting which represents distance tolerance meters when waypoint should be changed to the next one.
     */
    static final Setting<Integer> ROUTE_EXECUTION_WAYPOINT_DISTANCE_TOLERANCE = new IntegerSettingBuilder(SYSTEM, "routeexecution.client.waypoint.switch.distance.tolerance")
            .description("Distance tolerance (in meters) when waypoint should be switched to the next one.")
            .defaultValue(DEFAULT_ROUTE_EXECUTION_DISTANCE_TOLERANCE)
            .build();
    
    /**
     * The interval (in seconds) the unit-service will be polled for changes.
     */
    static final Setting<Integer> UNITS_POLL_INTERVAL = new IntegerSettingBuilder(SYSTEM, "unit.organisation.get.interval")
            .description("The interval in seconds the unit-service will be polled for changes.")
            .defaultValue(10)
            .build();
    
    /**
     * The interval (in seconds) the track-service will be polled for changes.
     */
    static final Setting<Integer> TRACK_POLL_INTERVAL = new IntegerSettingBuilder(SYSTEM, "fft.client.refresh.rate")
            .description("Update interval in which fft client is updated in seconds.")
            .defaultValue(1)
            .build();
}
