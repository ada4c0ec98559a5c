/*
 * Asks a direction service for its device descriptions, reads the current direction of each device
 * whose type is Direction.Absolute or a subtype of it, and stores the degrees in the shared
 * FftTrackModel under the device's class. After any poll that returned at least one description,
 * it publishes a DirectionUpdateNotification holding the model's direction device model, even if
 * no direction was stored. Angle devices are passed over silently. Any other type is logged as an
 * error.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.poller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.mobile.common.admin.core.settings.fft.FftClientSettings;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.StcServicePoller;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.DirectionUpdateNotification;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionDeviceDescription;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionDeviceId;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Polls the Comms service for the directions of absolute direction devices. Publishes the direction model after
 * each poll that returned devices.
 */
@Singleton
public class DirectionPoller extends StcServicePoller<DirectionService> {

    private static final Logger LOGGER = LoggerFactory.getLogger(DirectionPoller.class);

    private final FftTrackModel positionModel;
    private final NotificationService notificationService;

    @Inject
    public DirectionPoller(ConfigurationService configurationService, DirectionService directionService, FftTrackModel positionModel,
                           NotificationService notificationService) {
        // The poll delay comes from the DIRECTION_POLL_DELAY_SECONDS setting and is read only
        // once, at construction, then handed to the superclass with the poller's name, service,
        // notification service and service class.
        super(configurationService.readSetting(FftClientSettings.DIRECTION_POLL_DELAY_SECONDS),
                "DirectionPoller", directionService, notificationService, DirectionService.class);
        this.positionModel = positionModel;
        // The same notification service is also given to the superclass. This class keeps its own
        // reference to publish direction updates.
        this.notificationService = notificationService;
    }

    @Override
    protected void doPoll(final DirectionService directionService) {
        Collection<DirectionDeviceDescription> descriptionList = directionService.getDirectionDeviceDescriptions();

        // A null or empty result ends the poll with nothing stored and no notification published.
        if (descriptionList != null && !descriptionList.isEmpty()) {
            for (DirectionDeviceDescription directionDeviceDescription : descriptionList) {
                // isAssignableFrom accepts Direction.Absolute and every subtype, so the checks run
                // in order: absolute first, then angle, then everything else as unsupported.
                if (Direction.Absolute.class.isAssignableFrom(directionDeviceDescription.getType())) {
                    DirectionDeviceId directionDeviceId = directionDeviceDescription.getId();
                    Direction direction = directionService.getDirection(directionDeviceId);
                    // A null direction skips setDirection, so the model is not touched for that
                    // device class on this poll. It is only logged.
                    if (direction != null) {
                        positionModel.setDirection(directionDeviceDescription.getId().getDeviceClass(), direction.getDegrees());
                    } else {
                        LOGGER.info("Direction from device '{}' was null", directionDeviceId.getId());
                    }
                } else if (Direction.Angle.class.isAssignableFrom(directionDeviceDescription.getType())) {
                    // Angle devices are skipped without a log entry, unlike other unknown types,
                    // which are logged at error level.
                    continue;
                } else {
                    LOGGER.error("Direction property does not deliver direction in Absolute value. '{}' is not supported.",
                            directionDeviceDescription.getType().getSimpleName());
                }
            }
            // Published once per poll after the loop, not once per device.
            notifyChanges();
        }
    }

    /**
     * Notifies subscribers of direction change.
     */
    private void notifyChanges() {
        // The notification carries the direction device model as read at publish time, tagged with
        // the string "direction".
        notificationService.publish(new DirectionUpdateNotification(positionModel.getDirectionDeviceModel(), "direction"));
    }

}
