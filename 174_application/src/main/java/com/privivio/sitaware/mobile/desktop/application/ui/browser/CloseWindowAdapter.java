/*
 * Turns a window-closing event into a call to exit on the management service, or only an error log
 * when no service was supplied.
 */
package com.privivio.sitaware.mobile.desktop.application.ui.browser;

import com.privivio.sitaware.mobile.desktop.framework.applicationmanagement.ApplicationManagementService;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CloseWindowAdapter extends WindowAdapter {
    private static final Logger logger = LoggerFactory.getLogger(CloseWindowAdapter.class);

    private final ApplicationManagementService service;

    public CloseWindowAdapter(ApplicationManagementService service) {
        this.service = service;
    }


    @Override
    public void windowClosing(WindowEvent event) {
        // The null check runs on every event, so a null service is reported each time the window
        // is asked to close.
        if (service == null) {
            logger.error("Application management service is unavailable.");
            return;
        }
        service.exit();
    }
}
