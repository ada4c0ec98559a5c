package com.privivio.sitaware.bm.sensor.client;

import com.privivio.sitaware.tactical.comms.service.sensornotification.model.ThresholdComparator;

import java.util.List;

/**
 * A client for the sensor notification service.
 */
public interface SensorNotificationClient {

    /**
     * @return all known registered sensors
     */
    List<SensorStatusModel> getRegisteredSensors();

    /**
     * Get a sensor model given its identifier.
     *
     * @param id The sensor id.
     * @return the sensor identified by the id.
     */
    SensorStatusModel getSensor(String id);

    /**
     * Enable or disable the given sensor.
     *
     * @param sensor the sensor.
     * @param enabled whether it should be enabled.
     */
    void setSensorEnabled(SensorStatusModel sensor, boolean enabled);

    /**
     * Set the threshold value of the sensor.
     *
     * @param sensor the sensor.
     * @param threshold the threshold value.
     */
    void setSensorThreshold(SensorStatusModel sensor, Double threshold);

    /**
     * Set the threshold comparator value of the sensor.
     *
     * @param sensor the sensor.
     * @param comparator the threshold comparator.
     */
    void setSensorComparator(SensorStatusModel sensor, ThresholdComparator comparator);
}
