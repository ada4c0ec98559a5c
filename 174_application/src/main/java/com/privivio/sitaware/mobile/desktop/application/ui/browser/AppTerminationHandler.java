/*
 * Ends the application through the management service when the embedded browser framework reports
 * that it has terminated. Every other state change is only logged at debug level.
 */
package com.privivio.sitaware.mobile.desktop.application.ui.browser;

import com.privivio.sitaware.mobile.desktop.framework.applicationmanagement.ApplicationManagementService;

import org.cef.CefApp;
import org.cef.handler.CefAppHandlerAdapter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppTerminationHandler extends CefAppHandlerAdapter {
    private static final Logger logger = LoggerFactory.getLogger(AppTerminationHandler.class);

    private final ApplicationManagementService service;

    /**
     * The args go to the framework's handler adapter base class. The service may be null, in which
     * case termination is only logged.
     */
    public AppTerminationHandler(String[] args, ApplicationManagementService service) {
        super(args);
        this.service = service;
    }

    @Override
    public void stateHasChanged(CefApp.CefAppState state) {
        logger.debug("Browser state changed to {}", state.name());
        if (state == CefApp.CefAppState.TERMINATED) {
            logger.error("Browser framework closed unexpectedly.");
            // Without a service the method returns after logging, so exit is never called.
            if (service == null) {
                logger.error("Application management service is unavailable.");
                return;
            }
            service.exit();
        }
    }


}
