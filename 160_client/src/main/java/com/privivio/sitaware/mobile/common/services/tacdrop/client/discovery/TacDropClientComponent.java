/*
 * Declares the TacDrop client graph. Callers supply six ready-made services through the factory,
 * and the component uses them to fill a TacDropClientModuleLoader.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.client.discovery;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.TacDropClientModuleLoader;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.DriveIOHandler;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.plugin.PluginRegistry;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.drive.DriveFinder;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = TacDropClientModule.class)
public interface TacDropClientComponent {
    /**
     * Fills the loader's injectable members from this graph. Calling it again on another loader
     * reuses the same singleton-scoped objects.
     */
    void inject(TacDropClientModuleLoader moduleLoader);

    @Component.Factory
    interface Factory {
        /**
         * Each argument is bound as the instance of its type for the whole component, and none may
         * be null.
         */
        @SuppressWarnings("UnusedDeclaration")
        TacDropClientComponent create(
                @BindsInstance NotificationService notificationService,
                @BindsInstance ConfigurationService configurationService,
                @BindsInstance SystemSettings systemSettings,
                @BindsInstance PluginRegistry registry,
                @BindsInstance DriveFinder driveFinder,
                @BindsInstance DriveIOHandler driveIOHandler
        );
    }
}
