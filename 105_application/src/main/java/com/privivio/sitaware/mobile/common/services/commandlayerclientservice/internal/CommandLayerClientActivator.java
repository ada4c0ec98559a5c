/*
 * Module loader that creates the command layer client service from the persistence storage and
 * notification services and registers it under the CommandLayerClientService interface.
 */
package com.privivio.sitaware.mobile.common.services.commandlayerclientservice.internal;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.commandlayerclientserviceapi.service.CommandLayerClientService;

/**
 * Starts the command layer client: the command layers stored in the user data, served at /command-layers.
 */
public class CommandLayerClientActivator extends BaseModuleLoader {

    @Override
    protected Class<?>[] getRequiredServices() {
        // Lists the two services that onStart fetches with getService.
        return new Class<?>[] {PersistenceStorageInternal.class, NotificationService.class};
    }

    @Override
    protected void onStart() {
        // One implementation instance is created per start, and it uses these two services for all
        // its file access and notifications.
        registerService(new CommandLayerClientServiceImpl(getService(PersistenceStorageInternal.class),
                getService(NotificationService.class)), CommandLayerClientService.class);
    }
}
