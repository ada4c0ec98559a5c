package com.privivio.sitaware.framework.nativeutils;

/**
 * This enum represents the connection status that can exist between an electrical external power source
 * and a PC.
 *
 */
public enum ACAdapterConnectionStatus {
    /**
     * DeviceBatteryStatus.toString prints these constant names, so renaming one changes that text.
     */
    CONNECTED,
    DISCONNECTED,
    UNKNOWN
}
