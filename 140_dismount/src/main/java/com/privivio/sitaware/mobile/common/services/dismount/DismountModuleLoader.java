/*
 * Starts the dismount module. It fetches the three services it declares as required, builds the
 * dismount injection component from them and lets the component fill the injected fields, then
 * publishes the client service and the notification provider. After that it listens on the
 * "heartbeat" channel and reloads the mounted track whenever a heartbeat reports started. The
 * injected fields stay null until onStart has run the component's inject.
 */
package com.privivio.sitaware.mobile.common.services.dismount;

import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.dismount.api.DismountClientService;
import com.privivio.sitaware.mobile.common.services.dismount.discovery.component.DaggerDismountComponent;
import com.privivio.sitaware.mobile.common.services.dismount.notification.DismountNotificationProvider;
import com.privivio.sitaware.mobile.common.services.dismount.service.MountTrackService;
import com.privivio.sitaware.mobile.common.services.fftclient.notification.HeartbeatUpdate;
import com.privivio.sitaware.mobile.common.services.fftclient.notification.HeartbeatUpdateNotification;
import com.privivio.sitaware.tactical.comms.service.user.api.DismountService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import javax.inject.Inject;

public class DismountModuleLoader extends BaseModuleLoader {

    @Inject
    MountTrackService mountTrackService;

    @Inject
    DismountClientServiceImpl dismountClientService;

    @Inject
    DismountNotificationProvider dismountNotificationProvider;

    @Override
    protected Class<?>[] getRequiredServices() {
        // Must stay in step with the getService calls in onStart, because those three services are
        // the only inputs handed to the component.
        return new Class<?>[]{
                TrackService.class,
                DismountService.class,
                NotificationService.class
        };
    }

    @Override
    protected void onStart() {
        TrackService trackService = getService(TrackService.class);
        DismountService dismountService = getService(DismountService.class);
        NotificationService notificationService = getService(NotificationService.class);

        // Injection has to come before the register calls below, since those calls read the fields
        // that inject sets.
        DaggerDismountComponent.factory()
                .create(trackService, dismountService, notificationService)
                .inject(this);

        registerService(dismountClientService, DismountClientService.class);
        notificationService.registerNotificationProvider(dismountNotificationProvider);

        notificationService.subscribe("heartbeat", update -> {
            // Heartbeats whose started flag is false are ignored, and the cast assumes that only
            // HeartbeatUpdateNotification is published on this channel.
            if (((HeartbeatUpdateNotification) update).getData().getStarted()) {
                mountTrackService.loadMountedTrack();
            }
        });
    }
}
