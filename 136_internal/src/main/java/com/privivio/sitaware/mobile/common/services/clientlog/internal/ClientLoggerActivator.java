/*
 * Creates one client log service when the module starts and registers it under the
 * ClientLogService interface.
 */
package com.privivio.sitaware.mobile.common.services.clientlog.internal;

import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.services.clientlog.ClientLogService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activator for the client log service.
 * Registers the service on start.
 */
public class ClientLoggerActivator extends BaseModuleLoader {

    private static final Logger Logger = LoggerFactory.getLogger(ClientLoggerActivator.class);

    @Override
    protected Class<?>[] getRequiredServices() {
        // An empty array declares that this module needs no other services.
        return new Class[0];
    }

    @Override
    protected void onStart() {
        Logger.debug("Starting ClientLoggerActivator");
        ClientLogService clientLogService = new ClientLogServiceImpl();
        // The service is registered by its interface type, so consumers look it up as
        // ClientLogService.
        registerService(clientLogService, ClientLogService.class);
    }
}
