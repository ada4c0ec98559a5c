package com.privivio.sitaware.mobile.common.services.fftclient.internal.poller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.hq.services.symbol.FriendlyForceTrack;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.admin.core.settings.fft.FftClientSettings;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.StcServicePoller;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.PositionUpdateNotification;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.position.PositionStatus;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Polls the Comms service for a new position. Published if own position has changed
 */
@Singleton
public class PositionPoller extends StcServicePoller<PositionService> {

    private final FftTrackModel positionModel;
    private final NotificationService notificationService;

    @Inject
    public PositionPoller(ConfigurationService configurationService, FftTrackModel positionModel,
                          PositionService positionService, NotificationService notificationService) {
        // The poll interval comes from POSITION_POLL_DELAY_SECONDS and is read once at
        // construction.
        super(configurationService.readSetting(FftClientSettings.POSITION_POLL_DELAY_SECONDS),
                "POSITION", positionService, notificationService, PositionService.class);
        this.positionModel = positionModel;
        this.notificationService = notificationService;
    }

    @Override
    public void doPoll(final PositionService service) {
        Position position = service.getPosition();
        PositionStatus status = service.getStatus();

        // Position and status must both be present. If either is null, nothing is stored or
        // published this poll.
        if (position != null && status != null) {
            if (isUpdated(position, status)) {
                // The symbol returned by the model is what gets published, not the raw Position.
                Symbol newOwnPosition = positionModel.setCurrentOwnPosition(position, status);
                notifyChanges(newOwnPosition);
            }
        }
    }

    /**
     * Returns whether the given position or status differs from the one currently stored in the model.
     *
     * @param position the position to check
     * @param status   the status to check
     * @return whether the given position or status differs from the one currently stored in the model.
     */
    private boolean isUpdated(Position position, PositionStatus status) {
        Symbol currentPosition = positionModel.getCurrentOwnPosition();
        // With no stored own position, the first complete reading always counts as an update.
        if (currentPosition == null) {
            return true;
        }
        // Short-circuits, so the status is only compared when the point is unchanged.
        return isUpdatedPosition(position, currentPosition) || isUpdatedStatus(status, currentPosition);
    }

    /**
     * Returns whether the given {@link Position} differs from the one currently stored in the provided {@link FriendlyForceTrack}.
     *
     * @param newPosition      the position to check
     * @param currentPosition the existing friendly force track holding the Position object to check against
     * @return whether the {@link Position} differs from the one currently stored in the {@link FriendlyForceTrack}
     */
    private boolean isUpdatedPosition(Position newPosition, Symbol currentPosition) {
        // Change is decided by Point.equals with no tolerance. The stored symbol's properties are
        // cast to FriendlyForceTrack, and other properties throw ClassCastException.
        Point newPositionPoint = new Point(newPosition.getLongitude(), newPosition.getLatitude());

        // Get current existing position.
        Point existingPosition = ((FriendlyForceTrack) (Object) currentPosition.getProperties()).getGeometry();

        return !existingPosition.equals(newPositionPoint);
    }

    /**
     * Returns whether the given {@link PositionStatus} differs from the one currently stored in the provided {@link FriendlyForceTrack}.
     *
     * @param newStatus      the status to check
     * @param currentPosition the friendly force track object to check against
     * @return whether the status differs from the one currently stored in the {@link FriendlyForceTrack}
     */
    private boolean isUpdatedStatus(PositionStatus newStatus, Symbol currentPosition) {
        // The status is kept as a string custom attribute and compared against
        // newStatus.toString(), so it must be stored in that same form.
        String currentStatus = currentPosition.getProperties().getCustomAttributes().get("POSITION_STATUS");
        // A missing status attribute counts as a change.
        if (currentStatus == null) {
            return true;
        }
        return !currentStatus.equals(newStatus.toString());
    }

    /**
     * Notifies subscribers of position change.
     */
    private void notifyChanges(Symbol currentPosition) {
        // The notification carries the model's new own-position symbol with the label "position".
        notificationService.publish(new PositionUpdateNotification(currentPosition, "position"));
    }
}
