package com.privivio.sitaware.tactical.comms.service.lrf.internal;

import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement2;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceAdapter2;

/**
 * Helper class keeping track of which adapter and adapter measurement id an LRFMeasurement was received from.
 * This will help the adapter know which measurement to modify if information needs to be updated.
 *
 */
public class LRFMeasurementOrigin {

    private final LRFDeviceAdapter2 adapter;

    /**
     * The id is only meaningful within one adapter. LRFService2Impl pairs it with the adapter,
     * compared by identity, to identify a measurement.
     */
    private final int measurementId;

    /**
     * This is final, so replacing the measurement keeps the time the id was first received. Expiry
     * and newest-first ordering go by that first arrival, not by the latest update.
     */
    private final long measurementReceiveTime;

    /**
     * This is not final. It is replaced in place when the same adapter reports the same id again.
     */
    private LRFMeasurement2 measurement;

    /**
     * Create an instance.
     *
     * @param adapter  The adapter. Must not be <code>null</code>.
     * @param measurementId The id in the context of the adapter.
     * @param measurement The measurement. Must not be <code>null</code>
     * @param measurementReceiveTime The time when the measurement was received.
     */
    public LRFMeasurementOrigin(LRFDeviceAdapter2 adapter, int measurementId, LRFMeasurement2 measurement,
            long measurementReceiveTime) {
        this.adapter = adapter;
        this.measurementId = measurementId;
        this.measurement = measurement;
        this.measurementReceiveTime = measurementReceiveTime;
    }

    /**
     * @return the time (as given by SystemTimeProvider) when the measurement was received.
     *
     */
    public long getMeasurementReceiveTime() {
        return measurementReceiveTime;
    }

    /**
     * @return the adapter.
     *
     */
    public LRFDeviceAdapter2 getAdapter() {
        return adapter;
    }

    /**
     * @return the id in the context of the adapter.
     *
     */
    public int getMeasurementId() {
        return measurementId;
    }

    /**
     * @return the measurement.
     * @see #setMeasurement(LRFMeasurement2)
     *
     */
    public LRFMeasurement2 getMeasurement() {
        return measurement;
    }

    /**
     * Set a new measurement instance.
     *
     * @param measurement The new measurement.
     *
     * @see #getMeasurement()
     */
    public void setMeasurement(LRFMeasurement2 measurement) {
        this.measurement = measurement;
    }
}
