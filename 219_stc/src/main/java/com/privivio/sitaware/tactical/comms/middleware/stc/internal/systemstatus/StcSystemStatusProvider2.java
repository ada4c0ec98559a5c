/*
 * Builds the STC section of the system status report as three top-level items for connection
 * state, power and disk space, each labelled from a shared resource bundle in the requested
 * locale. The no-argument interface methods delegate to the language-tag versions with English.
 * Connection state comes from the communication service, power from native utilities that may be
 * injected later through the setter, and disk figures from persistence storage. Disk figures are
 * cached in two volatile fields and rebuilt at most every 30 seconds, while the battery threshold
 * is read once from configuration at construction.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.systemstatus;

import com.ibm.icu.util.ULocale;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.nativeutils.ACAdapterConnectionStatus;
import com.privivio.sitaware.framework.nativeutils.DeviceBatteryStatus;
import com.privivio.sitaware.framework.nativeutils.NativeUtilities;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.util.SizeUtil;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;
import com.privivio.sitaware.service.communicationstatus.CommunicationService;
import com.privivio.sitaware.service.communicationstatus.Connection;
import com.privivio.sitaware.service.communicationstatus.ConnectionStatus;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItemType;
import com.privivio.sitaware.tactical.comms.service.systemstatus.battery.BatteryChargingState;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;
import com.privivio.sitaware.tactical.comms.service.systemstatus.settings.SystemStatusSettings;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class StcSystemStatusProvider2 implements SystemStatusProvider2 {

    /**
     * Public mutable static flag, read once per getStatusItems call; when it is true, each such
     * call increments a shared static counter.
     */
    public static boolean verboseLogging;

    private static final StringResourceManager resourceManager = new StringResourceManager(true, StcSystemStatusProvider2.class);
    private final PersistenceStorageInternal persistenceStorage;
    private final CommunicationService communicationService;
    /**
     * Volatile because it is assigned through setNativeUtilities after construction, and it may
     * stay null, in which case power is reported as not available with level -1.
     */
    private volatile NativeUtilities nativeUtilities;
    /**
     * Read once in the constructor, so a later change to the setting does not affect this
     * instance.
     */
    private final int minBatteryLevel;

    /**
     * Starts at zero, so the first call refreshes the disk figures as long as the current system
     * time exceeds 30000.
     */
    private volatile long lastDiskCheckTime = 0;
    /**
     * Cached item returned between refreshes; it keeps the labels of the locale used when it was
     * built, so a call in another locale within the window gets those earlier labels.
     */
    private volatile SystemStatusItem<Object> diskSpaceItem;

    public StcSystemStatusProvider2(PersistenceStorageInternal persistenceStorage, ConfigurationService configurationService,
        CommunicationService communicationService) {
        this.persistenceStorage = persistenceStorage;
        this.communicationService = communicationService;
        this.minBatteryLevel = configurationService.readSetting(SystemStatusSettings.MIN_ALLOWED_BATTERY_LEVEL);
    }

    @Override
    public String getDisplayName() {
        return getDisplayName(ULocale.ENGLISH.toLanguageTag());
    }

    @Override
    public List<SystemStatusItem> getStatusItems() {
        return getStatusItems(ULocale.ENGLISH.toLanguageTag());
    }

    public void setNativeUtilities(NativeUtilities nativeUtilities) {
        this.nativeUtilities = nativeUtilities;
    }

    private SystemStatusItem<?> getConnectionStatusItem(Locale locale) {
        String connectionStatus = getConnectionStatusText(locale);
        return new SystemStatusItem<>(
            resourceManager.getString("SystemStatus.STC.ConnectionStatus", locale),
            SystemStatusItemType.STRING, connectionStatus, connectionStatus, null, false);
    }

    private SystemStatusItem<?> getDiskSpaceItem(Locale locale) {
        long currentTime = SystemTimeProvider.getSystemTime();

        // Refresh the disk space information at most every 30 seconds; otherwise use the saved item
        if (currentTime - lastDiskCheckTime > 30 * 1000) {

            final long freeSpace = persistenceStorage.getFreeDiskSpace();
            // Used space is derived as total minus free, e.g. 500 GB total and 120 GB free gives
            // 380 GB used.
            final long usedSpace = persistenceStorage.getTotalDiskSpace() - freeSpace;

            SystemStatusItem<Long> usedSpaceItem = new SystemStatusItem<>(
                resourceManager.getString("SystemStatus.STC.DiskSpace.Used", locale),
                SystemStatusItemType.NUMBER, usedSpace, SizeUtil.getFileSizeString(usedSpace), null, false);

            // Only this child can carry the low flag; the used-space child and the parent disk
            // item are always built with false.
            SystemStatusItem<Long> freeSpaceItem = new SystemStatusItem<>(
                resourceManager.getString("SystemStatus.STC.DiskSpace.Free", locale),
                SystemStatusItemType.NUMBER, freeSpace, SizeUtil.getFileSizeString(freeSpace), null, isDiskSpaceLow(freeSpace));

            List<SystemStatusItem> items = new ArrayList<>();
            items.add(usedSpaceItem);
            items.add(freeSpaceItem);

            diskSpaceItem = new SystemStatusItem<>(
                resourceManager.getString("SystemStatus.STC.DiskSpace", locale),
                SystemStatusItemType.DISK_SPACE, null, null, items, false);

            lastDiskCheckTime = currentTime;
            return diskSpaceItem;
        }
        else {
            return diskSpaceItem;
        }
    }

    private SystemStatusItem<?> getPowerItem(Locale locale) {
        DeviceBatteryStatus deviceBatteryStatus = getBatteryStatus();

        String powerState = describePower(deviceBatteryStatus, locale);
        // Falls back to -1 when no status is available, the same value the status uses for a
        // device without a battery, so both cases look alike to consumers of the item.
        long batteryLevel = deviceBatteryStatus != null ? deviceBatteryStatus.getBatteryChargeLevel() : -1;
        boolean batteryLevelLow = deviceBatteryStatus != null && isBatteryLevelLow(deviceBatteryStatus.getBatteryChargeLevel());

        List<SystemStatusItem> items = null;
        // The charging child is attached whenever the adapter is connected, even when
        // describePower picked the AC-supply text because the level is -1.
        if (isAcAdapterConnected(deviceBatteryStatus)) {
            items = new ArrayList<>();
            items.add(getChargingItem());
        }
        return new SystemStatusItem<>(resourceManager.getString("SystemStatus.STC.Power", locale),
            SystemStatusItemType.BATTERY_LEVEL, batteryLevel, powerState, items, batteryLevelLow);
    }

    /**
     * Name and state are fixed, unlocalized strings, and the state is charging regardless of the
     * actual charge level.
     */
    private SystemStatusItem<String> getChargingItem() {
        BatteryChargingState batteryChargingState = BatteryChargingState.CHARGING;
        final String ITEM_NAME = "CHARGING";
        return new SystemStatusItem<>(ITEM_NAME, SystemStatusItemType.BATTERY_LEVEL, batteryChargingState.toString(),
            batteryChargingState.toString(), null, false);

    }

    private boolean isAcAdapterConnected(DeviceBatteryStatus batteryStatus) {
        return batteryStatus != null && ACAdapterConnectionStatus.CONNECTED.equals(batteryStatus.getAcAdapterConnectionStatus());
    }

    private DeviceBatteryStatus getBatteryStatus() {
        NativeUtilities nativeUtilities = getNativeUtilities();
        return nativeUtilities != null ? nativeUtilities.getBatteryStatus() : null;
    }

    private String describePower(DeviceBatteryStatus status, Locale locale) {
        if (status == null) {
            return resourceManager.getString("SystemStatus.STC.NA", locale);
        }

        String statusString;
        long batteryChargeLevel = status.getBatteryChargeLevel();
        if (ACAdapterConnectionStatus.CONNECTED.equals(status.getAcAdapterConnectionStatus())) {
            // If charging, display charging if there is any charge left in battery.
            // Otherwise display AC supply is connected.
            String key = batteryChargeLevel > -1
                ? "SystemStatus.STC.Power.Charging"
                : "SystemStatus.STC.Power.On";

            // A level of 0 still selects the charging text, because only -1 fails the check above.
            statusString = resourceManager.getString(key, locale);

        }
        else if (batteryChargeLevel > -1) {
            // battery test result is -1 if device does not have a battery
            statusString = MessageFormat.format(
                resourceManager.getString("SystemStatus.STC.Power.Level", locale),
                batteryChargeLevel);
        }
        else {
            // Reached only when no adapter is connected and the level is -1.
            statusString = resourceManager.getString("SystemStatus.STC.NA", locale);
        }

        return statusString;
    }

    /**
     * Determine the status of the connection.
     * Returns NOT_CONNECTED if ALL connections are not connected (even if there are no connections at all)
     * Returns PARTIALLY_CONNECTED if SOME connections are connected.
     * Returns FULLY_CONNECTED if ALL connections are connected.
     *
     * @return the connection status.
     */
    private String getConnectionStatusText(Locale locale) {
        int connectedCount = 0;
        final Collection<Connection> connections = communicationService.getConnections();
        for (Connection connection : connections) {
            // Only the Connected status counts, every other status is treated as not connected;
            // e.g. three connections with two connected gives PartiallyConnected, and an empty
            // collection gives NotConnected because the count stays zero.
            connectedCount += connection.getConnectionStatus() == ConnectionStatus.Connected ? 1 : 0;
        }

        final String key;
        if (connectedCount == 0) {
            // not connected to anything, or no connections exist
            key = "SystemStatus.STC.ConnectionStatus.NotConnected";
        }
        else if (connections.size() == connectedCount) {
            // connected to all connections available
            key = "SystemStatus.STC.ConnectionStatus.FullyConnected";
        }
        else {
            // connected to some connections
            key = "SystemStatus.STC.ConnectionStatus.PartiallyConnected";
        }

        return resourceManager.getString(key, locale);
    }

    private NativeUtilities getNativeUtilities() {
        return nativeUtilities;
    }

    private boolean isDiskSpaceLow(long freeSpace) {
        // The threshold comes from the storage itself and the comparison is strict, so free space
        // exactly equal to the minimum is not flagged low.
        return freeSpace < persistenceStorage.getMinimumAllowedDiskSpace();
    }

    private boolean isBatteryLevelLow(long batteryLevel) {
        // With a minimum of 20, a level of 15 is low, 20 is not, and -1 is never low.
        return batteryLevel > -1 && batteryLevel < minBatteryLevel;
    }

    @Override
    public String getDisplayName(String languageTag) {
        ULocale uLocale = ULocale.forLanguageTag(languageTag);
        // Only language, country and variant are carried from the parsed tag into the Java locale,
        // so any script subtag is dropped before the resource lookup.
        Locale locale = new Locale(uLocale.getLanguage(), uLocale.getCountry(), uLocale.getVariant());
        return resourceManager.getString("SystemStatus.Provider.STC.Name", locale);
    }

    @Override
    public List<SystemStatusItem> getStatusItems(String languageTag) {
        // Copied to a local so the flag is read once per call even if another thread changes it
        // meanwhile.
        boolean verboseLogging = StcSystemStatusProvider2.verboseLogging;

        ULocale uLocale = ULocale.forLanguageTag(languageTag);
        Locale locale = new Locale(uLocale.getLanguage(), uLocale.getCountry(), uLocale.getVariant());

        List<SystemStatusItem> statusItems = new ArrayList<>();
        // Items are always returned in this order: connection, power, disk space.
        statusItems.add(getConnectionStatusItem(locale));
        statusItems.add(getPowerItem(locale));
        statusItems.add(getDiskSpaceItem(locale));

        if (verboseLogging) {
            DcsCounters.counter++;
        }
        return statusItems;
    }

}
