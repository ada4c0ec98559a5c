/*
 * Dagger component that builds the fire support client object graph from eleven platform services
 * supplied when it is created. The module binds client interfaces to their implementations, and
 * the factory binds the external service instances. The three inject methods fill the @Inject
 * fields of the shared, forward observer and gun commander loaders. The module loader creates one
 * component per onFeatureStart call and hands it to each loader it starts.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.discovery.component;

import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.framework.api.feature.FeatureService;
import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.discovery.module.FireSupportServiceModule;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.FoClientLoader;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.GunCommanderClientLoader;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.internal.api.FcsIntegrationServiceApi;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.SharedClientLoader;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.availability.FireSupportFeatureAvailabilityService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = FireSupportServiceModule.class)
public interface FireSupportServiceComponent {

    void inject(FoClientLoader foClientLoader);
    void inject(SharedClientLoader sharedClientLoader);
    void inject(GunCommanderClientLoader gunCommanderClientLoader);

    @Component.Factory
    interface Factory {
        FireSupportServiceComponent create( @BindsInstance NotificationService notificationService,
                                            @BindsInstance ConfigurationService configurationService,
                                            @BindsInstance DatabaseService databaseService,
                                            @BindsInstance FireSupportService fireSupportService,
                                            @BindsInstance JsonService jsonService,
                                            @BindsInstance SystemSettings systemSettings,
                                            @BindsInstance PersistenceStorageInternal persistenceStorageInternal,
                                            @BindsInstance FireSupportFeatureAvailabilityService fireSupportFeatureAvailabilityService,
                                            @BindsInstance TrackService trackService,
                                            @BindsInstance FcsIntegrationServiceApi fcsIntegrationServiceApi,
                                            @BindsInstance FeatureService featureService
        );
    }
}
