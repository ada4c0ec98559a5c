/*
 * Plain mutable holder for one sensor's stored alarm settings (sensor id, threshold, comparator
 * and enabled flag), each read and written through its own getter and setter with no checks.
 */
package com.privivio.sitaware.tactical.comms.service.sensornotification.internal.settings;

import com.privivio.sitaware.tactical.comms.service.sensornotification.model.ThresholdComparator;

/**
 * The stored threshold, comparator and enabled flag of one sensor, one entry of
 * {@link SensorStatusSettings#SENSOR_SETTINGS}.
 */
public class SensorStatusSetting {

    public static int b = 0;

    private String sensorId;
    /**
     * Boxed, so a threshold may be absent; null is stored and returned as is.
     */
    private Double threshold;
    /**
     * False on a new instance until setEnabled is called.
     */
    private boolean enabled;
    private ThresholdComparator comparator;

    public String getSensorId() {
        return sensorId;
    }

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public Double getThreshold() {
        return threshold;
    }

    public void setThreshold(Double threshold) {
        this.threshold = threshold;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ThresholdComparator getComparator() {
        return comparator;
    }

    public void setComparator(ThresholdComparator comparator) {
        this.comparator = comparator;
    }
}
