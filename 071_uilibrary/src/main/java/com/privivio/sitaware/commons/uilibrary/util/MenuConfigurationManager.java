package com.privivio.sitaware.commons.uilibrary.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This utility class is used to store values for and from the Menu component.<br>
 * Set Configuration manager using {@link #setConfigurationManager(com.privivio.sitaware.commons.uilibrary.util.UIConfigurationManager)
 * }.
 */
@Deprecated
public class MenuConfigurationManager {

    /**
     * Values are kept in the local map only while no manager is set.
     */
    private static UIConfigurationManager configManager;
    private static Map<String, String> values = new HashMap<>();

    /**
     * One lock guards both fields, so a concurrent setValue cannot land in the map after the flush
     * has started.
     */
    private static final Object lock = new Object();

    /**
     * Set the manager for storing and retrieveing menu values. <br>
     * Any values stored before a ConfigurationManager is available will be stored after
     * wards
     *
     * @param configManager
     */
    public static void setConfigurationManager(UIConfigurationManager configManager) {
        synchronized (lock) {
            MenuConfigurationManager.configManager = configManager;
            // Hands over the buffered values. Each entry is removed as it is passed on, so the
            // buffer ends empty.
            Iterator<Map.Entry<String, String>> iterator = values.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                iterator.remove();
                configManager.setValue(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Remove the configuration manager. Values set / retrieved after this will not be
     * persistent.
     */
    public static void removeConfigurationManager() {
        synchronized (lock) {
            // Later values go back into the local map. Values already given to the removed manager
            // are not copied back.
            configManager = null;
        }
    }

    /**
     * Set a String value for a key.
     *
     * @param key
     * @param value
     */
    public static void setValue(String key, String value) {
        doSetValue(key, value);
    }

    /**
     * Set an int value for a key.
     *
     * @param key
     * @param value
     */
    public static void setValue(String key, int value) {
        // Stored as its decimal string; 42 becomes "42".
        doSetValue(key, Integer.toString(value));
    }

    /**
     * Get a value from a key.
     *
     * @param key
     * @return
     */
    public static String getValue(String key) {
        return doGetValue(key);
    }

    private static void doSetValue(String key, String value) {
        synchronized (lock) {
            if (configManager != null) {
                configManager.setValue(key, value);
            } else {
                values.put(key, value);
            }
        }
    }

    private static String doGetValue(String key) {
        synchronized (lock) {
            if (configManager != null) {
                return configManager.getValue(key);
            } else {
                // Without a manager, returns the buffered value, or null if the key was never set.
                return values.get(key);
            }
        }
    }

}
