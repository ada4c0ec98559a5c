/*
 * Connects the FFT and position client services to the framework's service registry. The loader
 * lists the nine services it needs, and onStart fetches each of them. It passes them to the FFT
 * client component factory, and the component then fills this loader's injected fields. Those
 * fields are null until inject(this) returns, so registering services and notification providers
 * must come after that call. On stopping, the STC connection handler is stopped first, and then
 * the base class runs its own shutdown.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal;

import com.privivio.sitaware.framework.ServiceRegistry;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.api.feature.FeatureService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.FftClientService;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.FftStcConnectionHandler;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.discovery.component.DaggerFftClientComponent;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.FftNotificationProvider;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.HeartbeatNotificationProvider;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.PositionNotificationProvider;
import com.privivio.sitaware.mobile.common.services.fftclient.internalapi.trackconsumer.TrackHandlerRegistrationService;
import com.privivio.sitaware.mobile.common.services.positionclient.PositionClientService;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;
import com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.FftSearchService;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;

import javax.inject.Inject;

/**
 * Module loader for the FFT and position client services.
 */
public class FftClientModuleLoader extends BaseModuleLoader {

    @Inject
    PositionClientService positionClientService;

    @Inject
    FftClientService fftClientService;

    /**
     * This handler is not registered as a service; it is kept only so onStopping can stop it.
     */
    @Inject
    FftStcConnectionHandler fftController;

    @Inject
    FftNotificationProvider notificationProvider;

    @Inject
    PositionNotificationProvider positionNotificationProvider;

    @Inject
    HeartbeatNotificationProvider heartbeatNotificationProvider;

    @Inject
    TrackHandlerRegistrationService trackHandlerRegistrationService;

    @Override
    protected Class<?>[] getRequiredServices() {
        // These nine classes are this module's declared requirements, and onStart fetches each of
        // them by class. A service added to the component's factory also needs an entry here.
        return new Class<?>[]{
                NotificationService.class,
                ConfigurationService.class,
                UserService.class,
                PositionService.class,
                TrackService.class,
                TrackTacticalService.class,
                DirectionService.class,
                FeatureService.class,
                FftSearchService.class
        };
    }

    @Override
    protected void onStart() {
        NotificationService notificationService = getService(NotificationService.class);
        ConfigurationService configurationService = getService(ConfigurationService.class);
        UserService userService = getService(UserService.class);
        TrackService trackService = getService(TrackService.class);
        TrackTacticalService trackTacticalService = getService(TrackTacticalService.class);
        PositionService positionService = getService(PositionService.class);
        DirectionService directionService = getService(DirectionService.class);
        FeatureService featureService = getService(FeatureService.class);
        FftSearchService searchService = getService(FftSearchService.class);

        // The nine services are passed in the order the factory's create method declares.
        // inject(this) then assigns the seven @Inject fields, as
        // FftClientModuleLoader_MembersInjector shows.
        DaggerFftClientComponent.factory()
                .create(notificationService, configurationService, userService, trackService, trackTacticalService, positionService, directionService, featureService, searchService)
                .inject(this);

        // Registration publishes the instances that were injected just above, so moving these
        // calls before inject would register null.
        registerService(fftClientService, FftClientService.class);
        registerService(positionClientService, PositionClientService.class);
        registerService(trackHandlerRegistrationService, TrackHandlerRegistrationService.class);
        // The providers are registered with the same NotificationService instance that was handed
        // to the component.
        notificationService.registerNotificationProvider(notificationProvider);
        notificationService.registerNotificationProvider(positionNotificationProvider);
        notificationService.registerNotificationProvider(heartbeatNotificationProvider);
    }

    @Override
    public void onStopping(ServiceRegistry serviceRegistry) {
        // The connection handler is stopped before the base class's stopping logic runs.
        fftController.stop();
        super.onStopping(serviceRegistry);
    }
}
