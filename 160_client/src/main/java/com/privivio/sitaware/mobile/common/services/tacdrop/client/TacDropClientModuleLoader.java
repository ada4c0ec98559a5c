/*
 * Starts the TacDrop client. Once the notification, configuration, system settings, drive-finding
 * strategy and drive IO services are available, onStart fetches them, builds a plugin registry and
 * a DriveFinder, and hands all of these to the TacDropClientComponent, which injects this loader's
 * two fields. The injected TacDropClientService is then registered for other modules. A service
 * tracker then keeps the injected plugin registry in step with TacDropPlugin services as they are
 * added and removed. Injection must come first, because both later steps read the injected fields.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.client;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.framework.service.utility.ServiceTracker;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.api.main.TacDropClientService;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.discovery.DaggerTacDropClientComponent;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.DriveIOHandler;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.plugin.PluginRegistry;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.drive.DriveFinder;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.drive.DriveFindingStrategy;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.plugin.TacDropPlugin;

import javax.inject.Inject;

/**
 * ModuleLoader to load the TacDropClientService.
 */
public class TacDropClientModuleLoader extends BaseModuleLoader {

    /**
     * Set by the component's inject call in onStart and null before it, so the tracker listeners
     * registered in trackPlugins depend on that call having run.
     */
    @Inject
    PluginRegistry pluginRegistry;

    /**
     * Also null until injection, which is why registerService comes after the component call in
     * onStart.
     */
    @Inject
    TacDropClientService mainClientService;

    /**
     * Lists exactly the five services that onStart later fetches with getService.
     */
    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[] {
                NotificationService.class,
                ConfigurationService.class,
                SystemSettings.class,
                DriveFindingStrategy.class,
                DriveIOHandler.class
        };
    }

    @Override
    protected void onStart() {
        NotificationService notificationService = getService(NotificationService.class);
        ConfigurationService configurationService = getService(ConfigurationService.class);
        SystemSettings systemSettings = getService(SystemSettings.class);
        DriveFindingStrategy driveFindingStrategy = getService(DriveFindingStrategy.class);
        DriveIOHandler driveIOHandler = getService(DriveIOHandler.class);

        PluginRegistry pluginRegistry = new PluginRegistry();
        // The finder wraps the platform's drive-finding strategy and the same drive IO handler
        // that is also passed to the component on its own.
        DriveFinder driveFinder = new DriveFinder(driveFindingStrategy, driveIOHandler);

        // The fetched services, the new registry and the finder go into the component, and
        // inject(this) fills pluginRegistry and mainClientService.
        DaggerTacDropClientComponent.factory()
            .create(notificationService, configurationService, systemSettings, pluginRegistry,
                    driveFinder, driveIOHandler)
                .inject(this);

        registerService(mainClientService, TacDropClientService.class);

        trackPlugins();
    }

    private void trackPlugins() {
        addServiceTracker(new ServiceTracker<TacDropPlugin>() {
            @Override
            protected void serviceAdded(TacDropPlugin service) {
                // Plugins are added to the injected registry as the tracker reports them, and
                // serviceRemoved takes them out again.
                pluginRegistry.registerPlugin(service);
            }

            @Override
            protected void serviceRemoved(TacDropPlugin service) {
                pluginRegistry.unregisterPlugin(service);
            }
        }, TacDropPlugin.class);
    }
}
