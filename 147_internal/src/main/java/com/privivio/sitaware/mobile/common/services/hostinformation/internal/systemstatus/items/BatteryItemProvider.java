/*
 * Builds the power status item from the battery status that native utilities provide. Native
 * utilities are set after construction and may never arrive. The low-battery threshold is read
 * from configuration once. The display text and the optional charging child depend on whether the
 * AC adapter is connected. A charge level of -1 is treated as unknown throughout.
 */
package com.privivio.sitaware.mobile.common.services.hostinformation.internal.systemstatus.items;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.nativeutils.ACAdapterConnectionStatus;
import com.privivio.sitaware.framework.nativeutils.DeviceBatteryStatus;
import com.privivio.sitaware.framework.nativeutils.NativeUtilities;
import com.privivio.sitaware.mobile.common.services.hostinformation.internal.systemstatus.StatusItemProvider;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItemType;
import com.privivio.sitaware.tactical.comms.service.systemstatus.settings.SystemStatusSettings;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public class BatteryItemProvider implements StatusItemProvider<Long> {

    private static final String CHARGING_LABEL = "CHARGING";
    private static final Locale DEFAULT_LOCALE = Locale.ENGLISH;

    private NativeUtilities nativeUtilities;
    private final long minimumBatteryLevel;

    public BatteryItemProvider(ConfigurationService configurationService) {
        // The setting is cast to int and then widened, so the stored value must be an Integer.
        // Later changes to the configuration are not seen.
        minimumBatteryLevel = (int) configurationService.readSetting(SystemStatusSettings.MIN_ALLOWED_BATTERY_LEVEL);
    }

    public void setNativeUtilities(NativeUtilities nativeUtilities) {
        this.nativeUtilities = nativeUtilities;
    }

    @Override
    public SystemStatusItem<Long> getItem(String locale) {
        // Before setNativeUtilities has been called, the status is null and the else branch
        // reports "Not Available".
        DeviceBatteryStatus batteryStatus = nativeUtilities != null
                ? nativeUtilities.getBatteryStatus() : null;

        SystemStatusItem<Long> batteryItem = new SystemStatusItem<>();
        batteryItem.setDisplayName("Power:");
        batteryItem.setType(SystemStatusItemType.BATTERY_LEVEL);

        if (batteryStatus != null) {
            long batteryLevel = batteryStatus.getBatteryChargeLevel();
            Optional<SystemStatusItem<String>> chargingChild = getChargingItem(batteryStatus);

            // The raw cast turns the typed singleton list into a List<SystemStatusItem>. Without a
            // connected adapter the children are null, not an empty list.
            List<SystemStatusItem> children = (List) chargingChild
                    .map(Collections::singletonList)
                    .orElse(null);

            batteryItem.setDisplayValue(getChargingValue(batteryStatus));
            batteryItem.setValue(batteryLevel);
            // Only a known level below the minimum is flagged. With a minimum of 20, a level of 15
            // is flagged, while 20 and -1 are not.
            batteryItem.setErrorFlagged(batteryLevel > -1 && batteryLevel < minimumBatteryLevel);
            batteryItem.setChildren(children);
        } else {
            batteryItem.setDisplayValue("Not Available");
            batteryItem.setValue(-1L);
            batteryItem.setErrorFlagged(false);
        }
        return batteryItem;
    }

    private static String getChargingValue(DeviceBatteryStatus batteryStatus) {
        long batteryLevel = batteryStatus.getBatteryChargeLevel();

        if (ACAdapterConnectionStatus.CONNECTED.equals(batteryStatus.getAcAdapterConnectionStatus())) {
            // On AC power, a known level shows "Charging", and an unknown level shows "On".
            return batteryLevel > -1 ? "Charging" : "On";
        } else {
            // On battery, a level of 57 shows "57 %". The English locale fixes the digit format.
            return batteryLevel > -1
                    ? String.format(DEFAULT_LOCALE, "%d %%", batteryLevel)
                    : "Not Available";
        }
    }

    private static Optional<SystemStatusItem<String>> getChargingItem(DeviceBatteryStatus batteryStatus) {
        if (ACAdapterConnectionStatus.CONNECTED.equals(batteryStatus.getAcAdapterConnectionStatus())) {
            // The child uses the charging label for its name and for both of its values.
            return Optional.of(new SystemStatusItem<>(CHARGING_LABEL, SystemStatusItemType.BATTERY_LEVEL, CHARGING_LABEL, CHARGING_LABEL, null, false));
        } else {
            return Optional.empty();
        }
    }
}
