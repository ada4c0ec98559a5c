/*
 * Wraps an LRF service that may be null and can be swapped at any time through setLrfService.
 * getLatestMeasurement first triggers a measurement on each device that is AVAILABLE and can
 * trigger one. It then returns the measurement with the largest time from the service's
 * collection.
 */
package com.privivio.sitaware.bm.position.internal.sidepanel;

import com.privivio.sitaware.tactical.comms.service.lrf.LRFDeviceInfo;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement2;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFStatus;

import java.util.Collection;

/**
 * Common controller to handle requests to the LRF service.
 */
class LRFController {

    private LRFService2 lrfService;

    LRFController(LRFService2 lrfService) {
        this.lrfService = lrfService;
    }

    void setLrfService(LRFService2 lrfService) {
        this.lrfService = lrfService;
    }

    LRFMeasurement2 getLatestMeasurement() {
        if (areDevicesAvailable()) {
            // Returns null when there is no service or the service reports no device info, so
            // callers must handle null.
            return null;
        }
        triggerMeasurements();
        return filterLatestLrfMeasurement();
    }

    private boolean areDevicesAvailable() {
        return lrfService == null || lrfService.getInfo() == null;
    }

    private void triggerMeasurements() {
        Collection<LRFDeviceInfo> infos = lrfService.getInfo();
        for (LRFDeviceInfo info : infos) {
            if (LRFStatus.AVAILABLE.equals(info.getDeviceStatus()) && info.canTriggerMeasurement()) {
                lrfService.triggerMeasurement(info.getId());
            }
        }
    }

    private LRFMeasurement2 filterLatestLrfMeasurement() {
        LRFMeasurement2 recentMeasurement = null;
        if (lrfService.getMeasurements() == null) {
            return null;
        }

        // The strict greater-than keeps the first of several measurements with equal times; an
        // empty collection yields null.
        for (LRFMeasurement2 measurement2 : lrfService.getMeasurements()) {
            if (recentMeasurement == null) {
                recentMeasurement = measurement2;
            } else if (measurement2.getMeasurementTime() > recentMeasurement.getMeasurementTime()) {
                recentMeasurement = measurement2;
            }
        }

        return recentMeasurement;
    }
}
