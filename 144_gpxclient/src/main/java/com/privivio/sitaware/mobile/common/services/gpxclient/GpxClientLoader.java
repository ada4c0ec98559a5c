/*
 * Starts the GPX client module: once the platform has the five services listed in
 * getRequiredServices, onStart fetches them, hands them to a dependency-injection component, and
 * lets that component fill this loader's four injected fields. It then publishes the GPX client
 * service, an attachment plugin and a tac-drop plugin, and subscribes a listener to GPX file
 * update notifications. The order inside onStart matters, because the objects being registered are
 * the very fields that component.inject sets.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient;

import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.component.DaggerGpxClientComponent;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.component.GpxClientComponent;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.notification.GpxNotificationListener;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.plugin.HonestyTracesAttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.plugin.HonestyTracesTacDropPlugin;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.plugin.TacDropPlugin;
import com.privivio.sitaware.tactical.comms.service.honestytrace.HonestyTraceService;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GpxClientLoader extends BaseModuleLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(GpxClientLoader.class);

    @Inject
    GpxNotificationListener gpxNotificationListener;
    @Inject
    GpxClientService gpxClientService;
    @Inject
    HonestyTracesAttachmentPlugin honestyTracesAttachmentPlugin;
    @Inject
    HonestyTracesTacDropPlugin dataSharePlugin;

    /**
     * This field and the four below are null until onStart runs, and then each holds the instance
     * returned by getService.
     */
    NotificationService notificationService;

    HonestyTraceService honestyTraceService;

    SystemSettings systemSettings;

    DatabaseService databaseService;

    PersistenceStorageInternal persistenceStorage;


    public GpxClientLoader() {
        LOGGER.info("Created Gpx Client Loader.");
    }

    /**
     * Tells the base loader which service classes this module depends on; onStart fetches exactly
     * these five classes through getService.
     */
    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class[] {
                SystemSettings.class,
                HonestyTraceService.class,
                NotificationService.class,
                DatabaseService.class,
                PersistenceStorageInternal.class
        };
    }

    @Override
    protected void onStart() {
        LOGGER.debug("Starting Gpx Client Loader! ");
        notificationService = getService(NotificationService.class);
        honestyTraceService = getService(HonestyTraceService.class);
        systemSettings = getService(SystemSettings.class);
        databaseService = getService(DatabaseService.class);
        persistenceStorage = getService(PersistenceStorageInternal.class);

        // The component is built from the five fetched services, in the order that Factory.create
        // takes them, and supplies the values for the four @Inject fields.
        GpxClientComponent.Factory factory = DaggerGpxClientComponent.factory();
        GpxClientComponent component = factory.create(honestyTraceService, systemSettings, notificationService, databaseService, persistenceStorage);
        // Assigns the four @Inject fields; without this call the registerService and subscribe
        // calls below would receive null references.
        component.inject(this);

        registerService(gpxClientService, GpxClientService.class);
        registerService(honestyTracesAttachmentPlugin, AttachmentPlugin.class);
        // The listener receives notifications published on the "gpx-file/update" topic.
        notificationService.subscribe("gpx-file/update", gpxNotificationListener);
        // The injected HonestyTracesTacDropPlugin is published under the TacDropPlugin interface,
        // so consumers find it by that type.
        registerService(dataSharePlugin, TacDropPlugin.class);
    }
}
