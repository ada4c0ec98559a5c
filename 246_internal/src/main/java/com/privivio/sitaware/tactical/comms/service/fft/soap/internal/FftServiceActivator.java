/*
 * Starts the FFT bundle once the listed services are available. It reads the installation id and
 * builds one FftServiceImpl and one DismountedServiceImpl, then registers them locally or as web
 * services. It then adds service listeners that pass providers and listeners to their handlers as
 * those services come and go. The installation id must be set before the additional-information
 * handler is created, because that setup reads the field.
 */
package com.privivio.sitaware.tactical.comms.service.fft.soap.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.fft.DismountedServiceSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.dismounted.DismountedService;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.LocalFftService;
import com.privivio.sitaware.tactical.comms.service.fft.extension.AdditionalTrackInformationProvider;
import com.privivio.sitaware.tactical.comms.service.fft.extension.ClientRegistrationListener;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ExternalIdRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ExternalTrackProvider;
import com.privivio.sitaware.tactical.comms.service.fft.provider.WSTrackProvider;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.TokenCache;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.tacticalstatus.TacticalStatusService;
import com.privivio.sitaware.tactical.comms.service.user.api.DismountService;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackAggregationService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;

import java.util.Arrays;
import java.util.Collection;
import java.util.UUID;

@DontObfuscateClass
public class FftServiceActivator extends SitawareBundleActivator {
    /**
     * Set in onStart and read later by setupAdditionalTrackInformationProviderse, which runs after
     * it is assigned.
     */
    private UUID ownInstallationId;

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // onStart fetches each of these services with getService.
        return Arrays.asList(
                TrackService.class,
                ExternalTrackService.class,
                ExternalTrackAggregationService.class,
                MissionManager.class, 
                UserService.class,
                ConfigurationService.class,
                DismountService.class,
                TrackTacticalService.class,
                License.class,
                PlatformInformationService.class, 
                IdMapper.class);
    }

    @Override
    protected void onStart() throws Exception {
        //Get services
        final TrackService trackService = getService(TrackService.class);
        final ExternalTrackService externalTrackService = getService(ExternalTrackService.class);
        final ExternalTrackAggregationService externalTrackAggregationService = getService(ExternalTrackAggregationService.class);

        final MissionManager missionManager = getService(MissionManager.class);
        final DismountService dismountService = getService(DismountService.class);
        final UserService userService = getService(UserService.class);
        final ConfigurationService configurationService = getService(ConfigurationService.class);
        final TrackTacticalService trackTacticalService = getService(TrackTacticalService.class);
        final License license = getService(License.class);
        final PlatformInformationService platformInformationService = getService(PlatformInformationService.class);
        final IdMapper idMapper = getService(IdMapper.class);

        // Assigned before any handler that needs the installation id is built.
        ownInstallationId = platformInformationService.getInstallationId();

        //Create service impl
        FftServiceImpl fftService = new FftServiceImpl(
                trackService, missionManager, userService, trackTacticalService, ownInstallationId, 
                idMapper, new TokenCache());
        DismountedServiceImpl dismountedService = new DismountedServiceImpl(dismountService, trackTacticalService);

        // Register services
        if (configurationService.readSetting(DismountedServiceSettings.ACTIVATE_DISMOUNTED_API).equals(true)) {
            // The configuration setting decides the exposure: when it equals true the dismounted
            // service is published as a web service, otherwise it is only registered with
            // registerService.
            registerAsWebService(DismountedService.class, dismountedService);
        } else {
            registerService(DismountedService.class, dismountedService);
        }
        
        // The same fftService instance backs the local registration, the web service proxy and,
        // with the license feature, the tactical status service, so all of them share its state.
        registerService(LocalFftService.class, fftService);


        //Create proxy
        final FftWebServiceProxy webServiceProxy = new FftWebServiceProxy(fftService);

        //Register WS
        registerAsWebService(FftService.class, webServiceProxy);

        //Get client registration listeners
        addServiceListener(createClientRegistrationListener(fftService), ClientRegistrationListener.class);
        
        //Get track providers
        setupExternalTrackProviderListener(configurationService, externalTrackService, externalTrackAggregationService, missionManager);
        
        // The handler is created here with the installation id already set in onStart.
        setupAdditionalTrackInformationProviderse(userService, trackService, trackTacticalService);

        // Register tactical status service if feature's available
        if (license.hasFeature("sitaware-frontline@version/in-contact-status")) {
            // The feature string is passed to the license as it stands; without that feature the
            // tactical status web service is not registered.
            registerAsWebService(TacticalStatusService.class, fftService);
        }
        
        // The external id registry and the web track provider both use the same external track
        // service instance fetched above.
        ExternalIdRegistryImpl externalIdRegistry = new ExternalIdRegistryImpl(externalTrackService);
        registerAsWebService(ExternalIdRegistry.class, externalIdRegistry);
        
        WSTrackProviderImpl wsTrackProvider = new WSTrackProviderImpl(externalTrackService, missionManager);
        registerAsWebService(WSTrackProvider.class, wsTrackProvider);
    }

    /**
     * One handler instance receives every provider. The listener calls
     * addAdditionalTrackInformationProvider when a provider service appears and the removal method
     * when it goes away.
     */
    private void setupAdditionalTrackInformationProviderse(UserService userService, TrackService trackService, TrackTacticalService trackTacticalService) {
        AdditionalTrackInformationProviderHandler additionalTrackInformationProviderHandler = 
                new AdditionalTrackInformationProviderHandler(userService, trackService, trackTacticalService, ownInstallationId);

        addServiceListener((serviceObj, added) -> {
            if (added) {
                additionalTrackInformationProviderHandler.addAdditionalTrackInformationProvider(serviceObj);
            } else {
                additionalTrackInformationProviderHandler.removeAdditionalTrackInformationProvider(serviceObj);
            }
        }, AdditionalTrackInformationProvider.class);
    }

    private void setupExternalTrackProviderListener(ConfigurationService configurationService, ExternalTrackService externalTrackService,
            ExternalTrackAggregationService externalTrackAggregationService, MissionManager missionManager) {
        TrackProviderManager trackProviderManager = new TrackProviderManager(configurationService,
                externalTrackService, missionManager);

        // Only the track provider manager is handed to addStoppableService; the other objects
        // built here are not.
        addStoppableService(trackProviderManager);

        // Each ExternalTrackProvider service that appears or disappears is added to or removed
        // from the manager.
        addServiceListener((serviceObj, added) -> {
            if (added) {
                trackProviderManager.addExternalTrackProvider(serviceObj);
            } else {
                trackProviderManager.removeExternalTrackProvider(serviceObj);
            }
        }, ExternalTrackProvider.class);
    }

    /**
     * Builds the listener that connects ClientRegistrationListener services to the FFT service.
     */
    private IBmServiceListener<ClientRegistrationListener> createClientRegistrationListener(final FftServiceImpl service) {
        return new IBmServiceListener<ClientRegistrationListener>() {
            @Override
            public void serviceAddedOrRemoved(ClientRegistrationListener listener, boolean added) {
                // Only additions are forwarded to the FFT service; a removal event leaves it
                // unchanged.
                if (added) {
                    service.addClientRegistrationListener(listener);
                }
            }
        };
    }
}
