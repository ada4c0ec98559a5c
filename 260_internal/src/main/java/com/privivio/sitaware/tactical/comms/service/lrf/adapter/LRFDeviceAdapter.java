package com.privivio.sitaware.tactical.comms.service.lrf.adapter;

import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement;

/**
 * An LRF device, registered as a service for the LRF service to pick up.
 *
 * @deprecated use {@link LRFDeviceAdapter2}.
 */
@Deprecated
public interface LRFDeviceAdapter {

    LRFDeviceStatus getStatus();

    /**
     * @return the measurement the device made when asked.
     */
    LRFMeasurement triggerMeasurement();

    void addLRFDeviceListener(LRFDeviceListener listener);

    void removeLRFDeviceListener(LRFDeviceListener listener);
}
