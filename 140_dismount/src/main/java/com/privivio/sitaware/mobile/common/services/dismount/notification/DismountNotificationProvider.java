/*
 * Publishes the current DismountTrack to notification subscribers. Only the TOPIC endpoint is
 * handled. A full notification is built from the track read from DismountModel, while
 * publishUpdate sends a track given by the caller through NotificationService. Subscribe and
 * unsubscribe events need no action.
 */
package com.privivio.sitaware.mobile.common.services.dismount.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.dismount.model.DismountModel;
import com.privivio.sitaware.mobile.common.services.dismount.model.DismountTrack;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Notification provider publishing updates of mounted track.
 */
@Singleton
public class DismountNotificationProvider implements NotificationProvider<DismountNotification> {

    private final DismountModel dismountModel;
    private final NotificationService notificationService;

    @Inject
    public DismountNotificationProvider(
            DismountModel dismountModel,
            NotificationService notificationService
    ) {
        this.dismountModel = dismountModel;
        this.notificationService = notificationService;
    }

    /**
     * This is an exact, case-sensitive match, and a null endpoint returns false.
     */
    public boolean canHandle(String endpoint) {
        return DismountNotification.TOPIC.equals(endpoint);
    }

    @Override
    public DismountNotification buildFullNotification(String endpoint) {
        // Reads the model's track at call time, so a null track yields a notification with null
        // data.
        var dismountTrack = dismountModel.getCurrentTrack();
        return createNotification(dismountTrack);
    }

    public void onSubscribe(String pushEndpoint) {
    }

    public void onUnsubscribe(String pushEndpoint) {
    }

    /**
     * Publish new update with the given track.
     *
     * @param track The dismount track
     */
    public void publishUpdate(DismountTrack track) {
        // The track is published as given, even when null. The model is not updated here, so
        // callers such as MountTrackService set it first.
        DismountNotification notification = createNotification(track);
        notificationService.publish(notification);
    }

    private DismountNotification createNotification(DismountTrack dismountTrack) {
        return new DismountNotification(dismountTrack);
    }
}
