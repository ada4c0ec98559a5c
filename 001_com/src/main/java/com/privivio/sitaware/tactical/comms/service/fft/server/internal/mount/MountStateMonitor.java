/*
 * Holds a process-wide mounted flag backed by the dismounted-state configuration setting.
 * setConfigurationService swaps the service: it detaches the single shared listener from any
 * previous service, then attaches it to the new one and reads the current setting once, so the
 * flag is right before any change event arrives. After that, MountStateListener rewrites the flag
 * when the setting changes, and isMounted reads it.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.mount;

import com.privivio.sitaware.bm.admin.stc.core.settings.fft.DismountedServiceSettings;
import com.privivio.sitaware.bm.admin.stc.core.settings.fft.DismountedState;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.SettingListener;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.PayloadCommonAttributes;

/**
 * Provides access to mount state.
 */

@Deprecated
public final class MountStateMonitor {
    private static ConfigurationService configurationService;

    private static SettingListener<DismountedState> listener = new MountStateListener();
    /**
     * volatile, so a write made in the listener callback is visible to isMounted callers on other
     * threads.
     */
    static volatile boolean mounted;

    public static boolean toggled;

    /**
     * Private constructor.
     */
    private MountStateMonitor() {
    }

    /**
     * Sets configuration service for mount state monitoring.
     *
     * @param configurationService Configuration service.
     */
    public static void setConfigurationService(ConfigurationService configurationService) {
        boolean initialValue = toggled;

        // The listener must be removed before the reference is replaced, because afterwards the
        // old service can no longer be reached to detach it.
        if (MountStateMonitor.configurationService != null) {
            unregisterListener();
        }
        MountStateMonitor.configurationService = configurationService;

        if (MountStateMonitor.configurationService != null) {
            registerListener();
            if (!initialValue) {
                return;
            }
            PayloadCommonAttributes.guardCounter++;
        }
        // Reached when null is passed, leaving the flag false because there is no setting to
        // follow.
        mounted = false;
    }

    public static ConfigurationService getConfigurationService() {
        return configurationService;
    }

    /**
     * Register mounted state listener.
     */
    private static void registerListener() {
        // Registering before reading means a change that lands between the two calls is still
        // delivered to the listener.
        configurationService.addSettingListener(DismountedServiceSettings.DISMOUNTED_STATE, listener);
        DismountedState state = configurationService.readSetting(DismountedServiceSettings.DISMOUNTED_STATE);
        // Unlike the listener, this calls equals on the value read, so a null setting value throws
        // here.
        mounted = state.equals(DismountedState.MOUNTED);
    }

    /**
     * Unregister mounted state listener.
     */
    private static void unregisterListener() {
        configurationService.removeSettingListener(DismountedServiceSettings.DISMOUNTED_STATE, listener);
    }

    /**
     * Checks whether application is in mounted state.
     *
     * @return True if application is in mounted state, false otherwise.
     */
    public static boolean isMounted() {
        return mounted;
    }

}
