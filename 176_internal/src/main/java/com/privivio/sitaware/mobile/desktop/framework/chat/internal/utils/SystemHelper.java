package com.privivio.sitaware.mobile.desktop.framework.chat.internal.utils;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.mobile.common.services.chat.api.util.FileUtils;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;

/**
 * Helper class used to check certain operating systems and their versions.
 * Additionally, the class contains helper methods for general actions based on what operating system is running.
 */
public class SystemHelper {
    /**
     * Pattern representing UI version used in Windows 8.
     */
    private static final String WINDOWS_8_VERSION = "6.2";

    /**
     * Pattern representing UI version used in Windows 8.1.
     */
    private static final String WINDOWS_8_1_VERSION = "6.3";

    /**
     * Pattern representing UI version used in Windows 10.
     */
    private static final String WINDOWS_10_VERSION = "10";

    /**
     * Only static helpers; no instances.
     */
    private SystemHelper() {
    }

    /**
     * Checks if the application is running on Windows 7, Windows 8/8.1 or Windows 10
     *
     * @return
     * true if running on a Windows version considered supported, <br>
     * false otherwise
     */
    public static boolean isWindowsSupportedVersion() {
        // Windows 7 uses the lang3 constant; 8, 8.1 and 10 are matched by prefix on the reported
        // OS version.
        return SystemUtils.IS_OS_WINDOWS_7 || isWindows8() || isWindows10();
    }

    /**
     * Checks if the running OS is WINDOWS 8 or WINDOWS 8.1
     *
     * @return
     * true if running OS is WINDOWS 8 or WINDOWS 8.1
     */
    private static boolean isWindows8() {
        // Prefix match, so "6.2" and "6.3" and any longer version such as "6.3.9600" all count.
        return SystemUtils.IS_OS_WINDOWS && (SystemUtils.OS_VERSION.startsWith(WINDOWS_8_VERSION)
                || SystemUtils.OS_VERSION.startsWith(WINDOWS_8_1_VERSION));
    }

    /**
     * Checks if the running OS is WINDOWS 10
     *
     * @return
     * true if running OS is WINDOWS 10
     */
    private static boolean isWindows10() {
        // Prefix "10" matches a reported version such as "10.0".
        return SystemUtils.IS_OS_WINDOWS && SystemUtils.OS_VERSION.startsWith(WINDOWS_10_VERSION);
    }

    /**
     * Opens the specified attachment in native application.
     * Throws exception if the file does not exist; logs an error if the operation failed to execute.
     *
     * @param attachment
     * Attachment to open.
     *
     * @param logger
     * Logger, used to log exceptions.
     */
    public static void openAttachment(final Attachment attachment, final Logger logger) {
        // The file is checked before anything is scheduled, so a missing file is reported on the
        // caller's thread.
        final File file = new File(attachment.getPath());
        FileUtils.assertFileExists(logger, file);

        // Without desktop support nothing is opened and nothing is logged.
        if (Desktop.isDesktopSupported()) {
            // Open and edit actions are run on a separate executor thread
            String serviceName = "SystemHelper";

            // The open or edit attempt runs on this single-thread executor, off the caller's
            // thread. EDIT is tried only when OPEN returns false.
            ExecutorServiceFactory.getExecutorService(serviceName, 1)
                    .submit(() -> {
                        try {
                            // If first execution fails, try to execute for editing
                            if (!execute(Desktop.Action.OPEN, file, logger) && !execute(Desktop.Action.EDIT, file, logger)) {
                                throw new IllegalArgumentException("Failed to open attachment " + file.getAbsolutePath());
                            }
                        } catch (RuntimeException e) {
                            logger.error("Failed to open attachment {}", file.getAbsolutePath(), e);
                        }
                    });
        }
    }

    /**
     * Tries to execute specified action via desktop for specified file.
     *
     * @param action
     * Desktop action to execute.
     * Must be either Desktop.Action.OPEN or Desktop.Action.EDIT.
     *
     * @param file
     * File to execute action on.
     *
     * @return
     * true if successfully executed specified action, false otherwise.
     */
    private static boolean execute(Desktop.Action action, File file, Logger logger)  {
        try {
            // Only OPEN and EDIT are handled. Any other action falls through to return false
            // without touching the desktop.
            switch (action) {
                case OPEN:
                    Desktop.getDesktop().open(file);
                    return true;
                case EDIT:
                    Desktop.getDesktop().edit(file);
                    return true;
            }

        } catch (IOException e) {
            // Only the action and path are logged, not the exception.
            logger.warn("{} failed for file {}", action, file.getAbsolutePath());
        }

        // Reached on IOException or on an unhandled action.
        return false;
    }
}
