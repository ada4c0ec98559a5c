/*
 * Provides own-position operations over FftTrackModel, PositionService and TrackTacticalService.
 * The constructor subscribes to "stc/services" notifications to track whether the STC link for
 * TrackTacticalService is up, and hideOwnPosition acts only while that flag is true. The
 * in-contact capability is read once, in the constructor, so later capability changes do not
 * affect this instance. A manual position update writes to PositionService and the model, then
 * publishes a PositionUpdateNotification. An in-contact update schedules a track poll 100 ms
 * later.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.framework.api.feature.FeatureService;
import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeEvent;
import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeNotification;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.PositionUpdateNotification;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.TrackPoller;
import com.privivio.sitaware.mobile.common.services.positionclient.PositionClientService;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.position.PositionStatus;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Position client service implementation
 */
public class PositionClientServiceImpl implements PositionClientService {
    private static final Logger logger = LoggerFactory.getLogger(PositionClientServiceImpl.class);

    private final FftTrackModel positionModel;
    private final NotificationService notificationService;
    private final TrackTacticalService trackTacticalService;
    private final PositionService positionService;
    private final TrackPoller trackPoller;
    private final TrackService trackService;

    private final boolean hasInContactLicense;

    /**
     * The flag starts false, so any hide request is dropped with a warning until a connection
     * event that names TrackTacticalService arrives.
     */
    private boolean isStcConnected = false;

    @Inject
    PositionClientServiceImpl(
            FftTrackModel positionModel,
            NotificationService notificationService,
            TrackTacticalService trackTacticalService,
            PositionService positionService,
            TrackPoller trackPoller,
            TrackService trackService,
            FeatureService featureService
    ) {
        this.positionModel = positionModel;
        this.notificationService = notificationService;
        this.trackTacticalService = trackTacticalService;
        this.positionService = positionService;
        this.trackPoller = trackPoller;
        this.trackService = trackService;

        // The subscription is made before hasInContactLicense is assigned, and it stays in place
        // for the lifetime of this service.
        notificationService.subscribe("stc/services", (ConnectedStcServicesChangeNotification notification) ->
                handleStcConnectionEvent(notification.getData()));

        // The capability is checked once here, and updateInContact returns early whenever this
        // value is false.
        hasInContactLicense = featureService.hasCapability("sitaware-frontline", "in-contact-status");
    }

    @Override
    public Symbol getPosition() {
        return positionModel.getCurrentOwnPosition();
    }

    @Override
    public void hideOwnPosition(Boolean hide) {
        if (isStcConnected) {
            trackTacticalService.setHideLocalTrack(hide);
        } else {
            logger.warn("Can not hide own position because STC is not connected!");
        }
    }

    @Override
    public void updatePosition(Point position) {
        // Index 0 is read as longitude and index 1 as latitude. For example, coordinates {12.57,
        // 55.68} give longitude 12.57 and latitude 55.68.
        double longitude = position.getCoordinates()[0];
        double latitude = position.getCoordinates()[1];

        Position newPosition = new Position();
        newPosition.setLatitude(latitude);
        newPosition.setLongitude(longitude);
        // The position is flagged as manual and sent to PositionService before the model is
        // updated.
        newPosition.setIsManual(true);
        positionService.setPosition(newPosition);

        // The model always records this position with FIX_AVAILABLE. The symbol it returns is the
        // one published under the "position" key.
        Symbol newOwnPosition = positionModel.setCurrentOwnPosition(newPosition, PositionStatus.FIX_AVAILABLE);
        notificationService.publish(new PositionUpdateNotification(newOwnPosition, "position"));
    }

    @Override
    public void updateInContact(boolean inContact) {
        // Without the capability, nothing is sent to the tactical service and no poll is
        // scheduled.
        if (!hasInContactLicense) {
            logger.debug("Missing license property <in-contact-status>");
            return;
        }

        // The own track's id comes from the model at call time.
        trackTacticalService.setInContact(positionModel.getOwnTrack().getTrackId(), inContact);

        final ScheduledExecutorService mainScheduledExecutorService = ExecutorServiceFactory.getMainScheduledExecutorService();
        // The poll runs once, 100 ms later, on the shared main scheduled executor, so this method
        // returns without waiting for it.
        mainScheduledExecutorService.schedule(() -> {
            trackPoller.doPoll(trackService);
        }, 100, TimeUnit.MILLISECONDS);
    }

    private void handleStcConnectionEvent(ConnectedStcServicesChangeEvent event) {
        // Events that do not include TrackTacticalService leave the flag unchanged. Events that do
        // include it set the flag to the event's connected state, true or false.
        if (event.getServices().contains(TrackTacticalService.class)) {
            isStcConnected = event.isConnected();
        }
    }
}
