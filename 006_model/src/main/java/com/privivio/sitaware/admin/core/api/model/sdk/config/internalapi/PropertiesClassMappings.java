package com.privivio.sitaware.admin.core.api.model.sdk.config.internalapi;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps track of externalized mappings between a Properties class and its implemented class.
 * (internal)
 */
public class PropertiesClassMappings {

    private static Map<String, Class> mapping = new HashMap<>();

    public static void put(String symbolicName, Class implementedClass) {
        mapping.put(symbolicName, implementedClass);
    }

    public static Class get(String symbolicName) {
        return mapping.get(symbolicName);
    }

    public static void remove(String symbolicName) {
        mapping.remove(symbolicName);
    }

    public static void clear() {
        mapping.clear();
    }
}
