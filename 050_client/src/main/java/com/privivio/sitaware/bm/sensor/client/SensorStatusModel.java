package com.privivio.sitaware.bm.sensor.client;

import com.privivio.sitaware.tactical.comms.service.sensornotification.model.ThresholdComparator;

/**
 * Model containing data about a given sensor.
 */
public interface SensorStatusModel {

    /**
     * @return the id of the sensor.
     */
    String getId();

    /**
     * Current value of the sensor.
     * @return the current value
     */
    double getCurrentValue();

    /**
     * Current threshold of the sensor.
     *
     * @return the threshold value
     */
    Double getThresholdValue();

    /**
     * Unit of measure the sensor is using.
     *
     * @return the unit of measure.
     */
    String getUnit();

    /**
     * Name of the sensor.
     *
     * @return the name of the sensor.
     */
    String getDisplayName();

    /**
     * Name of the reading being measured.
     *
     * @return name of the reading being measured.
     */
    String getReadingDisplayName();

    /**
     * @return the comparison rule of the sensor threshold. An alarm should be triggered when the current value satisfies the threshold with the comparison.
     */
    ThresholdComparator getComparator();

    /**
     *
     * @return true if the sensor is enabled. False if it is disabled.
     */
    boolean isEnabled();

    /**
     *
     * @return true if sensors threshold can be consumed. False otherwise.
     */
    boolean isConsumable();
}
