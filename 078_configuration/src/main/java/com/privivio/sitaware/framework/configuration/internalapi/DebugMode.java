package com.privivio.sitaware.framework.configuration.internalapi;

import java.nio.ByteBuffer;

/**
 * Handler for enabling and disabling debug mode.
 * <p>
 * The service is expected to remain available for applications to query the enabled state,
 * or to register for notification of state changes.
 * This is true even when debug mode is switched off.
 * <p>
 * Remember to get an instance of the service before you register for state changes.
 */
public interface DebugMode {

    /**
     * Listener for debug state changes
     */
    interface DebugStateListener {

        /**
         * Called when debug state changes.
         * @param newState The new debug state.
         */
        void debugStateChanged(boolean newState);
    }

    /**
     * Add listener for debug state changes.
     * <p>
     * The listener is called immediately with the current debug state as argument.
     * Any additional calls to the listener is initiated by state change.
     * @param listener The listener to add.
     */
    void addStateListener(final DebugStateListener listener);

    /**
     * Remove listener for debug state changes.
     * @param listener The listener to remove.
     */
    void removeStateListener(DebugStateListener listener);

    /**
     * Set debug property to be used by external debug functions.
     * <p>
     * This does nothing when debug mode is disabled.
     * @param key The property.
     * @param value The value of the property. null will clear the property.
     */
    void setDebugProperty(String key, String value);

    /**
     * Get debug property.
     * @param key The property.
     * @return The property value or null if the property is unknown.
     */
    String getDebugProperty(String key);

    /**
     * Listener for property changes
     */
    interface PropertyChangeListener {

        /**
         * Called when property changes
         * @param key The property.
         * @param oldValue The old value.
         * @param newValue The new value.
         */
        void propertyChanged(String key, String oldValue, String newValue);
    }

    /**
     * Add listener for specific property. Listener will be called immediately with current state of the property.
     * <p>
     * The listener is not retained.
     * @param key The property.
     * @param listener The listener to add.
     */
    void addDebugPropertyChangeListener(String key, PropertyChangeListener listener);

    /**
     * Remove specific property listener.
     * @param key The property.
     * @param listener The listener to remove.
     */
    void removeDebugPropertyChangeListener(String key, PropertyChangeListener listener);

    /**
     * Writes an object to disc. If an external DebugFileHandler is present the dump is routed through that handler, otherwise the object will be dumped
     * to the local file system.
     * @param name The name of the object-stream. Filename will be constructed on the file system.
     * @param object The object to dump, must implement java.io.Serializable.
     * @return True if object was written. Will fail if global debugging is disabled, or debug subsystem running out of
     * storage.
     */
    boolean dumpObjectToDisc(String name, Object object);

    /**
     * Writes data to disc. If an external DebugFileHandler is present the dump is routed through that handler, otherwise the data will be dumped
     * to the local file system.
     * @param name The name of the object-stream. Filename will be constructed on the file system.
     * @param data The data to dump.
     * @return True if data was written. Will fail if global debugging is disabled, or debug subsystem running out of
     * storage.
     */
    boolean dumpDataToDisc(String name, ByteBuffer data);

    /**
     * Writes data to disc. If an external DebugFileHandler is present the dump is routed through that handler, otherwise the data will be dumped
     * to the local file system.
     * @param name The name of the object-stream. Filename will be constructed on the file system.
     * @param data The data to dump.
     * @return True if data was written. Will fail if global debugging is disabled, or debug subsystem running out of
     * storage.
     */
    boolean dumpDataToDisc(String name, byte[] data);

    /**
     * Returns the enabled state.
     * @return True if debug is enabled.
     */
    boolean isEnabled();

    /**
     * Enables debug and signals all listeners of this new state.
     * <p>
     * The debug state will be logged to any external debug logger.
     * State listeners will be called when the appropriate lock has been released, in all
     * likelihood either immediately before or after this call.
     */
    void enable();

    /**
     * Disables debug and signals all listeners of this new state.
     * <p>
     * The debug state will be logged to any external debug logger.
     * State listeners will be called when the appropriate lock has been released, in all
     * likelihood either immediately before or after this call.
     */
    void disable();
}
