/*
 * Starts the unit client module. It declares the framework services it depends on and fetches each
 * of them when started. It hands them to a Dagger component, which builds the unit holdings,
 * organization and status services plus an STC connection handler. It then publishes the three
 * services and starts the handler. getRequiredServices and onStart share one contract: every class
 * in the array is fetched in onStart and passed to the component factory, so a new dependency has
 * to be added in both places. Inside onStart the component must inject this object before anything
 * is registered or started, because the four fields stay null until then.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal;

import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.FftClientService;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.mobile.common.services.unitclient.UnitHoldingsService;
import com.privivio.sitaware.mobile.common.services.unitclient.UnitOrganizationService;
import com.privivio.sitaware.mobile.common.services.unitclient.UnitStatusService;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.controller.UnitStcConnectionHandler;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.discovery.DaggerUnitComponent;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.discovery.UnitComponent;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import javax.inject.Inject;

/**
 * Class for loading the service. The different services needed for this module to load must be returned
 * in getRequiredServices. For instance contracts or other system-services.
 */
public class UnitClientServiceLoader extends BaseModuleLoader {

    /**
     * Set by unitComponent.inject in onStart; it is package-private so the members injector in
     * this package can assign it directly.
     */
    @Inject
    UnitHoldingsService holdingsService;

    @Inject
    UnitStatusService statusService;

    @Inject
    UnitStcConnectionHandler unitStcConnectionHandler;
    
    @Inject
    UnitOrganizationService organizationService;

    @Override
    protected Class<?>[] getRequiredServices() {
        // Nine classes, one for each getService call in onStart; a class fetched there but left
        // out here is not declared as a requirement of this module.
        Class<?>[] services = {
                FftClientService.class,
                TrackService.class,
                SystemSettings.class,
                NotificationService.class,
                ConfigurationService.class,
                UnitService.class,
                PersistenceStorageInternal.class,
                DatabaseService.class,
                TimeProvider.class
        };
        return services;
    }

    @Override
    protected void onStart() {
        NotificationService notificationService = getService(NotificationService.class);
        ConfigurationService configurationService = getService(ConfigurationService.class);
        PersistenceStorageInternal persistenceStorageInternal = getService(PersistenceStorageInternal.class);
        DatabaseService databaseService = getService(DatabaseService.class);
        UnitService unitService = getService(UnitService.class);
        TrackService trackService = getService(TrackService.class);
        SystemSettings systemSettings = getService(SystemSettings.class);
        FftClientService fftClientService = getService(FftClientService.class);
        TimeProvider timeProvider = getService(TimeProvider.class);

        // The factory's create takes the nine services by position, one per type, and returns a
        // component whose inject method sets this loader's four @Inject fields.
        UnitComponent unitComponent = DaggerUnitComponent.factory().create(fftClientService, systemSettings, trackService,
                notificationService, configurationService, unitService, persistenceStorageInternal, databaseService,
                timeProvider);
        unitComponent.inject(this);

        // Registration reads the injected fields, so it has to come after inject; each
        // implementation is registered under its public interface class.
        registerService(holdingsService, UnitHoldingsService.class);
        registerService(organizationService, UnitOrganizationService.class);
        registerService(statusService, UnitStatusService.class);
        // The handler is started last, after all three services are registered.
        unitStcConnectionHandler.start();
    }

}
