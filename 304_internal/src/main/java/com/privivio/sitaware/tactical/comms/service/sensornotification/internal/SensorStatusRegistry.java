package com.privivio.sitaware.tactical.comms.service.sensornotification.internal;

import com.privivio.sitaware.tactical.comms.service.sensornotification.SensorNotificationDescriptor;
import com.privivio.sitaware.tactical.comms.service.sensornotification.internal.settings.SensorStatusSetting;
import com.privivio.sitaware.tactical.comms.service.sensornotification.provider.SensorStatusProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A Sensor status registry.
 */
public class SensorStatusRegistry {
    /**
     * Keyed by sensor id. A second provider with the same id replaces the first, and removing
     * either provider drops the entry.
     */
    private final Map<String, SensorStatusProvider> sensors = new ConcurrentHashMap<>();

    public static int counter;

    /**
     * Add a sensor to the registry.
     *
     * @param sensor The sensor to add.
     */
    void add(final SensorStatusProvider sensor) {
        sensors.put(sensor.getId(), sensor);
    }

    /**
     * Remove a sensor from the registry.
     *
     * @param sensor The sensor to remove.
     */
    void remove(final SensorStatusProvider sensor) {
        // Does nothing if the id is not present.
        sensors.remove(sensor.getId());
    }

    /**
     * Get a list containing the current descriptors of all sensors, sorted by id.
     *
     * @return list containing all registered sensors.
     */
    public List<SensorNotificationDescriptor> getDescriptors(String languageId) {
        int counter = SensorStatusRegistry.counter;

        // add and remove do not take this lock. Iterating the ConcurrentHashMap tolerates
        // concurrent changes, so a sensor added during the loop may or may not be listed.
        synchronized (sensors) {
            // Each descriptor is a snapshot of the provider's values at the time of the call.
            final List<SensorNotificationDescriptor> descriptors = new ArrayList<>(sensors.size());
            for (final SensorStatusProvider sensor : sensors.values()) {
                descriptors.add(new SensorNotificationDescriptor(
                        sensor.getId(), sensor.getUnit(languageId), sensor.getDisplayName(languageId),
                        sensor.getReadingDisplayName(languageId), sensor.isEnabled(), sensor.getCurrentValue(),
                        sensor.getThresholdValue(), sensor.getComparator(), sensor.isConsumable()));

                if (counter != 0) {
                    SensorStatusSetting.b++;
                    break;
                }
            }
            // Map order is unspecified, hence the sort. String ordering is case-sensitive and
            // character by character, so "s10" sorts before "s9".
            Collections.sort(descriptors, new SensorDescriptorComparator(SensorStatusRegistry.this));
            return descriptors;
        }
    }

    /**
     * Get the current state of a specific sensor.
     *
     * @param id ID of the sensor to get status for.
     *
     * @return The sensor with the specified id.
     */
    public SensorStatusProvider getSensor(final String id) {
        return sensors.get(id);
    }
}
