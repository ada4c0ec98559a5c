package com.privivio.sitaware.mobile.common.services.fftclient.internalapi.trackconsumer;

import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.util.UUID;

/**
 * A track with added information. Containing position and callsigns from the service.
 */
public class LocatedTrack {
    /**
     * trackId has no setter and is fixed by the constructor; the other fields can be replaced
     * later.
     */
    private UUID trackId;
    private Track track;
    private TrackPosition trackPosition;
    private String[] callsigns;

    /**
     * Set the different parts of the added information.
     *
     * @param trackId       The id of the updated track.
     * @param track         The track corresponding to the update.
     * @param trackPosition The positions associated with the updated track.
     * @param callsigns     The identity of the users attached to the updated track.
     */
    public LocatedTrack(UUID trackId, Track track, TrackPosition trackPosition, String[] callsigns) {
        this.track = track;
        this.trackPosition = trackPosition;
        this.callsigns = callsigns;
        this.trackId = trackId;
    }

    /**
     * Set the id of the track.
     *
     * @param trackId The id of the updated track.
     */
    public LocatedTrack(UUID trackId) {
        // Leaves track, trackPosition and callsigns null until their setters are called, so
        // handlers must allow for null parts.
        this.trackId = trackId;
    }

    /**
     * Get the track corresponding to the update.
     *
     * @return The updated track.
     */
    public Track getTrack() {
        return track;
    }

    /**
     * Set the track corresponding to the update.
     *
     * @param track The updated track.
     */
    public void setTrack(Track track) {
        this.track = track;
    }

    /**
     * Get the positions associated with the updated track.
     *
     * @return The positions for a specific version.
     */
    public TrackPosition getTrackPosition() {
        return trackPosition;
    }

    /**
     * Set the positions associated with the updated track.
     *
     * @param trackPosition The positions of the track.
     */
    public void setTrackPosition(TrackPosition trackPosition) {
        this.trackPosition = trackPosition;
    }

    /**
     * Get the callsigns attached to the update.
     *
     * @return The callsigns of the user associated with a specific track on a specific version.
     */
    public String[] getCallsigns() {
        // Returns the stored array itself, so changes made by a caller are seen by this object.
        return callsigns;
    }

    /**
     * Set the callsigns attached to the update.
     *
     * @param callsigns The updated callsigns.
     */
    public void setCallsigns(String[] callsigns) {
        // Keeps the given array reference without copying it.
        this.callsigns = callsigns;
    }

    /**
     * Get the id of the track.
     *
     * @return The id of the updated track.
     */
    public UUID getTrackId() {
        return trackId;
    }
}
