/*
 * Holds a snapshot of one sensor: its id, its unit, two display names, an enabled flag, the
 * current value, a threshold, a comparator and a consumable flag. The full constructor sets every
 * field and only getters are public, so callers cannot change a built instance. Field-level JAXB
 * access lets the binding fill the private fields through the no-argument constructor without
 * setters.
 */
package com.privivio.sitaware.tactical.comms.service.sensornotification;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.sensornotification.model.ThresholdComparator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A snapshot of one sensor as the SensorNotificationService returns it: its id, unit and localized
 * names, and its current value, threshold, comparator and flags.
 */
@JapiAnnotations.SDKProvidedService
@XmlAccessorType(XmlAccessType.FIELD)
public class SensorNotificationDescriptor {

    private String id;
    private String unit;
    private String displayName;
    private String readingDisplayName;
    private boolean enabled;
    private double currentValue;
    /**
     * This is boxed, unlike currentValue, so it can be null; getThresholdValue returns it as is,
     * and unboxing a null would throw NullPointerException.
     */
    private Double thresholdValue;
    private ThresholdComparator comparator;
    private boolean consumable;

    /**
     * For the web-service binding.
     */
    public SensorNotificationDescriptor() {
    }

    /**
     * Each argument is stored as given, with no check for null or range.
     */
    public SensorNotificationDescriptor(String id, String unit, String displayName, String readingDisplayName,
            boolean enabled, double currentValue, Double thresholdValue, ThresholdComparator comparator,
            boolean consumable) {
        this.id = id;
        this.unit = unit;
        this.displayName = displayName;
        this.readingDisplayName = readingDisplayName;
        this.enabled = enabled;
        this.currentValue = currentValue;
        this.thresholdValue = thresholdValue;
        this.comparator = comparator;
        this.consumable = consumable;
    }

    public String getId() {
        return id;
    }

    public String getUnit() {
        return unit;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getReadingDisplayName() {
        return readingDisplayName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public Double getThresholdValue() {
        return thresholdValue;
    }

    public ThresholdComparator getComparator() {
        return comparator;
    }

    public boolean isConsumable() {
        return consumable;
    }
}
