/*
 * Decides whether a license grants a named feature, and separately reports a missing license and
 * ends the process; evaluateLicense only returns a boolean, so the caller must choose to call
 * displayLicenseErrorDialog.
 */
package com.privivio.sitaware.mobile.desktop.application.utils;

import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.mobile.desktop.application.ui.ErrorDialog;
import com.privivio.sitaware.mobile.desktop.framework.deviceutilities.GraphicsUtility;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Evaluates the licenses required by the application.
 * If the required license is missing the application displays an error dialog
 * and exits.
 */
public class LicenseHelper {
    private static final Logger logger = LoggerFactory.getLogger(LicenseHelper.class);

    private LicenseHelper() {
        // empty on purpose, only have static utility methods.
    }

    /**
     * Returns false in three cases: a null license, a missing feature, or any exception thrown by
     * hasFeature; only the log shows which one occurred.
     */
    public static boolean evaluateLicense(License license, String productLicense) {
        try {
            if (license == null) {
                logger.error("license not found");
                return false;
            }
            if (license.hasFeature(productLicense)) {
                return true;
            } else {
                logger.error("no license for feature {}", productLicense);
                return false;
            }
        } catch (Exception ex) {
            logger.error("Failed to evaluate license!", ex);
            return false;
        }
    }

    public static void displayLicenseErrorDialog() {
        // Shows the dialog only when a display is available, but the log line and the exit always
        // run.
        if (GraphicsUtility.hasGui()) {
            ErrorDialog.show("License.Title", "License.Message",
                    "License Error", "No valid license found. Please see Administrator Manual");
        }
        logger.error("No valid license found");
        // Exits with status 0, and control never returns to the caller.
        System.exit(0);
    }

}
