package com.privivio.sitaware.bm.sit.internal.settings;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Convenience class for accessing SIT client settings.
 */
public class SitClientConfiguration {

    private static final Logger logger = LoggerFactory.getLogger(SitClientConfiguration.class);

    /**
     * Must be set through setConfigurationService before any getter is called, because the getters
     * dereference it.
     */
    private static ConfigurationService cs;
    /**
     * Each value is read lazily on first access and then cached. The separate Set flags let a
     * default value be cached too. Concurrent first calls may each read the setting, which only
     * repeats the read.
     */
    private static volatile Integer refreshRate = null;
    private static volatile Integer[] userMissionIds = null;
    private static volatile Integer sitLayerPriority = null;
    private static volatile Integer executeModesitLayerPriority = null;
    private static volatile Boolean sitCleanUpActive;
    private static volatile boolean refreshRateSet;
    private static volatile boolean userMissionIdsSet;
    private static volatile boolean sitCleanUpActiveSet;

    private static final SettingListener<Integer> integerListener = new SitSettingsIntegerListener();
    private static final SettingListener<Integer[]> integerArrayListener = new SitSettingsIntegerArrayListener();

    private SitClientConfiguration() {
    }

    /**
     * Sets the ConfigurationService to use.
     *
     * @param configurationService
     *   the ConfigurationService to use
     */
    public static void setConfigurationService(ConfigurationService configurationService) {

        // Remove if something is already set
        if (cs != null) {
            // Listeners must be removed while cs still refers to the old service.
            removeListeners();
            // Cleared so that the getters re-read every value from the new service.
            clearCurrentValues();
        }

        cs = configurationService;
        addListeners();
    }

    /**
     * Returns the configured SIT picture refresh rate.
     *
     * @return the SIT picture refresh rate.
     */
    public static Integer getRefreshRate() {
        if (!refreshRateSet) {
            refreshRate = cs.readSetting(SitClientSettings.SIT_REFRESH_RATE);
            if (refreshRate == null) {
                logger.info("SIT refresh rate has not been specified. Using default.");
                refreshRate = SitClientSettings.SIT_REFRESH_RATE.getDefaultValue();
            }
            refreshRateSet = true;
        }
        return refreshRate;
    }

    /**
     * Returns the SIT mission ids for the user.
     *
     * @return the SIT mission ids for the user.
     */
    public static Integer[] getUserMissionIds() {
        if (!userMissionIdsSet) {
            userMissionIds = cs.readSetting(SitClientSettings.SIT_USER_MISSIONS);
            if (userMissionIds == null) {
                logger.warn("SIT mission ids for the user have not been specified. No user missions will be available.");
                // Falls back to an empty array, so callers never get null.
                userMissionIds = new Integer[0];
            }
            userMissionIdsSet = true;
        }
        return userMissionIds;
    }

    /**
     * Returns the configured layer priority.
     *
     * @return the layer priority.
     */
    public static Integer getSitLayerPriority() {
        // Null marks a value that has not been read yet; a missing setting is replaced by its
        // default, which is then cached.
        if (sitLayerPriority == null) {
            sitLayerPriority = cs.readSetting(SitClientSettings.SIT_LAYER_PRIORITY);
            if (sitLayerPriority == null) {
                logger.info("SIT layer priority has not been specified. Using default.");
                sitLayerPriority = SitClientSettings.SIT_LAYER_PRIORITY.getDefaultValue();
            }
        }

        return sitLayerPriority;
    }

    /**
     * Returns the configured layer priority when execution mode is active.
     *
     * @return the layer priority when execution mode is active.
     */
    public static Integer getExecuteModeSitLayerPriority() {
        if (executeModesitLayerPriority == null) {
            executeModesitLayerPriority = cs.readSetting(SitClientSettings.SIT_MODE_LAYER_PRIORITY);
            if (executeModesitLayerPriority == null) {
                logger.info("SIT execute mode layer priority has not been specified. Using default.");
                executeModesitLayerPriority = SitClientSettings.SIT_MODE_LAYER_PRIORITY.getDefaultValue();
            }
        }

        return executeModesitLayerPriority;
    }

    private static void clearCurrentValues() {
        refreshRate = null;
        refreshRateSet = false;
        userMissionIds = null;
        userMissionIdsSet = false;
        sitLayerPriority = null;
        executeModesitLayerPriority = null;
        sitCleanUpActive = null;
        sitCleanUpActiveSet = false;
    }

    /**
     * Only mission ids and refresh rate have listeners. The layer priorities and the clean up flag
     * stay cached until setConfigurationService runs again.
     */
    private static void removeListeners() {
        cs.removeSettingListener(SitClientSettings.SIT_USER_MISSIONS, integerArrayListener);
        cs.removeSettingListener(SitClientSettings.SIT_REFRESH_RATE, integerListener);
    }

    private static void addListeners() {
        cs.addSettingListener(SitClientSettings.SIT_USER_MISSIONS, integerArrayListener);
        cs.addSettingListener(SitClientSettings.SIT_REFRESH_RATE, integerListener);
    }

    /**
     * Check if this SIT client should clean up out of date SIT symbols.
     *
     * @return true if the SIT client should clean up out of date SIT symbols, otherwise false
     */
    public static boolean isSitCleanUpActive() {
        if (!sitCleanUpActiveSet) {
            sitCleanUpActive = cs.readSetting(SitClientSettings.SIT_CLEANUP_ACTIVE);
            if (sitCleanUpActive == null) {
                logger.info("SIT clean up setting has not been specified. Using default.");
                sitCleanUpActive = SitClientSettings.SIT_CLEANUP_ACTIVE.getDefaultValue();
            }
            sitCleanUpActiveSet = true;
        }
        // Never null here, because a missing setting is replaced by its default of false.
        return sitCleanUpActive;
    }

    private static class SitSettingsIntegerListener implements SettingListener<Integer> {
        @Override
        public void settingChanged(Setting<Integer> type, Integer oldValue, Integer newValue) {
            if (SitClientSettings.SIT_REFRESH_RATE.equals(type)) {
                refreshRate = null;
                refreshRateSet = false; // Make sure we pick up the new value next time
            }
        }
    }

    private static class SitSettingsIntegerArrayListener implements SettingListener<Integer[]> {
        @Override
        public void settingChanged(Setting<Integer[]> type, Integer[] oldValue, Integer[] newValue) {
            if (SitClientSettings.SIT_USER_MISSIONS.equals(type)) {
                userMissionIds = null;
                userMissionIdsSet = false; // Make sure we pick up the new value next time
            }
        }
    }
}
