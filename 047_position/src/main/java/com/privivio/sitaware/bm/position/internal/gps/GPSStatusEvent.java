package com.privivio.sitaware.bm.position.internal.gps;

import java.util.EventObject;

/**
 * An event that's fired when the GPS status changes
 */
public class GPSStatusEvent extends EventObject {
    /**
     * Never null when fired by GPSStatusModel, because setGPSStatus rejects null.
     */
    private GPSStatusModel.GPSStatus gpsStatus;

    /**
     * Constructs a new GPSStatusEvent
     * @param source The object on which the event occurred
     * @param status The position status
     */
    public GPSStatusEvent(GPSStatusModel source, GPSStatusModel.GPSStatus status) {
        super(source);
        gpsStatus = status;
    }

    /**
     * @return The new position status
     */
    public GPSStatusModel.GPSStatus getGPSStatus() {
        return gpsStatus;
    }
}
