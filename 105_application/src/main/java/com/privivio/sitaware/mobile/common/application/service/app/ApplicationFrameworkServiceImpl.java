/*
 * Minimal ApplicationFrameworkService: stopping logs at error level and ends the JVM through
 * System.exit, the state is read from the static ApplicationState, and a running-listener is
 * invoked at once on the caller's thread instead of being stored.
 */
package com.privivio.sitaware.mobile.common.application.service.app;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.application.ApplicationState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplicationFrameworkServiceImpl implements ApplicationFrameworkService {

    private static final Logger logger = LoggerFactory.getLogger(ApplicationFrameworkServiceImpl.class);


    @Override
    public void applicationRunning() {
        // NO-OP
    }

    @Override
    public void stopApplication() {
        // Delegates with exit code 0 and no reason, so the log line is just 'Stopping Service'.
        stopApplication(0, null);
    }

    @Override
    public void stopApplication(int exitCode, String reason) {
        // The reason suffix appears only when non-null, e.g. reason "disk full" logs 'Stopping
        // Service, reason: disk full'.
        logger.error(String.format("Stopping Service%s", reason != null ? ", reason: " + reason : ""));
        System.exit(exitCode);
    }

    @Override
    public ApplicationState getApplicationState() {
        return ApplicationState.getState();
    }

    @Override
    public void addApplicationShutdownListener(Runnable listener) {
        throw new UnsupportedOperationException("");
    }

    @Override
    public void addApplicationRunningListener(Runnable runnable) {
        // Runs the listener synchronously before this method returns.
        runnable.run();
    }
}
