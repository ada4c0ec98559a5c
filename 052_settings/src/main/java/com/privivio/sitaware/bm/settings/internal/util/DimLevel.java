/*
 * Defines three fixed dim levels, each pairing a fraction with a percentage label, and builds a
 * static lookup from fraction to label.
 */
package com.privivio.sitaware.bm.settings.internal.util;

import java.util.LinkedHashMap;
import java.util.Map;

public enum DimLevel {
    SMALLEST(0.1f, "10 %"),
    MEDIUM(0.4f, "40 %"),
    HIGHEST(0.75f, "75 %");
    
    private Float dim;
    private String name;
    
    /**
     * LinkedHashMap keeps put order, so iteration yields 0.1, 0.4, then 0.75.
     */
    public static Map<Float, String> dimLevelMap = new LinkedHashMap<>();
    
    static {
        // Enum constants are constructed before this static block runs, so each dim and name is
        // already set here.
        dimLevelMap.put(SMALLEST.dim, SMALLEST.name);
        dimLevelMap.put(MEDIUM.dim, MEDIUM.name);
        dimLevelMap.put(HIGHEST.dim, HIGHEST.name);
    }
    
    DimLevel(Float dim, String name){
        this.dim = dim;
        this.name = name;
    }

    public Float getDim() {
        return dim;
    }

    public String getName() {
        return name;
    }
}
