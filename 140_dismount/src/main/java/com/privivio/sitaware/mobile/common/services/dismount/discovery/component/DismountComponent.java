/*
 * Declares the injection graph for the dismount module: it is singleton-scoped, takes extra
 * bindings from ExecutorServiceModule, and receives TrackService, DismountService and
 * NotificationService as bound instances through its factory. Its single entry point fills a
 * DismountModuleLoader's fields.
 */
package com.privivio.sitaware.mobile.common.services.dismount.discovery.component;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.dismount.DismountModuleLoader;
import com.privivio.sitaware.mobile.common.services.dismount.discovery.module.ExecutorServiceModule;
import com.privivio.sitaware.tactical.comms.service.user.api.DismountService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {
        ExecutorServiceModule.class
})
@Singleton
public interface DismountComponent {

    @Component.Factory
    interface Factory {
        /**
         * Each argument becomes a binding that any object in the graph can request by its type.
         */
        DismountComponent create(@BindsInstance TrackService trackService,
                                 @BindsInstance DismountService dismountService,
                                 @BindsInstance NotificationService notificationService);
    }

    void inject(DismountModuleLoader moduleLoader);

}
