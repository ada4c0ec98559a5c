/*
 * Declares the REST endpoints under /fire-support-fcs for activating and resending a fire mission,
 * reading its execution state, and listing and sending MET files.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met.MetFileItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.GunFireMissionExecutionState;

import java.util.Collection;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/fire-support-fcs")
public interface FcsClientService {
    /**
     * The effect UUID arrives as the raw request body string; the implementation parses it into an
     * STC id.
     */
    @POST
    @Path("/fm")
    @Produces(MediaType.APPLICATION_JSON)
    void activateFireMission(String effectUuid);

    @POST
    @Path("/resendfm")
    @Produces(MediaType.APPLICATION_JSON)
    void resendActiveFireMission();

    @GET
    @Path("/executionstate")
    @Produces(MediaType.APPLICATION_JSON)
    GunFireMissionExecutionState getFmExecutionState();

    @POST
    @Path("/metfile")
    @Consumes(MediaType.APPLICATION_JSON)
    void transferMetFile(MetFileItem metFile);

    @GET
    @Path("/metfiles")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    Collection<MetFileItem> getAvailableMetFiles();
}
