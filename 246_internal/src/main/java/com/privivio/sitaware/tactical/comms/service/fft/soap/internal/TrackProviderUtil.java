/*
 * Static helpers that turn provider track data into the ExternalId and ExternalTrack objects the
 * external track service takes. Both the polling manager and the push provider use them, so they
 * derive identical ids and names for the same track.
 */
package com.privivio.sitaware.tactical.comms.service.fft.soap.internal;

import com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrack;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrackInformation;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrack;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class TrackProviderUtil {

    private TrackProviderUtil() {

    }

    /**
     * The id is the provider name plus the track id's UTF-8 bytes, so an equal name and track id
     * always give equal content.
     */
    static ExternalId createExternalId(String providerName, final String trackId) {
        return new ExternalId(providerName, trackId.getBytes(UTF_8));
    }

    /**
     * A placeholder has no naming data: its name is the track id, its time is the position's time,
     * and no symbol codes or attributes are set.
     */
    static ExternalTrack createDummyTrack(String providerName, ProvidedTrack track, MissionState primaryMission) {
        ExternalId externalId = createExternalId(providerName, track.getTrackId());
        return createExternalTrack(externalId, track.getTrackId(), track.getLastUpdatedTime(), null, primaryMission);
    }

    static ExternalTrack createExternalTrack(ExternalId externalId, String defaultTrackId, long defaultUpdateTime,
            ProvidedTrackInformation trackInformation, MissionState primaryMission) {
        // When naming data is given, its own time is used and defaultUpdateTime is ignored.
        long lastUpdatedTime = trackInformation == null ? defaultUpdateTime : trackInformation.getLastUpdatedTime();
        ExternalTrack externalTrack = new ExternalTrack(externalId, getTrackName(defaultTrackId, trackInformation),
                lastUpdatedTime);
        // Every track built here is tied to the primary mission alone.
        externalTrack.setPositionMissions(Collections.singleton(primaryMission.getMissionId()));
        if (trackInformation != null) {
            externalTrack.setSymbolCode(trackInformation.getSymbolCode());
            externalTrack.setSubSymbolCode(trackInformation.getSubSymbolCode());
            externalTrack.setCustomAttributes(convertCustomAttributes(trackInformation.getCustomAttributes()));
        }

        return externalTrack;
    }

    /**
     * Replaces null values with empty strings in the given map itself and returns that same map.
     */
    static Map<String, String> convertCustomAttributes(Map<String, String> customAttributes) {
        for(Map.Entry<String, String> entry : customAttributes.entrySet()) {
            if(entry.getValue() == null) {
                entry.setValue("");
            }
        }
        return customAttributes;
    }

    private static String getTrackName(String trackId, ProvidedTrackInformation trackInformation) {
        if (trackInformation != null) {
            // Name priority is the call signs joined by comma and space (A and B give "A, B"),
            // else a non-empty vehicle id, else the track id.
            if (trackInformation.getCallSigns() != null && !trackInformation.getCallSigns().isEmpty()) {
                return StringUtils.join(trackInformation.getCallSigns(), ", ");
            }
            if (trackInformation.getVehicleId() != null && !trackInformation.getVehicleId().isEmpty()) {
                return trackInformation.getVehicleId();
            }
        }
        return trackId;
    }

    private static final Charset UTF_8 = Charset.forName("UTF-8");

}
