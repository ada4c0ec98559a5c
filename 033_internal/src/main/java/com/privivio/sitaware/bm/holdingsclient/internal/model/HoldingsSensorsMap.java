package com.privivio.sitaware.bm.holdingsclient.internal.model;

import com.privivio.sitaware.framework.configuration.ConfigurationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This class handles the mapping between sensor names and Holdings holding types
 */
public class HoldingsSensorsMap {

    // Utility class for handling configuration of the sensors
    HoldingsSensorsConfiguration holdingsSensorsConfiguration;

    // Flag indicating whether configuration has been read from settings
    private boolean isRead = false;

    // Map from sensor name to holdings key
    private Map<String, String> map = null;

    /**
     * Create the sensor map which gets its settings from the ConfigurationService
     *
     * @param configurationService to read the sensors from and store sensors in
     */
    public HoldingsSensorsMap(ConfigurationService configurationService) {
        // Keyed by sensor name, so each sensor binds to one holding type, while several sensors
        // may share a type.
        map = new HashMap<>();
        holdingsSensorsConfiguration = new HoldingsSensorsConfiguration(configurationService);
    }

    /**
     * Gets the holdings key for a sensor name
     *
     * @param sensor the name of the sensor
     * @return the key of the holdings type of the type, or null if no mapping exists
     */
    public String getHoldingType(String sensor) {
        // The first lookup loads the stored configuration.
        if (!isRead) {
            read();
        }
        return map.get(sensor);
    }

    public String getSensor(String holdingsType) {
        if (!isRead) {
            read();
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Scans every entry. When several sensors share the type, which one is returned
            // depends on HashMap order. A null holding type stored in the map throws here.
            if (entry.getValue().equals(holdingsType)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Binds a sensor name to a holdingsKey.
     *
     * @param sensor      the key of the sensor
     * @param holdingType the key of the holding type to bind to
     */
    public void setHoldingType(String sensor, String holdingType) {
        // Loads first because read() clears the map; a binding made before the first read would
        // otherwise be lost.
        if (!isRead) {
            read();
        }
        if (map.containsKey(sensor)) {
            map.replace(sensor, holdingType);
        } else {
            map.put(sensor, holdingType);
        }
    }

    /**
     * Removes a sensor and its holdings mapping
     *
     * @param sensor the key of the type to remove
     */
    public void removeSensor(String sensor) {
        if (!isRead) {
            read();
        }
        map.remove(sensor);
    }

    public void removeHoldingType(String holdingType) {
        if (!isRead) {
            read();
        }
        for (Map.Entry<String, String> entry: map.entrySet()) {
            if (entry.getValue().equals(holdingType)) {
                // Returns right after removing, so only the first matching sensor is unbound and
                // iteration never continues over the changed map.
                map.remove(entry.getKey());
                return;
            }
        }

    }

    /**
     * Reads sensor to holdings type mapping from settings
     */
    public void read() {
        ArrayList<HoldingSensor> holdingSensors = holdingsSensorsConfiguration.readHoldingsSensorsConfiguration();
        if (holdingSensors != null) {
            fromHoldingSensors(holdingSensors);
        }
        // Set even when nothing is stored, so an empty configuration is not re-read on every
        // lookup.
        isRead = true;
    }

    /**
     * Writes sensor to holdings type mapping to settings.
     *
     * @return true if configuration was written, otherwise false
     */
    public boolean write() {
        if (!isRead) {
            read();
        }
        ArrayList<HoldingSensor> holdingSensors = toHoldingSensors();
        // Saves the full current map. Until this runs, bindings exist only in memory. Always
        // returns true.
        holdingsSensorsConfiguration.saveHoldingsSensorsConfiguration(holdingSensors);
        return true;
    }

    private ArrayList<HoldingSensor> toHoldingSensors() {
        ArrayList<HoldingSensor> holdingSensors = new ArrayList<HoldingSensor>(this.map.size());
        for (Map.Entry<String, String> entry: map.entrySet()) {
            holdingSensors.add(new HoldingSensor(entry.getKey(), entry.getValue()));
        }
        return holdingSensors;
    }

    private void fromHoldingSensors(ArrayList<HoldingSensor> holdingSensors) {
        // Replaces rather than merges, so earlier in-memory bindings are dropped.
        this.map.clear();
        for (HoldingSensor holdingSensor: holdingSensors) {
            this.map.put(holdingSensor.getSensor(), holdingSensor.getHoldingType());
        }
    }

}
