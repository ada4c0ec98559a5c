package com.privivio.sitaware.framework.utility;

/**
 * Keeps track of the state the Sitaware application is currently in.
 * 
 * <p>
 * The state of the application can be accessed with {@link #getState()}.
 * <p>
 * The application shall do one change a state once the application proceeds from
 * one state to another, i.e.:
 * <li> {@link #INITIALIZING} -&gt; {@link #STARTING}
 * <li> {@link #STARTING} -&gt; {@link #RUNNING}
 * <li> {@link #RUNNING} -&gt; {@link #STOPPING}
 * <p>
 * The framework or any other bundle in the system shall not set the state,
 * and the {@link #setState(ApplicationState, String)} method shall only be
 * called once per state proceeding.
 */
@Deprecated
public enum ApplicationState {

    /**
     * Used until all required services have been started.
     */
    INITIALIZING,

    /**
     * Used when, during the starting of the application, 
     * all services have been initialized and bundles are starting up.
     */
    STARTING,

    /**
     * Used when all application bundles have started, and the application is
     * waiting for user interaction to log in etc.
     */
    RUNNING,

    /**
     * Used when shutting down the application.
     */
    STOPPING;
    
    /**
     * Used to define the key for the system property that holds the
     * {@link ApplicationState}, e.g., "systemProperties.put(PROP_KEY_STATE, ...)".
     */
    private static final String PROP_KEY_STATE = ApplicationState.class.getName();
    
    /**
     * Used to define the key for the system property that holds the key that
     * allows of resetting the value of the system property with the same key as
     * {@link #PROP_KEY_STATE}, e.g., "systemProperties.put(PROP_KEY_AUTH, ...)".
     */
    private static final String PROP_KEY_AUTH = PROP_KEY_STATE + "_key";

    /**
     * Sets the state for the Sitaware application. This method shall only be
     * called once per state proceeding, e.g., from {@link #INITIALIZING} to
     * {@link #STARTING}. An attempt to set the state more than once requires
     * that it is made with the authorization (key) provided on its first
     * attempt (state).
     * 
     * @param state
     *            the state for the Sitaware system
     * @param authorizationKey
     *            the authorization key to allow for overriding of a previous
     *            set state
     * @throws IllegalArgumentException
     *             if attempting to set a state without an authorization key
     * @throws IllegalStateException
     *             if attempting to reset a state without a valid authorization key
     */
    public static void setState(ApplicationState state, String authorizationKey) {
        // A null key is rejected before anything is stored, so a failed first call leaves the
        // state unset.
        if (authorizationKey == null)
            throw new IllegalArgumentException("Setting the application state requires the same authorization key every time");
        
        // State and key are kept in system properties, which are JVM-wide, so every class loader
        // that loads this enum sees the same values.
        String currAuth = System.getProperty(PROP_KEY_AUTH);
        ApplicationState currState = null;
        // The first call stores its key. Every later call must pass an equal key or get
        // IllegalStateException.
        if (currAuth == null)
            System.setProperty(PROP_KEY_AUTH, authorizationKey);
        else {
            if (!currAuth.equals(authorizationKey))
                throw new IllegalStateException("Setting the application state is not allowed with this key!");
            // currState stays null on the first call, so the first state given is always written.
            currState = getState(); 
        }
        
        // Setting the current state again writes nothing. Only the key is checked, so any state
        // may follow any other.
        if (currState != state)
            System.setProperty(PROP_KEY_STATE, state.name());
    }

    /**
     * Obtains the state for the Sitaware application.
     * 
     * @return the state for the Sitaware application
     * @throws IllegalStateException
     *             if attempting to get the state before it has been set for the
     *             first time
     */
    public static ApplicationState getState() {
        // The key property, not the state property, marks whether a state was ever set.
        if (System.getProperty(PROP_KEY_AUTH) == null)
            throw new IllegalStateException("The application state is not yet set");
        return ApplicationState.valueOf(System.getProperty(PROP_KEY_STATE));
    }
}
