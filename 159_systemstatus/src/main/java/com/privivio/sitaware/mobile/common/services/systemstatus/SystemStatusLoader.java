/*
 * Starts the system status module once its three required services are available. It builds the
 * Dagger component from those services and injects the wrapper and the controller into itself. It
 * then tracks SystemStatusProvider2 services into the wrapper and starts the controller. Stopping
 * runs the base stop logic and then stops the controller.
 */
package com.privivio.sitaware.mobile.common.services.systemstatus;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.framework.service.utility.ServiceTracker;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.systemstatus.controller.StatusController;
import com.privivio.sitaware.mobile.common.services.systemstatus.discovery.DaggerSystemStatusComponent;
import com.privivio.sitaware.mobile.common.services.systemstatus.provider.StatusProviderServiceWrapper;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;

import javax.inject.Inject;

public class SystemStatusLoader extends BaseModuleLoader {

    @Inject
    StatusProviderServiceWrapper serviceFacade;

    @Inject
    StatusController statusController;

    @Override
    protected Class<?>[] getRequiredServices() {
        // These three services are the ones onStart fetches with getService and passes to the
        // component factory.
        return new Class<?>[] {
                NotificationService.class,
                ConfigurationService.class,
                SystemStatusService.class
        };
    }

    @Override
    protected void onStart() {
        NotificationService notificationService = getService(NotificationService.class);
        ConfigurationService configurationService = getService(ConfigurationService.class);
        SystemStatusService systemStatusService = getService(SystemStatusService.class);

        // Injection must come before the tracker and the start call below, because both of them
        // use the injected fields and would otherwise see null.
        DaggerSystemStatusComponent.factory().create(notificationService, configurationService, systemStatusService)
                .inject(this);

        addServiceTracker(new ServiceTracker<SystemStatusProvider2>() {
            @Override
            protected void serviceAdded(SystemStatusProvider2 provider2) {
                // Each SystemStatusProvider2 reported by the tracker is added to the injected
                // wrapper, which is the type both pollers read from.
                serviceFacade.addStatusProvider(provider2);
            }
        }, SystemStatusProvider2.class);

        statusController.start();
    }

    @Override
    protected void onStop() {
        // Base stop logic runs first; then the controller stops both pollers and unregisters its
        // two notification providers.
        super.onStop();
        statusController.stop();
    }
}
