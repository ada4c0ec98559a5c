/*
 * Keeps a bounded, oldest-first list of measurements pushed by one old-style device adapter and
 * serves copies of it. Setting a new adapter moves the single listener from the old adapter to the
 * new one. Expiry is lazy: it runs only when measurements are read, at most once per
 * EXPIRATIONCHECKINTERVAL of system time, and ages each entry from its own measurement time.
 */
package com.privivio.sitaware.tactical.comms.service.lrf.internal;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFStatus;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceListener;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jws.WebService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the LRF service.
 *
 */
@WebService(endpointInterface = "com.privivio.sitaware.tactical.comms.service.lrf.LRFService")
public class LRFServiceImpl implements LRFService {

    private static final Logger logger = LoggerFactory.getLogger(LRFServiceImpl.class);

    private final int maximumMeasurementsCount;

    private final int measurementsLifeTime;

    /**
     * Null means no adapter; getStatus then reports NO_CONNECTION.
     */
    private LRFDeviceAdapter deviceAdapter;

    /**
     * Oldest first; all access synchronizes on the list itself.
     */
    private final List<LRFMeasurement> measurements = new ArrayList<LRFMeasurement>();

    private long lastExpirationCheck = SystemTimeProvider.getSystemTime();

    /**
     * One listener instance, so the same object can be removed from the previous adapter when it
     * is replaced.
     */
    private LRFDeviceListener deviceAdapterListener = new DeviceAdapterListener();

    /**
     * Milliseconds between expiry passes.
     */
    private long EXPIRATIONCHECKINTERVAL = 1000;

    /**
     * Constructor.
     *
     * @param maxcount  max number of measurements kept.
     * @param lifetime max number of seconds a valid measurement remain valid.
     */
    public LRFServiceImpl(Integer maxcount, Integer lifetime) {
        this.maximumMeasurementsCount = maxcount;
        this.measurementsLifeTime = lifetime;
    }

    /** {@inheritDoc} */
    @Override
    public Collection<LRFMeasurement> getMeasurements() {
        expireMeasurements();
        synchronized (measurements) {
            // Copied under the lock so callers never see later changes.
            return new ArrayList<>(measurements);
        }
    }

    /** {@inheritDoc} */
    @Override
    public LRFStatus getStatus() {
        if (deviceAdapter == null) {
            return LRFStatus.NO_CONNECTION;
        }

        LRFDeviceStatus deviceStatus = deviceAdapter.getStatus();

        // Any status other than DEVICE_AVAILABLE ends up as NO_CONNECTION.
        switch (deviceStatus) {
        case DEVICE_AVAILABLE:
            return LRFStatus.AVAILABLE;
        case NO_CONNECTION_TO_DEVICE:
            return LRFStatus.NO_CONNECTION;
        default:
            return LRFStatus.NO_CONNECTION;
        }
    }

    /** {@inheritDoc} */
    @Override
    public LRFMeasurement triggerMeasurement() {
        return deviceAdapter.triggerMeasurement();
    }

    /**
     * Set the device adapter to be used, null to disable.
     *
     * @param deviceAdapter device adapter.
     */
    public void setDeviceAdapter(LRFDeviceAdapter deviceAdapter) {
        // Unsubscribes from the previous adapter first; passing null then just disables tracking
        // without the warning.
        if (this.deviceAdapter != null) {
            this.deviceAdapter.removeLRFDeviceListener(deviceAdapterListener);
            if (deviceAdapter != null) {
                logger.warn("LRF service is already configured to be used with device adapter. Only measurements from the new device adapter will be tracked.");
            }
        }
        this.deviceAdapter = deviceAdapter;
        addDeviceListener(deviceAdapter);
    }

    /*
     * Expires the old measurements if the last expiration check was done longer than
     * EXPIRATIONCHECKINTERVAL milliseconds ago.
     */
    private void expireMeasurements() {
        long currentSystemTime = SystemTimeProvider.getSystemTime();
        // Two clocks: system time throttles the checks, while getTime() is compared with each
        // measurement's own time.
        long objectTime = SystemTimeProvider.getTime();
        if (shouldCheckExpiredMeasurements(currentSystemTime)) {
            synchronized (measurements) {
                Iterator<LRFMeasurement> iterator = measurements.iterator();
                while (iterator.hasNext()) {
                    LRFMeasurement measurement = iterator.next();
                    if (isMeasurementExpired(objectTime, measurement.getMeasurementTime())) {
                        iterator.remove();
                    }
                }
            }
            lastExpirationCheck = currentSystemTime;
        }
    }

    private boolean isMeasurementExpired(long currentTime, long measurementTime) {
        // With a 60 s lifetime the limit is 60000 ms: an age of 60000 ms is kept, 60001 ms is
        // removed.
        return (currentTime - measurementTime) > (measurementsLifeTime * 1000);
    }

    private boolean shouldCheckExpiredMeasurements(long now) {
        // E.g. last check at 5000 ms: a read at 5999 ms skips expiry, one at 6000 ms runs it.
        return lastExpirationCheck + EXPIRATIONCHECKINTERVAL <= now;
    }

    private void addDeviceListener(LRFDeviceAdapter deviceAdapter) {
        if (deviceAdapter != null) {
            deviceAdapter.addLRFDeviceListener(deviceAdapterListener);
        }
    }

    /**
     * Device adapter listener.
     *
     */
    private class DeviceAdapterListener implements LRFDeviceListener {

        @Override
        public void measurementPerformed(LRFMeasurement measurement) {
            if (measurement != null) {
                synchronized (measurements) {
                    // Drops the oldest to stay within the cap: with a cap of 3, [a, b, c] plus d
                    // becomes [b, c, d].
                    if (measurements.size() >= maximumMeasurementsCount) {
                        measurements.remove(0);
                    }

                    measurements.add(measurement);
                }
            }
        }
    }
}
