/*
 * Declares the unit client's dependency graph. The Singleton scope makes each scoped binding a
 * single object per component, and UnitModule supplies the interface bindings. A caller gets a
 * component from Factory.create with nine service instances, then calls inject on a
 * UnitClientServiceLoader.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.discovery;

import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.FftClientService;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.UnitClientServiceLoader;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {
    UnitModule.class,
})
@Singleton
public interface UnitComponent {

    // Fills the loader's injected members from this component. It may be called on several
    // loaders, which then share the scoped objects.
    void inject(UnitClientServiceLoader loader);

    @Component.Factory
    interface Factory {

        UnitComponent create(
                //mandatory dependencies
                @BindsInstance FftClientService fftService,
                @BindsInstance SystemSettings systemSettings,
                @BindsInstance TrackService trackService,
                @BindsInstance NotificationService notificationService,
                @BindsInstance ConfigurationService configurationService,
                @BindsInstance UnitService unitService,
                @BindsInstance PersistenceStorageInternal persistenceStorage,
                @BindsInstance DatabaseService databaseService,
                @BindsInstance TimeProvider timeProvider);
    }
}
