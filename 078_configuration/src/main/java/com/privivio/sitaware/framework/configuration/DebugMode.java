package com.privivio.sitaware.framework.configuration;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Class for debug information
 *
 * This class contains debugging functions which is very useful during development.
 *
 * <p>
 * The functions are not active by default. The default behaviour is to disable
 * these functions, and they are only enabled if this is expressly requested, typically through a configuration item.
 * <p>
 * Associated with the debugging functions is a state and enabling/disabling this mode provides notification to {@link
 * DebugStateListener}-listeners. This may be used to enable/disable other debugging functions.
 *
 * @deprecated Use <code>com.privivio.sitaware.framework.configuration.internalapi.DebugMode</code> instead
 */
@Deprecated
@JapiAnnotations.SDKProvidedService
public class DebugMode {

    /** List of listeners that have registered to DebugState changes */
    private static final List<DebugStateListener> listeners = new CopyOnWriteArrayList<>();

    /** The internalDebug implementation */
    private static com.privivio.sitaware.framework.configuration.internalapi.DebugMode internalDebug;

    /**
     * Listeners are notified only after setInternalDebug has run. A listener added twice is
     * notified twice; removeListener drops one occurrence.
     */
    public static void addListener(DebugStateListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(DebugStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns true if debug mode is enabled. Examples of functions allowed in debug mode could be: serialize
     * data, write to log, print.
     *
     * @return true if Debug mode is enabled, false if not.
     * @see #enableDebugMode()
     */
    public static boolean isEnabled() {
        // Until setInternalDebug is called, debug mode reads as disabled and the enable, disable
        // and dump methods do nothing.
        return internalDebug == null ? false : internalDebug.isEnabled();
    }

    /**
     * Enable debug mode. This makes it possible to for example write to log, enable serialization of data and other
     * functions normally considered too expensive for normal execution.
     *
     * @see #isEnabled()
     * @see #disabledDebugMode()
     */
    public static void enableDebugMode() {
        if (internalDebug == null) {
            return;
        }
        internalDebug.enable();
    }

    /**
     * Disables debug mode. This makes it impossible to for example write to log, enable serialization of data and other
     * functions normally considered too expensive for normal execution.
     *
     * @see #isEnabled()
     * @see #enableDebugMode()
     */
    public static void disabledDebugMode() {
        if (internalDebug == null) {
            return;
        }
        internalDebug.disable();
    }

    /**
     * Dumps an object to the disc if Debug Mode is enabled
     *
     * @param filename what filename to use for the dump
     * @param object   What object to dump
     */
    public static void dumpObjectToDisc(String filename, Object object) {
        if (internalDebug == null) {
            return;
        }
        internalDebug.dumpObjectToDisc(filename, object);
    }

    /**
     * Dumps a ByteBuffer to the disc if Debug Mode is enabled.
     *
     * Note that the ByteBuffer instances position and limit will be restored after the call, i.e.
     * dumpDataToDisc will not modify the ByteBuffer argument.
     *
     * @param fileName  What filename to use for the dump
     * @param data      The ByteBuffer to dump
     */
    public static void dumpDataToDisc(String fileName, ByteBuffer data) {
        if (internalDebug == null) {
            return;
        }
        // This method passes the buffer through unchanged; restoring position and limit is left to
        // internalDebug.
        internalDebug.dumpDataToDisc(fileName, data);
    }

    /**
     * Dumps byte[] data to the disc if Debug Mode is enabled.
     *
     * @param fileName  What filename to use for the dump
     * @param data      The byte[] to dump
     */
    public static void dumpDataToDisc(final String fileName, final byte[] data) {
        if (internalDebug == null) {
            return;
        }
        internalDebug.dumpDataToDisc(fileName, data);
    }

    public static void setPersistenceStorage(PersistenceStorageInternal service) {
        // Leave blank
    }

    /**
     * internalDebug must not be null: the field is assigned first and the argument is then
     * dereferenced. Each call registers another forwarding listener on the instance passed.
     * Listeners added to earlier instances stay registered.
     */
    public static void setInternalDebug(com.privivio.sitaware.framework.configuration.internalapi.DebugMode internalDebug) {
        DebugMode.internalDebug = internalDebug;

        internalDebug.addStateListener(new com.privivio.sitaware.framework.configuration.internalapi.DebugMode.DebugStateListener() {
            @Override
            public void debugStateChanged(boolean enabled) {
                // Iterates a copy-on-write snapshot, so a listener may add or remove listeners
                // during notification. Such changes take effect from the next state change.
                for (DebugStateListener debugStateListener : DebugMode.listeners) {
                    debugStateListener.debugStateChanged(enabled);
                }
            }
        });
    }

    public void stop() {
        // Leave blank
    }

    /**
     * A class implementing this interface will be notified about changes to the DebugMode enabled/disabled state.
     */
    public interface DebugStateListener {
        /**
         * Method that will be called when the DebugMode state has been changed.
         *
         * @param enabled the new debug mode.
         */
        void debugStateChanged(boolean enabled);

    }

}
