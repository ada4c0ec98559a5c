/*
 * Static, thread-shared cache of SIT server integer settings read through a ConfigurationService.
 * Eight getters each read their setting once, remember it behind a volatile "set" flag, and return
 * the cached value until a listener clears that flag. The listener is registered on those eight
 * settings. setConfigurationService must be called before any getter. Calling it again unregisters
 * the listener from the old service and clears every flag, so values are reread from the new one.
 * A shared change counter lets a getter detect a change that arrived during its own read.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.sit;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingListener;

import java.util.concurrent.atomic.AtomicInteger;

public class SitServerConfiguration {
    /**
     * Null until setConfigurationService runs; every getter dereferences it without a check.
     */
    private static ConfigurationService cs;
    /**
     * Cached values are volatile so a value written by one thread's getter is seen by others
     * reading the flag.
     */
    private static volatile int deletedSymbolsTimeToLive;
    private static volatile int activeSymbolsTimeToLive;
    private static volatile int minAdminDeletedSymbolsExpiryTime;
    private static volatile int copyBetweenMissionMappingRefreshRate;
    private static volatile int delayDeleteObsoleteSharedSymbol;
    private static volatile int extraDistanceInPercentForAlreadyCopiedFftObjects;

    private static volatile int getSymbolsGetLimit;

    private static volatile int setSymbolsSetLimit;

    /**
     * False means the matching getter must read from the service on its next call.
     */
    private static volatile boolean deletedSymbolsTimeToLiveSet;
    private static volatile boolean activeSymbolsTimeToLiveSet;
    private static volatile boolean minAdminDeletedSymbolsExpiryTimeSet;
    private static volatile boolean copyBetweenMissionMappingRefreshRateSet;
    private static volatile boolean delayDeleteObsoleteSharedSymbolSet;
    private static volatile boolean extraDistanceInPercentForAlreadyCopiedFftObjectsSet;
    private static volatile boolean symbolsGetLimitSet;
    private static volatile boolean symbolsSetLimitSet;
    /**
     * Counts setting changes, so a getter that read a value while a change arrived rereads it.
     */
    private static final AtomicInteger settingChanges = new AtomicInteger();

    /**
     * A single shared instance, so removeSettingListener in removeListeners matches the object
     * addListeners registered.
     */
    private final static SettingListener<Integer> integerListener = new SitSettingsIntegerListener();

    private SitServerConfiguration() {
    }

    public static void setConfigurationService(ConfigurationService configurationService) {
        // Skipped on the first call, since there is no previous service to detach from.
        if (cs != null) {
            //remove old listeners
            removeListeners();
            // Flags are cleared so values cached from the old service are not served after the
            // switch.
            clearCurrentValues();
        }
        cs = configurationService;
        // Runs after cs is assigned because addListeners registers on cs.
        addListeners();
    }

    public static int getDeletedSymbolTimeToLive() {
        if (!deletedSymbolsTimeToLiveSet) {
            // Snapshot of the counter taken before reading, compared after the flag is set.
            int changes = settingChanges.get();
            deletedSymbolsTimeToLive = cs.readSetting(SitServerSettings.SIT_DELETED_SYMBOL_EXPIRY_TIME);
            // The flag is set before the counter check: if the listener cleared it during the
            // read, this line overwrites that, and only the changed counter restores false.
            deletedSymbolsTimeToLiveSet = true;
            // A change that arrived while the setting was being read leaves the value to be reread.
            if (settingChanges.get() != changes) {
                deletedSymbolsTimeToLiveSet = false;
            }
        }

        return deletedSymbolsTimeToLive;
    }

    public static int getDcsQosPriority() {
        // Not cached and no listener is registered for it, so every call reads the service.
        return cs.readSetting(SitServerSettings.SIT_DCS_QOS_PRIORITY);
    }

    /**
     * Same read-once pattern: e.g. counter 5, read -1, flag true, counter still 5, so later calls
     * return -1 without reading.
     */
    public static int getActiveSymbolTimeToLive() {
        if (!activeSymbolsTimeToLiveSet) {
            int changes = settingChanges.get();
            activeSymbolsTimeToLive = cs.readSetting(SitServerSettings.SIT_ACTIVE_SYMBOL_EXPIRY_TIME);
            activeSymbolsTimeToLiveSet = true;
            if (settingChanges.get() != changes) {
                activeSymbolsTimeToLiveSet = false;
            }
        }

        return activeSymbolsTimeToLive;
    }

    /**
     * Same cached read, cleared by the listener when the administrative expiry setting changes.
     */
    public static int getMinAdminDeletedSymbolTimeToLive() {
        if (!minAdminDeletedSymbolsExpiryTimeSet) {
            int changes = settingChanges.get();
            minAdminDeletedSymbolsExpiryTime = cs.readSetting(SitServerSettings.SIT_MIN_ADMINISTRATIVE_DELETED_SYMBOL_EXPIRY_TIME);
            minAdminDeletedSymbolsExpiryTimeSet = true;
            if (settingChanges.get() != changes) {
                minAdminDeletedSymbolsExpiryTimeSet = false;
            }
        }

        return minAdminDeletedSymbolsExpiryTime;
    }

    /**
     * Cached like the others; a concurrent change makes the next call reread.
     */
    public static int getCopyBetweenMissionMappingRefreshRate() {
        if (!copyBetweenMissionMappingRefreshRateSet) {
            int changes = settingChanges.get();
            copyBetweenMissionMappingRefreshRate = cs.readSetting(SitServerSettings.SIT_COPY_BETWEEN_MISSION_MAPPING_REFRESH_RATE);
            copyBetweenMissionMappingRefreshRateSet = true;
            if (settingChanges.get() != changes) {
                copyBetweenMissionMappingRefreshRateSet = false;
            }
        }

        return copyBetweenMissionMappingRefreshRate;
    }

    /**
     * Cached read of the delay setting with the same counter check.
     */
    public static int getDelayDeleteObsoleteSharedSymbol() {
        if (!delayDeleteObsoleteSharedSymbolSet) {
            int changes = settingChanges.get();
            delayDeleteObsoleteSharedSymbol = cs.readSetting(SitServerSettings.SIT_DELAY_DELETE_OBSOLETE_SHARED_SYMBOLS);
            delayDeleteObsoleteSharedSymbolSet = true;
            if (settingChanges.get() != changes) {
                delayDeleteObsoleteSharedSymbolSet = false;
            }
        }

        return delayDeleteObsoleteSharedSymbol;
    }

    /**
     * Cached read of the extra distance percentage, reread after any change counted meanwhile.
     */
    public static int getExtraDistanceInPercentForAlreadyCopiedFftObjects() {
        if (!extraDistanceInPercentForAlreadyCopiedFftObjectsSet) {
            int changes = settingChanges.get();
            extraDistanceInPercentForAlreadyCopiedFftObjects = cs.readSetting(SitServerSettings.SIT_PROXIMITY_EXTRA_DISTANCE_FOR_ALREADY_COPIED_OBJECTS_PCT);
            extraDistanceInPercentForAlreadyCopiedFftObjectsSet = true;
            if (settingChanges.get() != changes) {
                extraDistanceInPercentForAlreadyCopiedFftObjectsSet = false;
            }
        }

        return extraDistanceInPercentForAlreadyCopiedFftObjects;
    }

    /**
     * Field name getSymbolsGetLimit holds the cached value; the flag is symbolsGetLimitSet.
     */
    public static int getSymbolsGetLimit() {
        if (!symbolsGetLimitSet) {
            int changes = settingChanges.get();
            getSymbolsGetLimit = cs.readSetting(SitServerSettings.SIT_GET_SYMBOLS_LIMIT);
            symbolsGetLimitSet = true;
            if (settingChanges.get() != changes) {
                symbolsGetLimitSet = false;
            }
        }

        return getSymbolsGetLimit;
    }

    /**
     * Cached read of the set limit, stored in setSymbolsSetLimit.
     */
    public static int getSymbolsSetLimit() {
        if (!symbolsSetLimitSet) {
            int changes = settingChanges.get();
            setSymbolsSetLimit = cs.readSetting(SitServerSettings.SIT_SET_SYMBOLS_LIMIT);
            symbolsSetLimitSet = true;
            if (settingChanges.get() != changes) {
                symbolsSetLimitSet = false;
            }
        }

        return setSymbolsSetLimit;
    }

    /**
     * Only flags are reset; the stale numbers stay in their fields but are overwritten on the next
     * getter call.
     */
    private static void clearCurrentValues() {
        deletedSymbolsTimeToLiveSet = false;
        activeSymbolsTimeToLiveSet = false;
        minAdminDeletedSymbolsExpiryTimeSet = false;
        delayDeleteObsoleteSharedSymbolSet = false;
        copyBetweenMissionMappingRefreshRateSet = false;
        extraDistanceInPercentForAlreadyCopiedFftObjectsSet = false;
        symbolsGetLimitSet = false;
        symbolsSetLimitSet = false;
    }

    /**
     * Must run while cs still refers to the old service, which is why setConfigurationService
     * calls it before reassigning.
     */
    private static void removeListeners() {
        cs.removeSettingListener(SitServerSettings.SIT_DELETED_SYMBOL_EXPIRY_TIME, integerListener);
        cs.removeSettingListener(SitServerSettings.SIT_ACTIVE_SYMBOL_EXPIRY_TIME, integerListener);
        cs.removeSettingListener(SitServerSettings.SIT_MIN_ADMINISTRATIVE_DELETED_SYMBOL_EXPIRY_TIME, integerListener);
        cs.removeSettingListener(SitServerSettings.SIT_COPY_BETWEEN_MISSION_MAPPING_REFRESH_RATE, integerListener);
        cs.removeSettingListener(SitServerSettings.SIT_DELAY_DELETE_OBSOLETE_SHARED_SYMBOLS, integerListener);
        cs.removeSettingListener(SitServerSettings.SIT_PROXIMITY_EXTRA_DISTANCE_FOR_ALREADY_COPIED_OBJECTS_PCT, integerListener);
        cs.removeSettingListener(SitServerSettings.SIT_GET_SYMBOLS_LIMIT, integerListener);
        cs.removeSettingListener(SitServerSettings.SIT_SET_SYMBOLS_LIMIT, integerListener);
    }

    /**
     * Registers exactly the eight cached settings; SIT_DCS_QOS_PRIORITY is left out, matching its
     * uncached getter.
     */
    private static void addListeners() {
        cs.addSettingListener(SitServerSettings.SIT_DELETED_SYMBOL_EXPIRY_TIME, integerListener);
        cs.addSettingListener(SitServerSettings.SIT_ACTIVE_SYMBOL_EXPIRY_TIME, integerListener);
        cs.addSettingListener(SitServerSettings.SIT_MIN_ADMINISTRATIVE_DELETED_SYMBOL_EXPIRY_TIME, integerListener);
        cs.addSettingListener(SitServerSettings.SIT_COPY_BETWEEN_MISSION_MAPPING_REFRESH_RATE, integerListener);
        cs.addSettingListener(SitServerSettings.SIT_DELAY_DELETE_OBSOLETE_SHARED_SYMBOLS, integerListener);
        cs.addSettingListener(SitServerSettings.SIT_PROXIMITY_EXTRA_DISTANCE_FOR_ALREADY_COPIED_OBJECTS_PCT, integerListener);
        cs.addSettingListener(SitServerSettings.SIT_GET_SYMBOLS_LIMIT, integerListener);
        cs.addSettingListener(SitServerSettings.SIT_SET_SYMBOLS_LIMIT, integerListener);
    }

    private static class SitSettingsIntegerListener implements SettingListener<Integer> {
        @Override
        public void settingChanged(Setting<Integer> type, Integer oldValue, Integer newValue) {
            // Incremented before the flag is cleared. Otherwise a getter could set its flag true
            // and compare the counter in the gap between the two steps, and keep a stale value.
            settingChanges.incrementAndGet();
            // Any registered setting bumps the shared counter, so a getter may reread even when a
            // different setting changed; that only costs an extra read.
            handleSettingChanged(type);
        }

        /**
         * Matches the changed setting against each constant with equals; a setting matching none
         * leaves every flag unchanged.
         */
        private static <T> void handleSettingChanged(Setting<T> type) {
            if (SitServerSettings.SIT_DELETED_SYMBOL_EXPIRY_TIME.equals(type)) {
                deletedSymbolsTimeToLiveSet = false;
            } else if (SitServerSettings.SIT_ACTIVE_SYMBOL_EXPIRY_TIME.equals(type)) {
                activeSymbolsTimeToLiveSet = false;
            } else if (SitServerSettings.SIT_MIN_ADMINISTRATIVE_DELETED_SYMBOL_EXPIRY_TIME.equals(type)) {
                minAdminDeletedSymbolsExpiryTimeSet = false;
            } else if (SitServerSettings.SIT_COPY_BETWEEN_MISSION_MAPPING_REFRESH_RATE.equals(type)) {
                copyBetweenMissionMappingRefreshRateSet = false;
            } else if (SitServerSettings.SIT_DELAY_DELETE_OBSOLETE_SHARED_SYMBOLS.equals(type)) {
                delayDeleteObsoleteSharedSymbolSet = false;
            } else if (SitServerSettings.SIT_PROXIMITY_EXTRA_DISTANCE_FOR_ALREADY_COPIED_OBJECTS_PCT.equals(type)) {
                extraDistanceInPercentForAlreadyCopiedFftObjectsSet = false;
            } else if (SitServerSettings.SIT_GET_SYMBOLS_LIMIT.equals(type)) {
                symbolsGetLimitSet = false;
            } else if (SitServerSettings.SIT_SET_SYMBOLS_LIMIT.equals(type)) {
                symbolsSetLimitSet = false;
            }
        }
    }
}
