/*
 * Caches SIT client settings read from a configuration service, loading each one on its first
 * getter call rather than up front. Refresh rate, user missions and the cleanup flag track loading
 * with a separate boolean, so a defaulted value is not read again. The two layer priorities use
 * null as the not-loaded marker instead. Listeners on the missions and refresh rate settings do
 * not store the new value; they reset the cache so the next getter reads the service again. A
 * service must be set before any getter is called, because the getters read through cs.
 */
package com.privivio.sitaware.bm.admin.sfa.core.settings.sit;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class providing quick access to SIT related configuration.
 * <p>
 * Setting values are read lazily and cached here for quick access.
 */
public class SitClientConfiguration {

    private static final Logger logger = LoggerFactory.getLogger(SitClientConfiguration.class);
    private static ConfigurationService cs;
    private static volatile Integer refreshRate = null;
    private static volatile String[] userMissionIds = null;
    private static volatile Integer sitLayerPriority = null;
    private static volatile Integer executeModesitLayerPriority = null;
    private static volatile Boolean sitCleanUpActive;
    /**
     * Each flag is written after its value, and both fields are volatile, so a thread that sees a
     * flag as true also sees the value stored before it.
     */
    private static volatile boolean refreshRateSet;
    private static volatile boolean userMissionIdsSet;
    private static volatile boolean sitCleanUpActiveSet;

    private static final SettingListener<Integer> integerListener = new SitSettingsIntegerListener();
    private static final SettingListener<String[]> stringArrayListener = new SitSettingsIntegerArrayListener();

    private SitClientConfiguration() {
    }

    public static void setConfigurationService(ConfigurationService configurationService) {
        // On a switch, the old listeners are removed and every cached value is dropped, so nothing
        // read from the previous service is returned.
        if (cs != null) {
            //Remove listeners for old service
            removeListeners();
            //And clear values associated with the old service
            clearCurrentValues();
        }
        cs = configurationService;
        //Add listeners for new service
        addListeners();
    }

    public static Integer getRefreshRate() {
        if (!refreshRateSet) {
            refreshRate = cs.readSetting(SitClientSettings.SIT_REFRESH_RATE);

            // Falls back to the setting default of 5, so callers get a value even when the service
            // returns none.
            if (refreshRate == null) {
                logger.info("SIT refresh rate has not been specified. Using default.");
                refreshRate = SitClientSettings.SIT_REFRESH_RATE.getDefaultValue();
            }
            refreshRateSet = true;
        }
        return refreshRate;
    }

    public static String[] getUserMissionIds() {
        if (!userMissionIdsSet) {
            userMissionIds = cs.readSetting(SitClientSettings.SIT_USER_MISSIONS);

            // SIT_USER_MISSIONS has no default, so a missing value becomes an empty array and
            // callers get length zero instead of null.
            if (userMissionIds == null) {
                logger.warn("SIT mission ids for the user have not been specified. No user missions will be available.");
                userMissionIds = new String[0];
            }
            userMissionIdsSet = true;
        }

        return userMissionIds;
    }

    public static Integer getSitLayerPriority() {
        // There is no flag here, so if the service returns null the field stays null and the next
        // call reads the service again. No listener watches this setting, so a cached value stays
        // until the service is replaced.
        if (sitLayerPriority == null) {
            sitLayerPriority = cs.readSetting(SitClientSettings.SIT_LAYER_PRIORITY);
        }
        return sitLayerPriority;
    }

    public static Integer getExecuteModeSitLayerPriority() {
        if (executeModesitLayerPriority == null) {
            executeModesitLayerPriority = cs.readSetting(SitClientSettings.SIT_MODE_LAYER_PRIORITY);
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
        // Only the flag is reset for the cleanup setting; the old value is kept, but the next
        // isSitCleanUpActive call reads the service and overwrites it.
        sitCleanUpActiveSet = false;
    }

    private static void removeListeners() {
        cs.removeSettingListener(SitClientSettings.SIT_USER_MISSIONS,
                stringArrayListener);
        cs.removeSettingListener(SitClientSettings.SIT_REFRESH_RATE,
                integerListener);
    }

    private static void addListeners() {
        cs.addSettingListener(SitClientSettings.SIT_USER_MISSIONS,
                stringArrayListener);
        cs.addSettingListener(SitClientSettings.SIT_REFRESH_RATE,
                integerListener);
    }

    public static boolean isSitCleanUpActive() {
        if (!sitCleanUpActiveSet) {
            sitCleanUpActive = cs.readSetting(SitClientSettings.SIT_CLEANUP_ACTIVE);
            if (sitCleanUpActive == null) {
                logger.info("SIT cleanup active has not been specified. Using default.");
                sitCleanUpActive = SitClientSettings.SIT_CLEANUP_ACTIVE.getDefaultValue();
            }
            sitCleanUpActiveSet = true;
        }
        // The value is unboxed to boolean; the default fallback above keeps it non-null when the
        // service has no value.
        return sitCleanUpActive;
    }

    private static class SitSettingsIntegerListener implements SettingListener<Integer> {

        @Override
        public void settingChanged(Setting<Integer> type, Integer oldValue, Integer newValue) {
            //Invalidate value if changed in configuration server
            if (SitClientSettings.SIT_REFRESH_RATE.equals(type)) {
                // newValue is ignored; clearing the value and the flag makes getRefreshRate read
                // the service again, which also applies its null fallback.
                refreshRate = null;
                refreshRateSet = false;
            }
        }

    }

    private static class SitSettingsIntegerArrayListener implements SettingListener<String[]> {

        @Override
        public void settingChanged(Setting<String[]> type, String[] oldValue, String[] newValue) {
            //Invalidate value if changed in configuration server
            if (SitClientSettings.SIT_USER_MISSIONS.equals(type)) {
                userMissionIds = null;
                userMissionIdsSet = false;
            }
        }

    }

}
