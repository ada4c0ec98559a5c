/*
 * Declares the configuration settings that the route execution module reads: two system settings
 * with defaults, one for the GIS layer priority and one for the calculation refresh rate, and one
 * user setting that holds the selected own unit.
 */
package com.privivio.sitaware.bm.routeexecution.internal;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Holds only static setting constants; the private constructor prevents instances.
 */
public class RouteExecutionSettings {

    private RouteExecutionSettings() {
        /* Hide constructor */
    }

    /**
     * Default priority of the route execution GIS layer when the system setting is not configured.
     */
    private static final Integer DEFAULT_ROUTE_EXECUTION_GIS_LAYER_PRIORITY = 12;
    /**
     * Default refresh period of 2, which the setting's description gives in seconds.
     */
    private static final Integer DEFAULT_ROUTE_EXECUTION_REFRESH_RATE = 2;

    /**
     * Route execution layer priority
     */
    public static final Setting<Integer> ROUTE_EXECUTION_LAYER_PRIORITY = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM, "routeexecution.client.layer.priority")
            .description("Contains the priority of GIS Route Execution layer.")
            .defaultValue(DEFAULT_ROUTE_EXECUTION_GIS_LAYER_PRIORITY)
            .build();

    /**
     * Route execution calculation refresh rate
     */
    public static final Setting<Integer> ROUTE_EXECUTION_CALCULATION_REFRESH_RATE =
            new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "routeexecution.client.calculation.refresh.rate")
                    .description("Refresh rate (in seconds) for route execution calculation thread.")
                    .defaultValue(DEFAULT_ROUTE_EXECUTION_REFRESH_RATE)
                    .build();

    /**
     * Key for storing own unit id in configuration
     */
    public static final Setting<String> OWN_UNIT_ID = new Setting.StringSettingBuilder(SettingType.USER,
            "unit.organisation.selected").description("Fqn of selected unit").build();
}
