/*
 * Keeps the three Server Select settings in static volatile fields, so callers can read them
 * without going to the configuration service. setConfigurationService swaps services. It first
 * unregisters the listeners from the old service. It then either registers them on the new one and
 * loads the current values, or falls back to the setting defaults when given null. After that, the
 * listeners overwrite the cached fields whenever the service reports a change, and the getters
 * only return the fields.
 */
package com.privivio.sitaware.bm.admin.sfa.core.settings.server;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class providing quick access to Server Select related configuration.
 * <p>
 * Setting values are cached here for quick access. The defaults are used
 * when no configuration service is present.
 */
public class ServerSelectConfiguration {

    private static final Logger logger = LoggerFactory.getLogger(ServerSelectConfiguration.class);
    /**
     * The listeners are registered on this instance, so it must still point at the old service
     * when removeListeners runs.
     */
    private static ConfigurationService cs;
    /**
     * Starts false, the Java default, which equals the default of SELECT_LOCALHOST, so all three
     * fields hold defaults before any service is set.
     */
    private static volatile boolean autoLocalHost;
    private static volatile int initialServerDiscoveryTimeout = ServerSelectSettings.INITIAL_SERVER_DISCOVERY_TIMEOUT_SECONDS.getDefaultValue();
    private static volatile int periodicallyServerDiscoveryTimeout = ServerSelectSettings.PERIODICALLY_SERVER_DISCOVERY_TIMEOUT_SECONDS.getDefaultValue();

    private static final SettingListener<Boolean> autoLocalhostListener = new ServerSelectAutoLocalhostBooleanListener();
    /**
     * One instance serves both timeout settings and tells them apart by the Setting it is given.
     */
    private static final SettingListener<Integer> timeoutListener = new TimeoutListener();

    private ServerSelectConfiguration() {
    }

    public static void setConfigurationService(ConfigurationService configurationService) {
        // Removal has to happen before cs is reassigned, since removeListeners works on whatever
        // cs holds at that moment.
        if (cs != null) {
            //Remove listeners for old service
            removeListeners();
        }
        cs = configurationService;
        if (cs != null) {
            //Add listeners for new service
            addListeners();
        } else {
            logger.warn("No configuration server for Server Select configuration");
            //Set current values to default if no configuration service is present
            clearCurrentValues();
        }
    }

    public static Boolean getAutoSelectLocalHost() {
        return autoLocalHost;
    }

    public static int getInitialServerDiscoveryTimeoutSeceonds() {
        return initialServerDiscoveryTimeout;
    }

    public static int getPeriodicallyServerDiscoveryTimeoutSeconds() {
        return periodicallyServerDiscoveryTimeout;
    }

    /**
     * Runs only when the service is null, so the getters return the defaults, for example 3 and 15
     * seconds for the timeouts, instead of values from a service that is no longer set.
     */
    private static void clearCurrentValues() {
        autoLocalHost = ServerSelectSettings.SELECT_LOCALHOST.getDefaultValue();
        initialServerDiscoveryTimeout = ServerSelectSettings.INITIAL_SERVER_DISCOVERY_TIMEOUT_SECONDS.getDefaultValue();
        periodicallyServerDiscoveryTimeout = ServerSelectSettings.PERIODICALLY_SERVER_DISCOVERY_TIMEOUT_SECONDS.getDefaultValue();
    }

    private static void removeListeners() {
        cs.removeSettingListener(ServerSelectSettings.SELECT_LOCALHOST, autoLocalhostListener);
        cs.removeSettingListener(ServerSelectSettings.INITIAL_SERVER_DISCOVERY_TIMEOUT_SECONDS, timeoutListener);
        cs.removeSettingListener(ServerSelectSettings.PERIODICALLY_SERVER_DISCOVERY_TIMEOUT_SECONDS, timeoutListener);
    }

    private static void addListeners() {
        cs.addSettingListener(ServerSelectSettings.SELECT_LOCALHOST,
                autoLocalhostListener);
        cs.addSettingListener(ServerSelectSettings.INITIAL_SERVER_DISCOVERY_TIMEOUT_SECONDS, timeoutListener);
        cs.addSettingListener(ServerSelectSettings.PERIODICALLY_SERVER_DISCOVERY_TIMEOUT_SECONDS, timeoutListener);

        // Values are read after registration, so a change made in between is caught either by the
        // listener or by these reads. The timeouts are unboxed into int fields, so readSetting
        // must not return null for them.
        autoLocalHost = cs.readSetting(ServerSelectSettings.SELECT_LOCALHOST);
        initialServerDiscoveryTimeout = cs.readSetting(ServerSelectSettings.INITIAL_SERVER_DISCOVERY_TIMEOUT_SECONDS);
        periodicallyServerDiscoveryTimeout = cs.readSetting(ServerSelectSettings.PERIODICALLY_SERVER_DISCOVERY_TIMEOUT_SECONDS);
    }

    private static class ServerSelectAutoLocalhostBooleanListener implements SettingListener<Boolean> {
        @Override
        public void settingChanged(Setting<Boolean> type, Boolean oldValue, Boolean newValue) {
            //Update value if changed in configuration server
            if (ServerSelectSettings.SELECT_LOCALHOST.equals(type)) {
                autoLocalHost = newValue;
            }
        }
    }

    private static class TimeoutListener implements SettingListener<Integer> {

        @Override
        public void settingChanged(Setting<Integer> type, Integer oldValue, Integer newValue) {
            // Checks each timeout setting because the same listener is added for both; a change to
            // any other setting is ignored.
            if (ServerSelectSettings.INITIAL_SERVER_DISCOVERY_TIMEOUT_SECONDS.equals(type)) {
                initialServerDiscoveryTimeout = newValue;
            } else if (ServerSelectSettings.PERIODICALLY_SERVER_DISCOVERY_TIMEOUT_SECONDS.equals(type)) {
                periodicallyServerDiscoveryTimeout = newValue;
            }
        }

    }

}
