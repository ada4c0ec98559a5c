/*
 * Declares the singleton-scoped component that injects the module loader and takes its three
 * external services as bound instances at creation time.
 */
package com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.discovery.component;

import com.privivio.sitaware.dataextensions.DataExtensionService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.internalapi.trackconsumer.TrackHandlerRegistrationService;
import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.RetrievedVideoFeedTrackModuleLoader;
import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.discovery.module.RetrievedVideoFeedTrackModule;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

/**
 * Component injecting the retrieved video feed track module loader.
 */
@Singleton
@Component(modules = RetrievedVideoFeedTrackModule.class)
public interface RetrievedVideoFeedTrackComponent {
    /**
     * Fills the loader's injectable members from this component; the scoped objects are reused
     * across calls.
     */
    void inject(RetrievedVideoFeedTrackModuleLoader loader);

    /**
     * The annotated parameters become bindings inside the graph, so classes constructed by it can
     * inject those services directly.
     */
    @Component.Factory
    interface Factory {
        // Provide required dependencies not available via component modules
        RetrievedVideoFeedTrackComponent create(
                @BindsInstance NotificationService notificationService,
                @BindsInstance TrackHandlerRegistrationService trackHandlerService,
                @BindsInstance DataExtensionService dataExtensionService);
    }
}
