/*
 * Holds the running application, a list of exit hooks and the help manual name, which is read once
 * from configuration at construction. setApplication must be called before minimize, because
 * minimize calls straight through to the stored application. exit runs the hooks added through
 * runOnExit and then ends the JVM with status 0. showHelp builds the manual path from the
 * documentation directory and hands the opening of the file to the main executor.
 */
package com.privivio.sitaware.mobile.desktop.framework.applicationmanagement;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.FrameworkConstants;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.mobile.common.admin.core.settings.help.ApplicationHelpSettings;
import com.privivio.sitaware.mobile.desktop.framework.deviceutilities.FileUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation for application management services and utilities.
 */
public class ApplicationManagementServiceImpl implements ApplicationManagementService {

    private static final Logger logger = LoggerFactory.getLogger(ApplicationManagementServiceImpl.class);

    private final List<Runnable> toRunOnExit = new ArrayList<>();

    private final String manualName;

    private volatile boolean exitCalled = false;

    private Minimizable application;

    public ApplicationManagementServiceImpl(ConfigurationService configurationService){
        manualName = configurationService.readSetting(ApplicationHelpSettings.HELP_MANUAL_NAME);
    }

    @Override
    public void setApplication(Minimizable application) {
        logger.debug("setApplication called");
        this.application = application;
    }

    @Override
    public void runOnExit(Runnable runnable) {
        toRunOnExit.add(runnable);
    }

    @Override
    public void minimize() {
        logger.debug("minimize called");
        application.minimize();
    }

    @Override
    public void exit() {
        synchronized (this) {
            // The check and the set happen under one lock, so two concurrent exit calls cannot
            // both pass; the later caller returns at once while the first is still running hooks.
            if (exitCalled) {
                return;
            }
            exitCalled = true;
        }

        logger.info("Exiting application");
        // Hooks run in the order they were added, on the calling thread. A hook that throws stops
        // the remaining hooks, but System.exit still runs.
        try {
            toRunOnExit.forEach(Runnable::run);
        } finally {
            System.exit(0);
        }
    }

    @Override
    public void showHelp() {
        File helpFile = new File(FrameworkConstants.getDocDir().getAbsolutePath() + File.separatorChar + manualName);
        if (helpFile.exists()) {
            // Opening is submitted rather than run here, so the caller returns without waiting for
            // the file to open.
            ExecutorServiceFactory.getMainExecutorService().submit(() -> FileUtility.openFile(helpFile));
        } else {
            logger.error("Unable to show help file. File not found: " + helpFile.getAbsolutePath());
        }
    }
}
