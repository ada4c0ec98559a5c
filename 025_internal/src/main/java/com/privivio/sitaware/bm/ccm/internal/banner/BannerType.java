/*
 * Sorts a transmission into the banner category it is shown under, using its state and, for
 * acknowledged transmissions only, its direction.
 */
package com.privivio.sitaware.bm.ccm.internal.banner;

import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionState;

public enum BannerType {
    RECEIVED,
    SENT,
    CANCELLED,
    FAIL;

    public static BannerType getType(Transmission transmission) {
        if(TransmissionState.Acknowledged.equals(transmission.getState())) {
            return transmission.getDirection().equals(Transmission.Direction.OUTGOING) ? SENT : RECEIVED;
        }

        if(TransmissionState.Paused.equals(transmission.getState())) {
            return FAIL;
        }

        if(TransmissionState.Cancelled.equals(transmission.getState())) {
            return CANCELLED;
        }

        // Any state other than Acknowledged, Paused or Cancelled gives null; the provider uses the
        // result as a map key.
        return null;
    }
}
