package com.privivio.sitaware.tactical.comms.service.sensornotification.provider;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.sensornotification.model.ThresholdComparator;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider;

/**
 * Implemented by SDK users; adding a method here breaks every existing implementation.
 */
@JapiAnnotations.SDKUsersImplement
public interface SensorStatusProvider extends SystemStatusProvider {
    /**
     * Boxed to match getThresholdValue, so a null threshold can be passed in and returned.
     */
    void setThresholdValue(Double threshold);

    /**
     * Threshold and comparator are set separately, so an implementation may hold one without the
     * other.
     */
    void setComparator(ThresholdComparator comparator);

    void setEnabled(boolean enabled);

    /**
     * @return - id of the sensor
     */
    String getId();

    /**
     * Return the current sensor value
     */
    double getCurrentValue();

    /**
     * Get the sensor threshold
     */
    Double getThresholdValue();

    /**
     * Get the unit of the sensor value
     */
    String getUnit(String locale);

    /**
     * @return localized display name of the sensor.
     */
    String getDisplayName(String locale);

    /**
     * @return localized display name to be used when notifying user.
     * Should include both sensor name and current sensor value and unit.
     *     EXAMPLE: Current fuel level is 10.0 liters.
     */
    String getReadingDisplayName(String locale);

    /**
     * @return comparator for current threshold
     */
    ThresholdComparator getComparator();

    /**
     * @return true if sensor is enabled
     */
    boolean isEnabled();

    /**
     * @return true if sensor is subtractive
     */
    boolean isConsumable();
}
