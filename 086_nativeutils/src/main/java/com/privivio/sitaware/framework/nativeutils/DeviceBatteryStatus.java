package com.privivio.sitaware.framework.nativeutils;

/**
 * The {@code DeviceBatteryStatus} class provides access to the status (connection status to an <br />
 * external power source and the battery charge level) of the batteries on the device, if any exist.
 *
 */
public class DeviceBatteryStatus {
    /**
     * Both fields are final and set only in the constructor, so an instance never changes once
     * built.
     */
    private final ACAdapterConnectionStatus acAdapterConnectionStatus;
    private final long chargeLevel;

    /**
     * @param acAdapterConnectionStatus The connection status between an external power source and a PC.
     * @param chargeLevel               The current charge level of the batteries on a PC.
     */
    public DeviceBatteryStatus(ACAdapterConnectionStatus acAdapterConnectionStatus, int chargeLevel) {
        // A null status is stored as null; nothing here replaces it with UNKNOWN.
        this.acAdapterConnectionStatus = acAdapterConnectionStatus;
        // The int argument widens to long without loss, and any value, negative included, is
        // stored unchecked.
        this.chargeLevel = chargeLevel;
    }

    /**
     * @return The connection status between an external power source and a PC. The status is one of the three <br />
     * following values: {@code CONNECTED}, {@code DISCONNECTED} or {@code UNKNOWN}.
     */
    public ACAdapterConnectionStatus getAcAdapterConnectionStatus() {
        return acAdapterConnectionStatus;
    }

    /**
     * @return The current charge level of the batteries on a PC.
     */
    public long getBatteryChargeLevel() {
        return chargeLevel;
    }

    @Override
    public String toString() {
        return "DeviceBatteryStatus{" +
                "acAdapterConnectionStatus=" + acAdapterConnectionStatus +
                ", chargeLevel=" + chargeLevel +
                '}';
    }
}
