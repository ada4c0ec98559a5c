/*
 * Declares the Dagger component for the GPX client, which is scoped as a singleton and uses
 * bindings from GpxClientModule. Its one injection target is GpxClientLoader. The five services
 * passed to Factory.create are bound as instances, so any class in the graph can receive them by
 * type. The @Singleton classes, such as the two controllers, get one instance per component.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.internal.component;

import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.gpxclient.GpxClientLoader;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.module.GpxClientModule;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.honestytrace.HonestyTraceService;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {GpxClientModule.class})
public interface GpxClientComponent {
    void inject(GpxClientLoader loader);

    @Component.Factory
    interface Factory {
        /**
         * All five arguments are required: the component build checks each one for null.
         */
        GpxClientComponent create(@BindsInstance HonestyTraceService honestyTraceService,
                                  @BindsInstance SystemSettings systemSetting,
                                  @BindsInstance NotificationService notificationService,
                                  @BindsInstance DatabaseService databaseService,
                                  @BindsInstance PersistenceStorageInternal persistenceStorage);
    }
}
