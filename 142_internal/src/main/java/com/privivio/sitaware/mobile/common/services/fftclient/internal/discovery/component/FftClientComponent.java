/*
 * Declares the FFT client component. FftClientModule contributes bindings, the nine services
 * passed to Factory.create become injectable instances, and inject fills a FftClientModuleLoader
 * from the resulting graph. Singleton scope ties scoped objects to one component instance, so
 * separate components share none of them.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.discovery.component;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.api.feature.FeatureService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.FftClientModuleLoader;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.discovery.module.FftClientModule;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;
import com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.FftSearchService;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

/**
 * Entry point for the FftClientModule.
 */
@Component(modules = { FftClientModule.class })
@Singleton
public interface FftClientComponent {

    /**
     * Injects the dependencies of the given module loader.
     * @param component the module loader to inject into
     */
    void inject(FftClientModuleLoader component);

    // Obtained through DaggerFftClientComponent.factory(), the only way to construct the
    // component.
    @Component.Factory
    interface Factory {

        /**
         * All nine services are required and none is marked nullable, so passing null fails at
         * creation. Each is bound by its own type, giving one instance per type.
         */
        FftClientComponent create(
            @BindsInstance NotificationService notificationService,
            @BindsInstance ConfigurationService configurationService,
            @BindsInstance UserService userService,
            @BindsInstance TrackService trackService,
            @BindsInstance TrackTacticalService trackTacticalService,
            @BindsInstance PositionService positionService,
            @BindsInstance DirectionService directionService,
            @BindsInstance FeatureService featureService,
            @BindsInstance FftSearchService fftSearchService);
    }
}
