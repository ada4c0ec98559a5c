/*
 * Answers system information queries from process-level sources: the version is resolved once when
 * the class loads, the application name is read from the environment on every call, and the state
 * is mapped from the global application state.
 */
package com.privivio.sitaware.framework.systeminformation.internal;

import com.privivio.sitaware.framework.application.ApplicationState;
import com.privivio.sitaware.framework.systeminformation.SystemInformationService;
import com.privivio.sitaware.framework.systeminformation.SystemState;
import com.privivio.sitaware.framework.version.Version;

import org.osgi.framework.FrameworkUtil;

/**
 * An implementation of the SystemInformationService interface for getting system information.
 */
public class SystemInformationServiceImpl implements SystemInformationService {

    private static final String APP_VERSION_KEY = "app.version";
    private static final String APPLICATION_VERSION;

    static {
        // Resolved once at class load: the app.version system property wins, then the VERSION
        // environment variable; if neither is set the version is null.
        String version = System.getProperty(APP_VERSION_KEY);
        APPLICATION_VERSION = (version != null) ? version : System.getenv("VERSION");
    }

    @Override
    public String getApplicationName() {
        // Returns null when the APPLICATION_NAME variable is unset.
        return System.getenv("APPLICATION_NAME");
    }

    @Override
    public String getVersion() {
        //Version from the app.version system property, or else the VERSION environment variable.
        return APPLICATION_VERSION;
    }

    @Override
    public String getVersion(final int numberOfParts) {
        //Shorten the application version to the requested number of parts.
        return Version.getShortVersion(APPLICATION_VERSION, numberOfParts);
    }

    @Override
    public String getTechnicalVersion() {
        return FrameworkUtil.getBundle(getClass()).getVersion().toString();
    }

    @Override
    public SystemState getState() {
        // INITIALIZING and STARTING both map to INITIALIZING, RUNNING maps to READY, and every
        // other application state maps to STOPPED.
        switch (ApplicationState.getState()) {
            case INITIALIZING:
            case STARTING: return SystemState.INITIALIZING;
            case RUNNING: return SystemState.READY;
            default: return SystemState.STOPPED;
        }
    }
}
