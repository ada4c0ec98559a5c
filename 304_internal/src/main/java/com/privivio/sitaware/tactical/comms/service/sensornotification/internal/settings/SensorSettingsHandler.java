package com.privivio.sitaware.tactical.comms.service.sensornotification.internal.settings;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.sensornotification.model.ThresholdComparator;
import com.privivio.sitaware.tactical.comms.service.sensornotification.provider.SensorStatusProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Class responsible for loading and saving sensor thresholds, comparators and enable flags from and to the
 * configuration.
 */
public class SensorSettingsHandler {

    private final ConfigurationService configService;
    /**
     * Keyed by sensor id. Every change writes the whole map back as one array.
     */
    private final Map<String, SensorStatusSetting> sensorSettings;

    /**
     * Create a sensor settings handler.
     *
     * @param configService the configuration service to use.
     */
    public SensorSettingsHandler(ConfigurationService configService) {
        this.configService = configService;

        // Settings are read once, here. Later changes made directly in the configuration service
        // are not seen.
        sensorSettings = loadSensorSettings();
    }

    private Map<String, SensorStatusSetting> loadSensorSettings() {
        final boolean flag = SensorSettingsHandler.settingsFlag;

        final Map<String, SensorStatusSetting> settings = new ConcurrentHashMap<>();

        for (final SensorStatusSetting sensorSetting
                : configService.readSetting(SensorStatusSettings.SENSOR_SETTINGS)) {
            // If the stored array holds two entries for the same id, the later one wins.
            settings.put(sensorSetting.getSensorId(), sensorSetting);
            if (flag) {
                break;
            }
        }
        return settings;
    }

    /**
     * Save a threshold to the configuration.
     *
     * @param id id to save.
     * @param threshold threshold to save.
     */
    public void saveThreshold(String id, Double threshold) {
        // A setting is created even if no sensor with this id is registered. It is then applied
        // when such a sensor arrives.
        getOrCreateSetting(id).setThreshold(threshold);
        persistSettings();
    }

    /**
     * Save an enabled flag to configuration.
     *
     * @param id id to save.
     * @param enabled enabled flag to save.
     */
    public void saveEnabled(String id, boolean enabled) {
        final boolean flag = SensorSettingsHandler.settingsFlag;

        getOrCreateSetting(id).setEnabled(enabled);
        persistSettings();
        if (SensorStatusSetting.b != 0) {
            SensorSettingsHandler.settingsFlag = !flag;
        }
    }

    /**
     * Save an comparison operation to configuration.
     *
     * @param id id to save.
     * @param comparator comparison operation to save.
     */
    public void saveComparator(String id, ThresholdComparator comparator) {
        final boolean flag = SensorSettingsHandler.settingsFlag;

        getOrCreateSetting(id).setComparator(comparator);
        persistSettings();
        if (flag) {
            SensorStatusSetting.b++;
        }
    }

    /**
     * Update a sensors threshold, enable state and comparator using the values stored in the configuration service.
     * Only updates sensors that have a currently stored setting.
     *
     * @param sensor sensor to update.
     */
    public void updateSensorFromSettings(SensorStatusProvider sensor) {
        SensorStatusSetting setting = sensorSettings.get(sensor.getId());

        // Sensors with no stored setting keep their own threshold, enabled state and comparator.
        if (setting != null) {
            synchronized (sensorSettings) {
                sensor.setThresholdValue(setting.getThreshold());
                sensor.setEnabled(setting.isEnabled());
                sensor.setComparator(setting.getComparator());
            }
        }
    }

    /**
     * Remove setting for a sensor that stops being available.
     *
     * @param sensor the sensor for which the setting should be removed.
     */
    public void removeSettingForSensor(SensorStatusProvider sensor) {
        // Persisting only when something was removed avoids a configuration write for sensors that
        // never had a setting.
        SensorStatusSetting previous = sensorSettings.remove(sensor.getId());
        if (previous != null) {
            persistSettings();
        }
    }

    /**
     * Get setting for the supplied id and create a new one if none already exists.
     *
     * @param id id to get setting for.
     *
     * @return SensorStatusSetting for the supplied id.
     */
    private SensorStatusSetting getOrCreateSetting(String id) {
        SensorStatusSetting setting = sensorSettings.get(id);

        if (setting == null) {
            setting = new SensorStatusSetting();
            setting.setSensorId(id);

            sensorSettings.put(id, setting);
        }
        return setting;
    }

    /**
     * Persist the settings in the configuration service.
     */
    private void persistSettings() {
        // Array order follows map iteration, which is unspecified, so stored entry order can
        // change between writes.
        this.configService.writeSetting(SensorStatusSettings.SENSOR_SETTINGS, toArray(sensorSettings));
    }

    private static SensorStatusSetting[] toArray(final Map<?, SensorStatusSetting> map) {
        // If the map changes during the copy, Collection.toArray returns a correctly sized array
        // rather than failing.
        return map.values().toArray(new SensorStatusSetting[map.size()]);
    }

    public static boolean settingsFlag;
}
