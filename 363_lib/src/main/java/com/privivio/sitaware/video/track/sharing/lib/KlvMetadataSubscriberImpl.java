package com.privivio.sitaware.video.track.sharing.lib;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrack;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrackPosition;
import com.privivio.sitaware.tactical.comms.videoserver.api.klv.KlvMetadataSubscriber;
import com.privivio.sitaware.video.track.sharing.lib.setting.VideoTrackSharingSetting;
import com.privivio.sitaware.video.track.sharing.lib.util.KlvMetadataConverterUtil;

import java.util.Set;
import java.util.UUID;

import org.jmisb.api.klv.st0601.UasDatalinkMessage;
import org.jmisb.api.klv.st0601.UasDatalinkTag;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shares the KLV metadata of one video feed as an external track: while connected to the STC, each
 * message with a precision time stamp and a sensor position becomes the track and its position,
 * sent when the {@link VideoTrackSharerUpdateTrigger} says so, with this sharer's call sign in the
 * track's data extension.
 */
public class KlvMetadataSubscriberImpl implements KlvMetadataSubscriber {
    private static final Logger logger = LoggerFactory.getLogger(KlvMetadataSubscriberImpl.class);

    private final ExternalTrackService externalTrackService;
    private final String callSign;
    private final VideoTrackSharerUpdateTrigger updateTrigger;
    private Set<MissionId> missions;
    private boolean isConnected;
    // The last track shared, so the feed keeps its external id
    private ExternalTrack externalTrack;

    public KlvMetadataSubscriberImpl(ExternalTrackService externalTrackService,
                                     ConfigurationService configurationService,
                                     String callSign,
                                     Set<MissionId> missions,
                                     boolean isConnected) {
        this.externalTrackService = externalTrackService;
        this.callSign = callSign;
        this.missions = missions;
        this.isConnected = isConnected;
        this.updateTrigger = new VideoTrackSharerUpdateTrigger(
                configurationService.readSetting(VideoTrackSharingSetting.VIDEO_TRACK_SHARING_MAXIMUM_TIME_BETWEEN_UPDATES),
                configurationService.readSetting(VideoTrackSharingSetting.VIDEO_TRACK_SHARING_MAXIMUM_DISTANCE_BETWEEN_UPDATES));
    }

    /**
     * Updates the connection state and the missions the external track is contained in.
     */
    public synchronized void setStcConnection(boolean isConnected, Set<MissionId> missions) {
        this.isConnected = isConnected;
        this.missions = missions;
    }

    @Override
    public synchronized void newKlvMetadata(UUID feedId, UasDatalinkMessage message) {
        if (!isConnected || message.getField(UasDatalinkTag.SensorLatitude) == null
                || message.getField(UasDatalinkTag.SensorLongitude) == null) {
            return;
        }
        ExternalTrack track = KlvMetadataConverterUtil.convertKlvMetadataToExternalTrack(message, missions, externalTrack);
        if (track == null) {
            return;
        }
        ExternalTrackPosition position = KlvMetadataConverterUtil.convertKlvMetadataToExternalTrackPosition(track, message);
        if (updateTrigger.shouldUpdate(track, position)) {
            logger.debug("Sharing feed {} as external track {}", feedId, track.getExternalId());
            KlvMetadataConverterUtil.setDataExtensions(track, externalTrackService.getExternalTrack(track.getExternalId()), callSign);
            externalTrackService.setExternalTrack(track);
            externalTrackService.setPosition(position);
            externalTrack = track;
        }
    }
}
