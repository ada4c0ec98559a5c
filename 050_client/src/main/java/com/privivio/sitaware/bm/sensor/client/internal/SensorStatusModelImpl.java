/*
 * Immutable snapshot of one sensor, built from a SensorNotificationDescriptor. The constructor
 * reads each of the descriptor's getters once and stores the result in a final field. Each getter
 * returns its stored field, so the model does not follow later changes in the service.
 */
package com.privivio.sitaware.bm.sensor.client.internal;

import com.privivio.sitaware.bm.sensor.client.SensorStatusModel;
import com.privivio.sitaware.tactical.comms.service.sensornotification.SensorNotificationDescriptor;
import com.privivio.sitaware.tactical.comms.service.sensornotification.model.ThresholdComparator;

/**
 * Sensor status model implementation.
 *
 * @see SensorStatusModel
 */
public class SensorStatusModelImpl implements SensorStatusModel {

    private final String id;
    private final double currentValue;
    /**
     * Boxed to match the interface, so unlike currentValue it can hold null.
     */
    private final Double thresholdValue;
    private final String unit;
    private final String displayName;
    private final String readingDisplayName;
    private final ThresholdComparator comparator;
    private final boolean isEnabled;
    private final boolean consumable;

    /**
     * The descriptor must not be null; if it is, the first getter call throws a
     * NullPointerException. Each descriptor value is read here only once.
     */
    public SensorStatusModelImpl(SensorNotificationDescriptor sensor) {
        this.id = sensor.getId();
        this.currentValue = sensor.getCurrentValue();
        this.thresholdValue = sensor.getThresholdValue();
        this.unit = sensor.getUnit();
        this.displayName = sensor.getDisplayName();
        this.readingDisplayName = sensor.getReadingDisplayName();
        this.comparator = sensor.getComparator();
        this.isEnabled = sensor.isEnabled();
        this.consumable = sensor.isConsumable();
    }


    @Override
    public String getId() {
        return id;
    }

    @Override
    public double getCurrentValue() {
        return currentValue;
    }

    @Override
    public Double getThresholdValue() {
        // May be null, because the field is the boxed value copied from the descriptor.
        return thresholdValue;
    }

    @Override
    public String getUnit() {
        return unit;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getReadingDisplayName() {
        return readingDisplayName;
    }

    @Override
    public ThresholdComparator getComparator() {
        return comparator;
    }

    @Override
    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public boolean isConsumable() {
        // Returns the consumable flag the descriptor reported when this snapshot was built.
        return consumable;
    }
}
