/*
 * Mounts a track through MountTrackService and, while the track is mounted, listens on the "fft"
 * notification channel so that the service dismounts itself when the mounted track appears among
 * the deleted symbols. mount stores the prefixed track id and the subscription handle, which
 * dismount and the deletion check read later.
 */
package com.privivio.sitaware.mobile.common.services.dismount;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.dismount.api.DismountClientService;
import com.privivio.sitaware.mobile.common.services.dismount.api.dto.MountTrackDto;
import com.privivio.sitaware.mobile.common.services.dismount.service.MountTrackService;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.FftChanges;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.FftUpdateNotification;

import java.util.Collection;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DismountClientServiceImpl implements DismountClientService {

    /**
     * Prepended to the raw track id so the stored id can be compared directly with deleted symbol
     * ids; for a track id "abc", the stored value is "6:abc".
     */
    public static final String TRACK_PREFIX = "6:";

    private final MountTrackService mountTrackService;
    private final NotificationService notificationService;

    /**
     * Set only by mount and cleared only by the deletion check; dismount leaves it unchanged.
     */
    private String currentlyMountedTrackId = null;
    private UUID trackSubscription;

    @Inject
    public DismountClientServiceImpl(MountTrackService mountTrackService, NotificationService notificationService) {
        this.mountTrackService = mountTrackService;
        this.notificationService = notificationService;
    }

    @Override
    public void mount(MountTrackDto mountTrackDto) {
        currentlyMountedTrackId = TRACK_PREFIX + mountTrackDto.getTrackId();

        String trackId = mountTrackDto.getTrackId();
        mountTrackService.mount(trackId);

        // Every update on "fft" is cast to FftUpdateNotification, so any other notification type
        // published on that channel fails inside this listener.
        trackSubscription = notificationService.subscribe("fft",
                update -> checkForMountedTrackDeletion(((FftUpdateNotification) update).getData().getDeletedSymbols()));
    }

    @Override
    public void dismount() {
        // Covers a dismount call made before any mount, when no subscription has been taken yet.
        if (trackSubscription != null) {
            notificationService.unsubscribe(trackSubscription);
        }

        mountTrackService.dismount();
    }

    /**
     * Dismounts the mounted track if it is among the deleted tracks.
     */
    private void checkForMountedTrackDeletion(Collection<String> deletedFftTracks) {
        if (deletedFftTracks.contains(currentlyMountedTrackId)) {
            currentlyMountedTrackId = null;

            dismount();
        }
    }
}
