/*
 * Serves the LRF client API by passing most calls straight to the LRF service and logging each at
 * debug level. Triggering a measurement, listing measurements and listing device info all go to
 * LRFService2. Removing a measurement is instead handled by the measurement handler, which records
 * the measurement time so that its later filtering drops that measurement.
 */
package com.privivio.sitaware.mobile.common.services.lrf;

import com.privivio.sitaware.mobile.common.services.lrf.controller.LRFMeasurementHandler;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFDeviceId;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFDeviceInfo;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement2;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;

import java.util.Collection;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the LRF service client.
 */
public class LRFClientServiceImpl implements LRFServiceClient{

    private static final Logger logger = LoggerFactory.getLogger(LRFClientServiceImpl.class);

    private final LRFMeasurementHandler measurementHandler;

    private final LRFService2 lrfService2;

    @Inject
    public LRFClientServiceImpl(LRFMeasurementHandler measurementHandler,
                                LRFService2 lrfService2) {
        this.lrfService2 = lrfService2;
        this.measurementHandler = measurementHandler;
    }

    @Override
    public void triggerMeasurement(LRFDeviceId id) {
        // id must be non-null, since its name is read for the log message.
        logger.debug("Triggering measurement on device {}", id.getName());
        lrfService2.triggerMeasurement(id);
    }

    @Override
    public Collection<LRFMeasurement2> getLrfMeasurements() {
        logger.debug("Retrieving all LRF measurements");
        // Returns the service's raw list, so measurements removed through removeMeasurement still
        // appear here; only the polled models are filtered.
        return lrfService2.getMeasurements();
    }

    @Override
    public Collection<LRFDeviceInfo> getLrfDeviceInfo() {
        logger.debug("Retrieving info on all connected LRF devices");
        return lrfService2.getInfo();
    }

    @Override
    public void removeMeasurement(LRFMeasurement2 measurement) {
        // Removal goes by measurement time, so any measurement with the same time is hidden, and
        // the LRF service itself is not told.
        logger.debug("Removing measurement {}", measurement.getMeasurementTime());
        measurementHandler.removeMeasurement(measurement);
    }

}
