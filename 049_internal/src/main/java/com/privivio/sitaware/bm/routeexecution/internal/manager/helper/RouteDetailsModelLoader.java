/*
 * Maps five user-scoped configuration settings onto the route details model and back. loadModel
 * copies each stored value into the model, and persistModel writes the model's current values out,
 * so a choice made in one workflow run becomes the starting value of the next. Both methods touch
 * the same five settings and nothing else, so the model's start time and read-only flag are never
 * stored here. Callers must call loadModel before relying on the model's alert values, and
 * persistModel after the user or the workflow has changed them.
 */
package com.privivio.sitaware.bm.routeexecution.internal.manager.helper;

import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.model.RouteDetailsModel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Helper class to load/persist {@link RouteDetailsModel} used in Route Details dialog.
 */
public class RouteDetailsModelLoader {
    /**
     * The three alert flags default to false, so a flag that was never written reads as disabled;
     * the two buffer settings are built without a default value.
     */
    private static final Setting<Boolean> TIME_DEVIATION_ALERT = new Setting.BooleanSettingBuilder(SettingType.USER, "route.execution.time.alert")
            .description("Show time deviation alert")
            .defaultValue(false)
            .build();

    private static final Setting<Long> TIME_BUFFER = new Setting.LongSettingBuilder(SettingType.USER, "route.execution.time.buffer")
            .description("Route execution Time Buffer (in minutes)")
            .build();

    private static final Setting<Boolean> DISTANCE_DEVIATION_ALERT = new Setting.BooleanSettingBuilder(SettingType.USER, "route.execution.distance.alert")
            .description("Show distance deviation alert")
            .defaultValue(false)
            .build();

    private static final Setting<Double> DISTANCE_BUFFER = new Setting.DoubleSettingBuilder(SettingType.USER, "route.execution.distance.buffer")
            .description("Route execution Distance Buffer (in meters)")
            .build();

    private static final Setting<Boolean> ALERT_FOR_SUBORDINATES = new Setting.BooleanSettingBuilder(SettingType.USER, "route.execution.alert.subordinates")
            .description("Show alert for subordinate's distance deviation")
            .defaultValue(false)
            .build();

    /**
     * Every read and write goes through this service. Apart from the setting keys, the class keeps
     * no state of its own.
     */
    private final ConfigurationService configService;

    public RouteDetailsModelLoader(ConfigurationService configService) {
        this.configService = configService;
    }

    /**
     * Load model from the persisted settings.
     * @param model model to load
     */
    public void loadModel(final RouteDetailsModel model) {
        // Each setter overwrites the model's field, so any alert or buffer value set on the model
        // before this call is replaced by the stored one. Start time and read-only state are left
        // as they were.
        model.setTimeDeviationAlert(configService.readSetting(TIME_DEVIATION_ALERT));
        model.setTimeBuffer(configService.readSetting(TIME_BUFFER));
        model.setDistanceDeviationAlert(configService.readSetting(DISTANCE_DEVIATION_ALERT));
        model.setDistanceBuffer(configService.readSetting(DISTANCE_BUFFER));
        model.setAlertForSubordinatesDistanceDeviation(configService.readSetting(ALERT_FOR_SUBORDINATES));
    }

    /**
     * Persists model.
     * @param model model to persist
     */
    public void persistModel(final RouteDetailsModel model) {
        // Uses the same keys loadModel reads, pairing each model getter with the setting its
        // matching setter is loaded from.
        configService.writeSetting(TIME_DEVIATION_ALERT, model.isTimeDeviationAlert());
        configService.writeSetting(TIME_BUFFER, model.getTimeBuffer());
        configService.writeSetting(DISTANCE_DEVIATION_ALERT, model.isDistanceDeviationAlert());
        configService.writeSetting(DISTANCE_BUFFER, model.getDistanceBuffer());
        configService.writeSetting(ALERT_FOR_SUBORDINATES, model.isAlertForSubordinatesDistanceDeviation());
    }
}
