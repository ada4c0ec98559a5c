/*
 * Starts the SIT bundle by building the symbol DCS manager, the CCM data provider, the SIT service
 * implementation with its network association manager, and the search service, then registering
 * them. onStart first hands the configuration service to SitServerConfiguration, because the QoS
 * priority and symbol limits are read from it afterwards. One DcsEncoderFactory, bound to that
 * priority, feeds the DcsManager, the transmission history and the symbol encoder. Any runtime
 * failure during this wiring is rethrown as IllegalStateException. A service listener then keeps
 * the service's ExternalIdProvider in step with providers that support Symbol.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.sit.SitServerConfiguration;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.CcmDataProvider;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.lib.DcsTransmissionHistory;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.lib.DcsTransmissionPersistence;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.lib.UuidEncoder;
import com.privivio.sitaware.tactical.comms.service.externalid.ExternalIdProvider;
import com.privivio.sitaware.tactical.comms.service.fft.imc.FftProximity;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFiltersService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchServiceFactory;
import com.privivio.sitaware.tactical.comms.service.sit.internal.search.SitSearchServiceImpl;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsEncoder;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.provider.SitDataProvider;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.provider.SymbolEncoder;
import com.privivio.sitaware.tactical.comms.service.sit.internal.conversion.DcsManager;
import com.privivio.sitaware.tactical.comms.service.sit.internal.conversion.SymbolDcsConverter;
import com.privivio.sitaware.tactical.comms.service.sit.internal.missioncopy.MissionCopyConstants;
import com.privivio.sitaware.tactical.comms.service.sit.internal.network.NetworkAssociationManager;
import com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.SitSearchService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SitService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.internalapi.CompatibilitySitService;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataProvider;

import java.util.Arrays;
import java.util.Collection;

/**
 * OSGi activator for SitService. All dependencies are retrieved. Then an instance of SitServiceImpl is created.
 * Finally the relevant services are registered.
 * <p/>
 */
@DontObfuscateClass
public class SitServiceActivator extends SitawareBundleActivator {

    /**
     * Returns the required services needed by this Sit Service
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // Each class fetched with getService in this activator appears in this list.
        return Arrays.asList(ConfigurationService.class,
                PersistenceStorageInternal.class,
                NetworkServiceFactory.class,
                NetworkCompatibilityService.class,
                MissionManager.class,
                StcManager.class,
                MissionSharingFiltersService.class,
                FftProximity.class,
                QosManagementService.class,
                SearchServiceFactory.class
        );
    }

    /**
     * Registers the SitService after fetching all of its dependencies.
     */
    @Override
    protected void onStart() {

        ConfigurationService configurationService = getService(ConfigurationService.class);
        NetworkServiceFactory networkServiceFactory = getService(NetworkServiceFactory.class);
        PersistenceStorageInternal persistenceStorage = getService(PersistenceStorageInternal.class);
        MissionManager missionManager = getService(MissionManager.class);
        StcManager stcManager = getService(StcManager.class);
        QosManagementService qosManagementService = getService(QosManagementService.class);

        // Initialize settings
        SitServerConfiguration.setConfigurationService(configurationService);

        try {
            // Read only after setConfigurationService has been called; the value is captured by
            // the encoder factory lambda and also passed to SymbolDcsConverter, so encoders and
            // converter share one priority.
            int dcsQosPriority = SitServerConfiguration.getDcsQosPriority();

            // Defining DcsEncoderFactory
            DcsEncoderFactory dcsEncoderFactory = (legacyStcVersion, compatibilityVersion) -> {
                // Only legacyStcVersion shapes the encoder; compatibilityVersion is not used, and
                // every encoder gets the same QoS priority.
                return new SymbolDcsEncoder(legacyStcVersion, dcsQosPriority);
            };

            // Creating DcsManager used by SIT
            DcsManager sitDcsRepository = new DcsManager(networkServiceFactory, dcsEncoderFactory,
                    missionManager);

            // Mission-copy handling is registered against the same DcsManager the SIT service
            // uses, together with the sharing-filter and FFT proximity services.
            MissionCopyConstants.register(missionManager, sitDcsRepository,
                    getService(MissionSharingFiltersService.class), getService(FftProximity.class));

            // Creating data provider for CCM
            SitDataProvider dcsDataProvider = new SitDataProvider(sitDcsRepository,
                    new DcsTransmissionHistory(new DcsTransmissionPersistence(persistenceStorage, "SIT",
                            new UuidEncoder(), dcsEncoderFactory.createEncoder(false,
                                    NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion))),
                    new SymbolEncoder(dcsEncoderFactory.createEncoder(false,
                            NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion)));

            // Fetched here only to be handed to registerSitServices, which builds the search
            // service from it.
            SearchServiceFactory searchServiceFactory = getService(SearchServiceFactory.class);
            registerSitServices(configurationService, missionManager, qosManagementService, stcManager,
                    dcsQosPriority, sitDcsRepository, dcsDataProvider, searchServiceFactory);
            // Registered after the SIT services; the zeroize provider's constructor attaches
            // itself to every DCS the manager already holds and subscribes for later ones.
            registerService(ZeroizableDataProvider.class, new SitZeroizableDataProvider(missionManager, sitDcsRepository));
        } catch (RuntimeException e) {
            // Any RuntimeException from the wiring above ends start-up, with the original
            // exception kept as the cause.
            throw new IllegalStateException("Failed to start: ", e);
        }
    }

    /**
     * Builds the SIT service and its collaborators and registers them; the single SitServiceImpl
     * instance is shared by SitService, CompatibilitySitService, the network association manager
     * and the external-id listener.
     */
    private void registerSitServices(ConfigurationService configurationService,
                                     MissionManager missionManager,
                                     QosManagementService qosManagementService,
                                     StcManager stcManager,
                                     int dcsQosPriority,
                                     DcsManager sitDcsRepository,
                                     SitDataProvider dcsDataProvider,
                                     SearchServiceFactory searchServiceFactory) {
        // Load the limits

        int symbolsGetLimit = SitServerConfiguration.getSymbolsGetLimit();
        // Both limits are read once here and passed as plain ints to the SitServiceImpl
        // constructor.
        int symbolsSetLimit = SitServerConfiguration.getSymbolsSetLimit();

        // Initialize service implementation with all dependencies
        SitServiceImpl service = new SitServiceImpl(new SymbolDcsConverter(dcsQosPriority),
                sitDcsRepository,
                missionManager,
                symbolsGetLimit,
                symbolsSetLimit);

        // Needs the service instance, so it can only be created after SitServiceImpl.
        NetworkAssociationManager networkAssociationManager = new NetworkAssociationManager(configurationService, service,
                missionManager, qosManagementService, stcManager);
        // Started before it is handed to QoS management and added as a mission change listener, so
        // QoS updates and mission changes reach a started manager.
        networkAssociationManager.start();

        // Registering with QosManagementService
        qosManagementService.registerNetworkApplicationService(new SitNetworkApplicationService(networkAssociationManager));

        missionManager.addMissionChangeListener(networkAssociationManager);

        // creating default implementation of the search service
        SitSearchServiceImpl searchService = new SitSearchServiceImpl(searchServiceFactory,
                sitDcsRepository, missionManager);

        // register services
        registerService(SitService.class, service);
        // Built over the same DcsManager and MissionManager as the SIT service, so searches see
        // the same symbol data.
        registerService(SitSearchService.class, searchService);
        // The same SitServiceImpl object is registered under a second interface.
        registerService(CompatibilitySitService.class, service);
        registerService(CcmDataProvider.class, dcsDataProvider);

        // Installed last, so a provider that appears is handed to a service that is already fully
        // registered.
        startExternalMessageIdProviderListener(service);
    }

    /**
     * A provider that appears is kept only if it supports Symbol, and a later such provider
     * replaces an earlier one; a provider that disappears clears the field only when it equals the
     * one currently set, so losing an unrelated provider changes nothing.
     */
    private void startExternalMessageIdProviderListener(SitServiceImpl service) {
        addServiceListener((ExternalIdProvider externalIdProvider, boolean available) -> {
            if (available && externalIdProvider.getSupportedObjectType().equals(Symbol.class)) {
                service.setExternalIdProvider(externalIdProvider);
            } else if (!available && externalIdProvider.equals(service.getExternalIdProvider())) {
                service.setExternalIdProvider(null);
            }
        }, ExternalIdProvider.class);
    }
}
