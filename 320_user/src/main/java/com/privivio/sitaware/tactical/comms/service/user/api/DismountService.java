package com.privivio.sitaware.tactical.comms.service.user.api;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.UUID;

/**
 * Handles user's dismount to track operation.
 *
 */
@JapiAnnotations.SDKProvidedService
public interface DismountService {

    /**
     * Mounts to a track.
     *
     * @param track the target track to mount onto.
     */
    void mount(UUID track);

    /**
     * Dismounts the active track.
     */
    void dismount();

    /**
     * Returns the track to which the user is mounted to, {@code null} if the user is not mounted to any track
     *
     * @return the track to which the user is mounted to, {@code null} if the user is not mounted to any track
     */
    UUID getMountedTrackId();
}
