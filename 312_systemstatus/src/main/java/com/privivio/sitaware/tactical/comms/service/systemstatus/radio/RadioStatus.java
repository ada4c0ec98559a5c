package com.privivio.sitaware.tactical.comms.service.systemstatus.radio;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Simple bean holding information about the radio's battery level and the socket used to establish the communication link.
 */
@JapiAnnotations.SDKUsersImplement
public class RadioStatus {

    private final int remainingBatteryLevel;
    private final BatteryState batteryState;
    private final String socketId;

    /**
     * Socket id comes before battery state here, unlike the field order. Values are stored as
     * given, with no range or null check.
     */
    public RadioStatus(int remainingBatteryLevel, String socketId, BatteryState batteryState) {
        this.remainingBatteryLevel = remainingBatteryLevel;
        this.socketId = socketId;
        this.batteryState = batteryState;
    }

    public int getRemainingBatteryLevel() {
        return remainingBatteryLevel;
    }

    public String getSocketId() {
        return socketId;
    }

    public BatteryState getBatteryState() {
        return batteryState;
    }

    /**
     * Returns a list of extra information about the radio's status (temperature etc.).
     * This default method just returns an empty list.
     * @return List of available additional information about the radio status
     */
    public List<SystemStatusItem> getAdditionalInfo(){
        // The empty list is immutable, so callers must not add to it; subclasses override this to
        // supply items.
        return Collections.emptyList();
    }

    /**
     * Returns a list of extra information about the radio's status (temperature etc.).
     * This default method just returns an empty list.
     *
     * @param locale locale of the client
     * @return List of available additional information about the radio status
     */
    public List<SystemStatusItem> getAdditionalInfo(Locale locale){
        // The locale is ignored here; subclasses may use it to localise their items.
        return Collections.emptyList();
    }
}
