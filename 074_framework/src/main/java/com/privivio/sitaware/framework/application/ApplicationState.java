package com.privivio.sitaware.framework.application;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The state of the application, stored in system properties and guarded by an authorization key.
 */
public enum ApplicationState {
    /**
     * The application is initializing.
     */
    INITIALIZING,

    /**
     * The application is starting.
     */
    STARTING,

    /**
     * The application is running.
     */
    RUNNING,

    /**
     * The application is stopping.
     */
    STOPPING;


    private static Logger logger;

    private static final String PROP_KEY_STATE = ApplicationState.class.getName();
    private static final String PROP_KEY_AUTH = PROP_KEY_STATE + "_key";

    private static Logger getLogger() {
        if (logger == null) {
            logger = LoggerFactory.getLogger(ApplicationState.class);
        }
        return logger;
    }

    /**
     * Sets the application state. Setting the state requires to be using the same authorization key every time.
     * @param newState The new state to set
     * @param key the authentication key for changing state
     */
    public static void setState(ApplicationState newState, String key) {
        setState(newState, key, true);
    }

    /**
     * Sets the application state. Setting the state requires to be using the same authorization key every time.
     * @param newState The new state to set
     * @param key the authentication key for changing state
     * @param log if true logs
     */
    public static void setState(ApplicationState newState, String key, boolean log) {
        if (key == null) {
            throw new IllegalArgumentException("Setting the application state requires the same authorization key every time");
        }
        // The first non-null key is stored and becomes the only key accepted afterwards; as a
        // system property it is shared across the whole JVM.
        String curKey = System.getProperty(PROP_KEY_AUTH);
        // Stays null on the first call, so the state is always written then and logged without a
        // previous state.
        ApplicationState curState = null;
        if (curKey == null) {
            System.setProperty(PROP_KEY_AUTH, key);
        } else {
            if (!curKey.equals(key)) {
                throw new IllegalStateException("Setting the application state is not allowed with this key!");
            } else {
                curState = getState();
            }
        }
        // Setting the current state again writes and logs nothing.
        if (curState != newState) {
            if (log) {
                getLogger().info("Application state change: " + (curState != null ? curState + " -> " : "") + newState);
            }
            System.setProperty(PROP_KEY_STATE, newState.name());
        }
    }

    /**
     * Verifies if state is set
     * @return true if state is set, false otherwise
     */
    public static boolean isStateSet() {
        // The key and the first state are stored in the same call, so a stored key means a state
        // exists.
        return System.getProperty(PROP_KEY_AUTH) != null;
    }

    /**
     * Gets the current state of application
     * @return the current state
     */
    public static ApplicationState getState() {
        // Throws instead of returning a default before the first setState.
        if (System.getProperty(PROP_KEY_AUTH) == null) {
            throw new IllegalStateException("The application state is not yet set");
        }
        return ApplicationState.valueOf(System.getProperty(PROP_KEY_STATE));
    }
}
