/*
 * Wires the application management module into the service framework by naming the configuration
 * and notification services as required and, on start, fetching both and registering two
 * implementations built from them. The configuration service feeds both implementations. Only the
 * function-key implementation also receives the notification service.
 */
package com.privivio.sitaware.mobile.desktop.framework.applicationmanagement;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.desktop.framework.applicationmanagement.functionkeys.FunctionKeysService;
import com.privivio.sitaware.mobile.desktop.framework.applicationmanagement.functionkeys.FunctionKeysServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activator for application management services and utilities.
 */
public class ApplicationManagementActivator extends BaseModuleLoader {

    private static final Logger logger = LoggerFactory.getLogger(ApplicationManagementActivator.class);

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[]{ConfigurationService.class, NotificationService.class};
    }

    @Override
    protected void onStart() {
        logger.info("ApplicationManagementActivator.onStart called");

        ConfigurationService configurationService = getService(ConfigurationService.class);
        NotificationService notificationService = getService(NotificationService.class);
        // Both implementations read their settings in their constructors, so they keep the
        // configuration values present when onStart runs.
        registerService(new ApplicationManagementServiceImpl(configurationService), ApplicationManagementService.class);
        registerService(new FunctionKeysServiceImpl(notificationService, configurationService), FunctionKeysService.class);
    }
}
