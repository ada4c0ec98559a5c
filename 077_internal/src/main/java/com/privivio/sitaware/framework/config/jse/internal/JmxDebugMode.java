package com.privivio.sitaware.framework.config.jse.internal;

import com.privivio.sitaware.framework.configuration.internalapi.DebugMode;

/**
 * Implements the JmxDebugModeMBean interface.
 */
public class JmxDebugMode implements JmxDebugModeMBean {

    /**
     * Every call is forwarded to this instance; the adapter keeps no state of its own.
     */
    private final DebugMode debugMode;

    public JmxDebugMode(DebugMode debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Gets if the system is in debug mode.
     *
     * @return True if in debug mode.
     */
    @Override
    public boolean isEnabled() {
        return debugMode.isEnabled();
    }

    /**
     * Sets if the system should enter debug mode.
     *
     * @param enabled Status used for the debug mode.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // JMX sees one writable Enabled attribute; its value is mapped onto the separate enable
        // and disable calls.
        if (enabled) {
            debugMode.enable();
        } else {
            debugMode.disable();
        }
    }
    
    /**
     * Sets a property into the debug properties.
     *
     * @param key Key used to store object in debug properties.
     * @param value Object to store for the given key.
     */
    @Override
    public void setDebugProperty(String key, String value) {
        debugMode.setDebugProperty(key, value);
    }

    /**
     * Get property from the debugproperties.
     *
     * @param key Key used to find a property. 
     * @return The property. Null if the requested key is not found.
     */
    @Override
    public String getDebugProperty(String key) {
        // Whatever the wrapped instance returns, null included, goes to the JMX client unchanged.
        return debugMode.getDebugProperty(key);
    }
}
