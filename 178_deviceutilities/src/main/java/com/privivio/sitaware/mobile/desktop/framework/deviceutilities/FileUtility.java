/*
 * Opens a file in the platform's associated application through java.awt.Desktop, and tries the
 * edit action instead when opening throws an IOException. Every failure, including a platform or
 * action that is unsupported, is logged and swallowed, so callers get neither a result nor an
 * exception.
 */
package com.privivio.sitaware.mobile.desktop.framework.deviceutilities;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUtility {

    private static final Logger logger = LoggerFactory.getLogger(FileUtility.class);

    private FileUtility() {
    }

    public static void openFile(File file) {

        if (!Desktop.isDesktopSupported()) {
            logger.error("Current platform doesn't support Desktop class");

        } else {
            Desktop desktop = Desktop.getDesktop();

            if (!desktop.isSupported(Desktop.Action.OPEN)) {
                logger.error("Current platform doesn't support OPEN operation");

            } else {

                // Only an IOException from open leads to the edit fallback; any other exception
                // from open is just logged.
                try {
                    desktop.open(file);

                } catch (IOException e1) {
                    // No application is associated with the file for opening; try editing it instead
                    editFile(desktop, file);

                } catch (Exception e) {
                    logger.error("Unable to open file: " + e.getMessage(), e);
                }
            }
        }
    }

    private static void editFile(Desktop desktop, File file) {

        // EDIT is checked on its own because a platform can support OPEN but not EDIT.
        if (!desktop.isSupported(Desktop.Action.EDIT)) {
            logger.error("Current platform doesn't support EDIT operation");

        } else {

            try {
                desktop.edit(file);

            } catch (Exception e) {
                logger.error("Unable to edit file: " + e.getMessage(), e);
            }
        }
    }
}
