/*
 * Declares the component contract for video symbol sharing. A caller supplies eight services
 * through Factory.create, then passes a VideoSymbolSharingServiceModuleLoader to inject so its
 * fields are filled from the graph. Because the component is scoped with @Singleton, objects bound
 * in that scope are built once per component instance, not once per application.
 */
package com.privivio.sitaware.mobile.common.services.videosharing.internal.discovery.component;

import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.FftClientService;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.VideoSymbolSharingServiceModuleLoader;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.discovery.module.VideoSharingServiceModule;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.videoserver.api.klv.KlvMetadataPublisher;
import com.privivio.sitaware.video.track.sharing.lib.VideoTrackSharer;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

/**
 * Dagger component used to wire up the implementation of the video symbol sharing service.
 */
@Singleton
@Component(modules = VideoSharingServiceModule.class)
public interface VideoSymbolSharingServiceComponent {

    /**
     * Fills the loader's injectable members; create must have been called first, as there is no
     * other way to obtain a component.
     */
    void inject(VideoSymbolSharingServiceModuleLoader videoSymbolSharingServiceModuleLoader);

    @Component.Factory
    interface Factory {
        VideoSymbolSharingServiceComponent create(
                @BindsInstance NotificationService notificationService,
                @BindsInstance DatabaseService databaseService,
                @BindsInstance ExternalTrackService externalTrackService,
                @BindsInstance VideoTrackSharer videoTrackSharer,
                @BindsInstance SystemSettings systemSettings,
                @BindsInstance MissionManager missionManager,
                @BindsInstance FftClientService fftClientService,
                @BindsInstance KlvMetadataPublisher klvMetadataPublisher
        );
    }
}
