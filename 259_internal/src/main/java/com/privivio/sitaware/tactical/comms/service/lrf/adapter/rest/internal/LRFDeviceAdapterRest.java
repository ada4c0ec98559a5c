package com.privivio.sitaware.tactical.comms.service.lrf.adapter.rest.internal;

import com.privivio.sitaware.tactical.comms.service.lrf.adapter.rest.LRFAdapterRestService;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.rest.dto.DeviceMeasurement;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.rest.dto.SimplePosition;
import com.privivio.sitaware.tactical.comms.service.wslrfadapter.WSLRFAdapter;

/**
 * Adapter for LRF REST devices.
 * <p>
 * The adapter maps a REST service call to the operation defined by the {@link WSLRFAdapter} service interface making it
 * available for use in the web service.
 * <p>
 */
public class LRFDeviceAdapterRest implements LRFAdapterRestService {

    private final WSLRFAdapter wSLRFAdapter;

    /**
     * Package-private, so only code in this package, such as the activator, creates the adapter.
     */
    LRFDeviceAdapterRest(WSLRFAdapter wSLRFAdapter) {
        this.wSLRFAdapter = wSLRFAdapter;
    }

    @Override
    public void measurementTargetLocation(SimplePosition targetPosition) {
        // Two classes are named SimplePosition, so the service one is fully qualified; values pass
        // as latitude, longitude, altitude, and a null argument throws NullPointerException.
        wSLRFAdapter.measurementTargetLocation(
                new com.privivio.sitaware.tactical.comms.service.wslrfadapter.util.SimplePosition(
                targetPosition.getLatitude(), targetPosition.getLongitude(), targetPosition.getAltitude()));
    }

    @Override
    public void measurementLaserRange(DeviceMeasurement measurement) {
        wSLRFAdapter.measurement(measurement.getBearing(), measurement.getDistance());
    }

}
