package com.privivio.sitaware.commons.appsettings.type;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Helpers for the maps from setting types to their display texts.
 */
public class FormatTypeUtil {

    private FormatTypeUtil() {
    }

    /**
     * @return the keys the map holds the value under, in the map's iteration order
     */
    public static <K, V> List<K> getKeysByValue(Map<K, V> map, V value) {
        List<K> keys = new ArrayList<>();
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (Objects.equals(entry.getValue(), value)) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }
}
