package com.privivio.sitaware.tactical.comms.service.lrf.adapter;

import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement;

/**
 * Told of each measurement an {@link LRFDeviceAdapter} makes.
 *
 * @deprecated use {@link LRFDeviceListener2}.
 */
@Deprecated
public interface LRFDeviceListener {

    void measurementPerformed(LRFMeasurement measurement);
}
