package com.privivio.sitaware.framework.config.jse.internal;

/**
 * MBean for debug mode properties.
 */
public interface JmxDebugModeMBean {
        
    /**
     * Gets if the system is in debug mode.
     *
     * @return True if in debug mode.
     */
    boolean isEnabled();

    /**
     * Sets if the system should enter debug mode.
     *
     * @param enabled Status used for the debug mode.
     */
    void setEnabled(boolean enabled);

    /**
     * Sets a property into the debug properties.
     * 
     * @param key Key used to store object in debug properties.
     * @param value Object to store for the given key. 
     */
    void setDebugProperty(String key, String value);
    
    /**
     * Get property from the debugproperties.
     * 
     * @param key Key used to find a property 
     * @return The property. Null if the requested key is not found.
     */
    String getDebugProperty(String key);
}
