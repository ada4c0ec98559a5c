package com.privivio.sitaware.tactical.comms.service.v2.fft.api;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.UUID;

/**
 * Tactical tracks are tracks that are not shared with other mobile clients in the same mission as this client.
 * Tactical tracks are also referred to as "mounted tracks" as this type of track is usually state bounded to other tracks in the system.
 * Hence, if the track refers, is married, to another track this track can be said to be mounted on the other track.
 *
 * This API allows for states on tracks.
 */
@JapiAnnotations.SDKProvidedService
public interface TrackTacticalService {

    /**
     * Sets the "in contact" state flag on a track.
     *
     * @param trackId           The track ID of the track to set the "in contact" flag on.
     * @param inContact         The state of the "in contact" flag.
     */
    void setInContact(UUID trackId, boolean inContact);

    /**
     * Sets the "captured" state flag on a track.
     *
     * @param trackId           The track ID of the track to set the "captured" flag on.
     * @param captured          The state of the "captured" flag.
     */
    void setCaptured(UUID trackId, boolean captured);

    /**
     * Configure the ATAK track service to hide the local track from ATAK clients.
     * @param hide if <code>true</code> the local track should be hidden from ATAK clients.
     */
    void setHideLocalTrack(boolean hide);

    /**
     * Check if the track manager is configured to hide local tracks.
     *
     *
     * @return true if configured to hide local track, otherwise false.
     */
    boolean isLocalTrackHidden();
}
