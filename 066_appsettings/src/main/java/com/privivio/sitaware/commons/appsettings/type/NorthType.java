package com.privivio.sitaware.commons.appsettings.type;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Enumeration values for NorthType.
 *
 */
public enum NorthType {
    /**
     * True North. This is the direction towards the North Pole.
     */
    TRUE("T"),

    /**
     * Magnetic North. The direction a compass points to; this may differ from the alignment of the map.
     */
    MAGNETIC("M"),

    /**
     * Grid North. Parallel with the Y-axis of the map grid, pointing towards the top of the map.
     */
    GRID("G");

    private final static ResourceManager RM = new ResourceManager(NorthType.class);
    private final String shortName;

    NorthType(String shortName) {
        // The short name is a fixed one-letter code that is never localized; getLocalizedShortName
        // reads the ".alias" resource instead.
        this.shortName = shortName;
    }

    public String getShortName() {
        return shortName;
    }

    /**
     * Get localized short name.
     *
     * @return the localized short name.
     */
    public String getLocalizedShortName() {
        // The key is, for example, "NorthType.MAGNETIC.alias", so every constant needs both a name
        // entry and an alias entry.
        return RM.getString(NorthType.class.getSimpleName().concat(".").concat(this.name()).concat(".alias"));
    }

    @Override
    public String toString() {
        return RM.getString(NorthType.class.getSimpleName().concat(".").concat(this.name()));
    }

    /**
     * Returns a map to list north types and their display name.
     *
     * @return a map of all north types, and their localized names
     */
    public static Map<NorthType, String> getLocalizedTypeMap() {
        // Includes GRID even though neither application default uses it. Entries follow
        // declaration order: TRUE, MAGNETIC, GRID.
        Map<NorthType, String> map = new LinkedHashMap<>();
        Stream.of(NorthType.values()).forEach((v) -> map.put(v, v.toString()));
        return map;
    }
}
