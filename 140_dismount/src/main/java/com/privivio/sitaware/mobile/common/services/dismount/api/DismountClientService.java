package com.privivio.sitaware.mobile.common.services.dismount.api;

import com.privivio.sitaware.mobile.common.services.dismount.api.dto.MountTrackDto;

import javax.ws.rs.Consumes;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.core.MediaType;

/**
 * Mounts this client's user in a vehicle's FFT track and dismounts it again. The mounted track is published on the
 * topic dismount/track.
 */
@Path("/dismount")
public interface DismountClientService {

    /**
     * Mounts in the given track.
     *
     * @param mountTrackDto the track to mount in
     */
    @PUT
    @Path("/mount")
    @Consumes(MediaType.APPLICATION_JSON)
    void mount(MountTrackDto mountTrackDto);

    /**
     * Dismounts from the mounted track.
     */
    @PUT
    @Path("/dismount")
    void dismount();
}
