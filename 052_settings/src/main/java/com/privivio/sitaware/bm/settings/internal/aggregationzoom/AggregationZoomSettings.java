package com.privivio.sitaware.bm.settings.internal.aggregationzoom;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Aggregation values for the zoom of the units.
 */
public enum AggregationZoomSettings {
    SCALE_1250("1:1.250", 1250),
    SCALE_2500("1:2.500", 2500),
    SCALE_5000("1:5.000", 5000),
    SCALE_10000("1:10.000", 10000),
    SCALE_20000("1:20.000", 20000),
    SCALE_37000("1:37.500", 37500),
    SCALE_75000("1:75.000", 75000),
    SCALE_125000("1:125.000", 125000),
    SCALE_250000("1:250.000", 250000),
    SCALE_500000("1:500.000", 500000),
    SCALE_1000000("1:1.000.000", 1000000),
    SCALE_2000000("1:2.000.000", 2000000),
    SCALE_3750000("1:3.750.000", 3750000),
    SCALE_7500000("1:7.500.000", 7500000);

    /**
     * Filled in declaration order, so iteration runs from the smallest scale to the largest. Keys
     * are display labels, for example "1:37.500" maps to 37500.
     */
    public static final LinkedHashMap<String, Integer> DEFAULT_ZOOM_SCALES = new LinkedHashMap<>();
    private String name;
    private Integer value;

    static {
        // The static block runs after all constants are constructed, so name and value are already
        // set here.
        for (AggregationZoomSettings aggregationZoomSettings : AggregationZoomSettings.values()) {
            DEFAULT_ZOOM_SCALES.put(aggregationZoomSettings.name, aggregationZoomSettings.value);
        }
    }

    /**
     * Constructor.
     *
     * @param name An understandable string representing the value of the aggregation value.
     * @param value An integer representing the value of the aggregation zoom.
     */
    AggregationZoomSettings(String name, Integer value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Gets a map key by the map value.
     *
     * @param value of the map.
     * @return map key if the value maps to at least one key or empty array list otherwise.
     */
    public static List<String> getKeysByValue(Integer value) {
        // Returns every label whose scale equals value, in map order. A value with no match, such
        // as 3000 or null, yields an empty list.
        return DEFAULT_ZOOM_SCALES.entrySet()
                .stream()
                .filter(entry -> Objects.equals(entry.getValue(), value))
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
    }
}
