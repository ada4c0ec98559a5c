/*
 * Builds the hot buttons service from the storage, settings and chat services, registers it under
 * the HotButtonsService interface, and then subscribes to the "stc/services" notification topic.
 * Each later notification that names the communication control service copies that notification's
 * connected state into the service's own-position flag. The registered instance and the one the
 * handler updates are the same object, so consumers of the service see the flag follow connection
 * changes after start.
 */
package com.privivio.sitaware.mobile.common.services.hotbuttons.internal;

import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeNotification;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.api.ChatClientService;
import com.privivio.sitaware.mobile.common.services.hotbuttons.HotButtonsService;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers the Hot Buttons service and keeps its own-position hot button in line with the connection state of the
 * communication control service.
 */
public class HotButtonsModuleLoader extends BaseModuleLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(HotButtonsModuleLoader.class);

    /**
     * Lists the services that onStart fetches with getService. NotificationService is needed only
     * for the subscription, and the other three are passed to the service constructor.
     */
    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[]{
                NotificationService.class,
                SystemSettings.class,
                PersistenceStorage.class,
                ChatClientService.class
        };
    }

    @Override
    protected void onStart() {
        LOGGER.info("Starting HotButtonsActivator...");

        NotificationService notificationService = getService(NotificationService.class);

        // Retrieve the required services
        final SystemSettings systemSettings = getService(SystemSettings.class);
        final PersistenceStorage storage = getService(PersistenceStorage.class);
        final ChatClientService chatClientService = getService(ChatClientService.class);

        HotButtonsServiceImpl hotButtonsService = new HotButtonsServiceImpl(storage, systemSettings, chatClientService);

        // Registration comes before the subscription. The service is therefore usable before any
        // connection notification has arrived, and until one does its own-position flag keeps its
        // false default.
        registerService(hotButtonsService, HotButtonsService.class);

        // The handler casts every update on this topic to ConnectedStcServicesChangeNotification,
        // so an update of any other type would throw ClassCastException inside the handler.
        notificationService.subscribe("stc/services", update -> {
            ConnectedStcServicesChangeNotification notification = (ConnectedStcServicesChangeNotification) update;
            // Notifications that do not include the communication control service leave the flag
            // unchanged. For example, a disconnect of only some other service has no effect here.
            if (notification.getData().getServices().contains(CommunicationControlService.class)) {
                hotButtonsService.setAddOwnPositionHotButton(notification.getData().isConnected());
            }
        });
    }
}
