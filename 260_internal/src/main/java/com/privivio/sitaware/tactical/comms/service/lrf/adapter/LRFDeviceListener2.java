package com.privivio.sitaware.tactical.comms.service.lrf.adapter;

/**
 * Told of each measurement an {@link LRFDeviceAdapter2} reports. A measurement reported again
 * with the same id replaces the earlier one.
 */
public interface LRFDeviceListener2 {

    void measurement(LRFDeviceAdapter2 adapter, LRFDeviceMeasurement measurement);
}
