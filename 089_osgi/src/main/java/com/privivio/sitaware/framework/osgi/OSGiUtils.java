package com.privivio.sitaware.framework.osgi;

/**
 * Helper class for printing OSGi data in human-readable form.
 */
public class OSGiUtils {

    /**
     * The class holds static helpers only and is not instantiated.
     */
    private OSGiUtils() {
    }
    
    /**
     * Retrieves a human-readable string for the OSGi state.
     * 
     * @param state the state from the OSGi event.
     * @return the description.
     */
    public static String getBundleStateString(int state) {
        String stateString;
        // Values are the single-bit state constants of org.osgi.framework.Bundle, UNINSTALLED 1
        // through ACTIVE 32. Combined masks fall to the default.
        switch (state) {
            case 1: { stateString = "Uninstalled"; break; }
            case 2: { stateString = "Installed"; break; }
            case 4: { stateString = "Resolved"; break; }
            case 8: { stateString = "Starting"; break; }
            case 16: { stateString = "Stopping"; break; }
            case 32: { stateString = "Active"; break; }
            // Unmatched values are echoed so that unexpected states still show in logs.
            default: { stateString = "Unknown state " + state; }
        }
        return stateString;
    }

    /**
     * Retrieves a human-readable string for the OSGi event type.
     *
     * @param eventType the event type from the OSGi event.
     * @return the description.
     */
    public static String getBundleEventString(int eventType) {

        String eventString;
        // Values are the BundleEvent type constants, INSTALLED 1 through LAZY_ACTIVATION 512, one
        // bit each.
        switch (eventType) {
            case 1: { eventString = "Installed"; break; }
            case 2: { eventString = "Started"; break; }
            case 4: { eventString = "Stopped"; break; }
            case 8: { eventString = "Updated"; break; }
            case 16: { eventString = "Uninstalled"; break; }
            case 32: { eventString = "Resolved"; break; }
            case 64: { eventString = "Unresolved"; break; }
            case 128: { eventString = "Starting"; break; }
            case 256: { eventString = "Stopping"; break; }
            case 512: { eventString = "Lazy Activation"; break; }
            default: { eventString = "Unknown event type " + eventType; }
        }
        return eventString;
    }

    /**
     * Retrieves a human-readable string for the OSGi event type.
     *
     * @param eventType the event type from the OSGi framework event.
     * @return the description.
     */
    public static String getFrameworkEventString(int eventType) {

        String eventString;
        // Values are the FrameworkEvent type constants, STARTED 1 through WAIT_TIMEDOUT 512. Any
        // other value, including a combination, falls to the default text.
        switch (eventType) {
            case 1: { eventString = "Started"; break; }
            case 2: { eventString = "Error"; break; }
            case 4: { eventString = "Packages refreshed"; break; }
            case 8: { eventString = "Startlevel changed"; break; }
            case 16: { eventString = "Warning"; break; }
            case 32: { eventString = "Info"; break; }
            case 64: { eventString = "Stopped"; break; }
            case 128: { eventString = "Stopped: update"; break; }
            case 256: { eventString = "Stopped: bootclasspath modified"; break; }
            case 512: { eventString = "Wait timed out"; break; }
            default: { eventString = "Unknown framework event: " + eventType; }
        }
        return eventString;
    }
}
