package com.privivio.sitaware.video.track.sharing.lib.util;

import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrack;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrackPosition;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.video.track.sharing.lib.VideoTrackDataExtension;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.jmisb.api.klv.st0601.IUasDatalinkValue;
import org.jmisb.api.klv.st0601.SensorLatitude;
import org.jmisb.api.klv.st0601.SensorLongitude;
import org.jmisb.api.klv.st0601.UasDatalinkMessage;
import org.jmisb.api.klv.st0601.UasDatalinkTag;
import org.jmisb.api.klv.st0603.ST0603TimeStamp;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A helper class for converting between KLVMetaData and external track and external track positions.
 */

public class KlvMetadataConverterUtil {
    private static final Logger logger = LoggerFactory.getLogger(KlvMetadataConverterUtil.class);
    // The default system type
    public static final String VIDEO_TRACK_SYSTEM_TYPE = "SitaWare_Video";
    // The key of the video feed data extension
    public static final short VIDEO_FEED_DATA_EXTENSION_KEY = 106;
    // The default symbol code for shared external tracks
    public static final String SHARED_TRACK_SYMBOL_CODE = "SFAPMH----*****";

    private KlvMetadataConverterUtil() {
        // prevents direct instantiation
    }

    /**
     * Convert a KLV Metadata message into an external track.
     *
     * @param klvMetadata             the klv metadata
     * @param missions                a set of mission that should contain the track features
     * @param existingExternalTrack   an existing external track if there is one, null if none
     * @return an external track based on KLV metadata, or null if the metadata has no precision time stamp
     */
    public static ExternalTrack convertKlvMetadataToExternalTrack(UasDatalinkMessage klvMetadata,
                                                                  Set<MissionId> missions,
                                                                  ExternalTrack existingExternalTrack) {
        ExternalId externalId;

        // If an external track exists with a external track id, use that
        // otherwise create a new one
        if (existingExternalTrack != null) {
            // Reusing the existing id keeps the track identity stable, even if the platform fields
            // change or the first id was random.
            externalId = existingExternalTrack.getExternalId();
        } else {
            // Get the proposed track id
            byte[] uxvId = getTrackId(klvMetadata);
            // The id combines the fixed system type with a 4-byte hash, so the same platform
            // fields give the same id on every call.
            externalId = new ExternalId(VIDEO_TRACK_SYSTEM_TYPE, uxvId);
        }

        // Get the proposed track name
        String trackName = getTrackName(klvMetadata);

        // Get the time of last update
        if (klvMetadata.getField(UasDatalinkTag.PrecisionTimeStamp) instanceof ST0603TimeStamp) {
            // The ST0603 time stamp is in microseconds. Integer division truncates it to
            // milliseconds, e.g. 2500999 becomes 2500.
            long timeOfLastUpdate =
                    ((ST0603TimeStamp) klvMetadata.getField(UasDatalinkTag.PrecisionTimeStamp))
                            .getMicroseconds() / 1000;

            // Create new external track
            ExternalTrack externalTrack = new ExternalTrack(externalId, trackName, timeOfLastUpdate);
            externalTrack.setSymbolCode(SHARED_TRACK_SYMBOL_CODE);
            // The caller's missions set is handed to the track as given.
            externalTrack.setPositionMissions(missions);

            return externalTrack;
        }
        // Without a precision time stamp no track is produced, and the id and name computed above
        // are discarded. Callers must handle null.
        return null;
    }

    /**
     * Convert KLV Metadata into a external track position.
     *
     * @param externalTrack the external track
     * @param klvMetadata   the KLV Metadata
     * @return an external track position
     */
    public static ExternalTrackPosition convertKlvMetadataToExternalTrackPosition(ExternalTrack externalTrack,
                                                                                  UasDatalinkMessage klvMetadata) {

        // Both sensor coordinates are required here. The position takes its time from the track's
        // time of last update, not from the metadata.
        SensorLatitude sensorLatitude = (SensorLatitude) klvMetadata.getField(UasDatalinkTag.SensorLatitude);
        SensorLongitude sensorLongitude = (SensorLongitude) klvMetadata.getField(UasDatalinkTag.SensorLongitude);

        return new ExternalTrackPosition(externalTrack.getExternalId(),
                externalTrack.getTimeOfLastUpdate(), sensorLatitude.getDegrees(), sensorLongitude.getDegrees());
    }

    /**
     * Get the track name to use, based on the platform fields of the KLV Metadata.
     *
     * @param klvMetadata the KLV Metadata
     * @return the track name, or an empty string if no platform field is present
     */
    public static String getTrackName(UasDatalinkMessage klvMetadata) {
        // Platform fields for determining the track name
        IUasDatalinkValue platFormCallSign =
                klvMetadata.getField(UasDatalinkTag.PlatformCallSign);

        IUasDatalinkValue platFormTailNumber =
                klvMetadata.getField(UasDatalinkTag.PlatformTailNumber);

        IUasDatalinkValue platFormDesignation =
                klvMetadata.getField(UasDatalinkTag.PlatformDesignation);

        // Call sign has highest priority as track name
        if (platFormCallSign != null) {
            // The priority is call sign, then tail number, then designation. Only the first
            // present field is used.
            return platFormCallSign.getDisplayableValue();
        } else if (platFormTailNumber != null) {
            return platFormTailNumber.getDisplayableValue();
        } else if (platFormDesignation != null) {
            return platFormDesignation.getDisplayableValue();
        }

        // If nothing else available, use an empty name
        return "";
    }

    /**
     * Get the track id to use, based on the platform fields of the KLV Metadata.
     *
     * @param klvMetadata the KLV Metadata
     * @return an id that's used as the external id
     */
    public static byte[] getTrackId(UasDatalinkMessage klvMetadata) {
        // Platform fields for determining UxV id
        IUasDatalinkValue platFormCallSign =
                klvMetadata.getField(UasDatalinkTag.PlatformCallSign);

        IUasDatalinkValue platFormTailNumber =
                klvMetadata.getField(UasDatalinkTag.PlatformTailNumber);

        IUasDatalinkValue platFormDesignation =
                klvMetadata.getField(UasDatalinkTag.PlatformDesignation);

        // Use Hash algorithm so that the same platform values result in the same id.
        // Get Hasher
        HashingAlgorithm hashingAlgorithm = HashUtil.getHashingAlgorithm(HashSize.Bit32);

        // Add values for track id calculation
        if (platFormTailNumber != null) {
            // The hash input order is tail number, designation, call sign, which differs from the
            // name priority. Changing the order changes the id of every track created afterwards.
            hashingAlgorithm.update(platFormTailNumber.getDisplayableValue().getBytes(StandardCharsets.UTF_8));
        }
        if (platFormDesignation != null) {
            hashingAlgorithm.update(platFormDesignation.getDisplayableValue().getBytes(StandardCharsets.UTF_8));
        }
        if (platFormCallSign != null) {
            hashingAlgorithm.update(platFormCallSign.getDisplayableValue().getBytes(StandardCharsets.UTF_8));
        }

        // If no platform fields exist, use a random id
        if ((platFormTailNumber == null) && (platFormDesignation == null) && (platFormCallSign == null)) {
            // With no platform fields the id is random on each call. The same unnamed feed keeps
            // one id only when the caller passes the existing track.
            UUID uuid = UUID.randomUUID();
            long mostSignificantBits = uuid.getMostSignificantBits();
            long leastSignificantBits = uuid.getLeastSignificantBits();

            hashingAlgorithm.update(mostSignificantBits);
            hashingAlgorithm.update(leastSignificantBits);
        }

        // Convert hash into 4 byte array
        ByteBuffer trackId = ByteBuffer.wrap(new byte[4]);
        // The hash is narrowed to int and written big-endian, e.g. 0x0A0B0C0D becomes bytes 0A 0B
        // 0C 0D.
        trackId.putInt((int) hashingAlgorithm.getHash());

        return trackId.array();
    }

    /**
     * Sets data extensions based on existing dataextension.
     *
     * @param externalTrack           External track to create data extensions in
     * @param existingTrack           the existing track
     * @param callSign                the call sign of this
     */
    public static void setDataExtensions(ExternalTrack externalTrack, Track existingTrack, String callSign) {
        // Info on track sharer
        VideoTrackDataExtension.SharedVideoTrack.Builder builder =
                VideoTrackDataExtension.SharedVideoTrack.newBuilder();

        // If track exists in data model, own data model should be updated
        if (existingTrack != null && !existingTrack.getExtensions().isEmpty()) {
            // If reading or writing throws DataExtensionException, externalTrack is left without
            // this extension and only an error is logged.
            try {
                logger.debug("Track exists, add own data extension if not already there");
                // Read the existing data extension of the track
                VideoTrackDataExtension.SharedVideoTrack protoBufMessage = existingTrack.getDataExtension(
                        VIDEO_FEED_DATA_EXTENSION_KEY, VideoTrackDataExtension.SharedVideoTrack.class);

                // Add own call sign if it is not already in the list
                List<String> callSigns = protoBufMessage.getCallSignList();

                // The own call sign is appended only when absent, so repeated updates do not
                // duplicate it. Other sharers' entries are kept.
                if (!callSigns.contains(callSign)) {
                    externalTrack.setDataExtension(
                            VIDEO_FEED_DATA_EXTENSION_KEY,
                            protoBufMessage
                                    .toBuilder()
                                    .addCallSign(callSign)
                                    .build());
                } else {
                    // The message is copied unchanged, so externalTrack still carries the sharer
                    // list when nothing is added.
                    externalTrack.setDataExtension(
                            VIDEO_FEED_DATA_EXTENSION_KEY,
                            protoBufMessage);
                }
            } catch (DataExtensionException dataExtensionException) {
                logger.error("Error trying to get External track data extension", dataExtensionException);
            }

        } else {
            try {
                // Track does not exist in data model or has no extensions, so create the extension
                logger.debug("Track doesn't exist, add extension with own call sign");
                // The builder is only used on this path. The new list holds just this call sign.
                externalTrack.setDataExtension(VIDEO_FEED_DATA_EXTENSION_KEY, builder
                        .addCallSign(callSign)
                        .build());
            } catch (DataExtensionException dataExtensionException) {
                logger.error("Failed writing call sign to data extension");
            }
        }
    }

    /**
     * Removes own call sign from data extension sharer list.
     *
     * @param externalTrack External track to create data extensions in
     * @param existingTrack the existing track
     * @param callSign      the call sign of this
     * @throws DataExtensionException in case of exception.
     */
    public static void removeSelfFromSharerList(ExternalTrack externalTrack,
                                                Track existingTrack, String callSign) throws DataExtensionException {
        // Read the existing data extension of the track
        VideoTrackDataExtension.SharedVideoTrack protoBufMessage = existingTrack.getDataExtension(
                VIDEO_FEED_DATA_EXTENSION_KEY, VideoTrackDataExtension.SharedVideoTrack.class);

        // Remove own call sign from the call sign list
        List<String> callSigns = protoBufMessage.getCallSignList();
        // If the own call sign is absent, externalTrack is not touched and no extension is set on
        // it.
        if (callSigns.contains(callSign)) {
            List<String> newCallSignList = new ArrayList<>(callSigns);
            // remove(Object) drops only the first matching entry.
            newCallSignList.remove(callSign);

            // The list is cleared before addAll so it is replaced rather than appended to. Other
            // fields of the message are kept.
            VideoTrackDataExtension.SharedVideoTrack newDataExtension = protoBufMessage.toBuilder().clearCallSign()
                    .addAllCallSign(newCallSignList).build();
            externalTrack.setDataExtension(VIDEO_FEED_DATA_EXTENSION_KEY, newDataExtension);
        }
    }
}
