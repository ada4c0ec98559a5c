/*
 * Declares the JAX-RS contract through which clients drive the FCS integration of a gun. Clients
 * can activate or resend fire missions, read the fire mission execution state, list the FCS log
 * and ammunition files and download one, transfer a MET file, and report the local gun status.
 * Every response is JSON except a file's content, which is served as raw bytes.
 */
package com.privivio.sitaware.tactical.comms.service.fcs;

import com.privivio.sitaware.tactical.comms.service.fcs.model.FcsFileInfo;
import com.privivio.sitaware.tactical.comms.service.fcs.model.MetFile;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.FmExecutionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;

import java.util.Collection;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;
import static javax.ws.rs.core.MediaType.APPLICATION_OCTET_STREAM;

/**
 * JAX-RS resource contract of the FCS integration of a gun. Every path below is relative to
 * /fcs-integration.
 */
@Path("/fcs-integration")
public interface FcsIntegrationService {

    /**
     * A fire mission id travels as two long path segments, so activation is addressed as
     * /firemissions/{first}/{second}/activate.
     */
    @POST
    @Path("/firemissions/{idFirstPart}/{idSecondPart}/activate")
    @Produces(APPLICATION_JSON)
    Response activateFireMission(@PathParam("idFirstPart") long idFirstPart, @PathParam("idSecondPart") long idSecondPart);

    @POST
    @Path("/firemissions/active/resend")
    @Produces(APPLICATION_JSON)
    Response resendActiveFireMission();

    @GET
    @Path("/executionstate")
    @Produces(APPLICATION_JSON)
    FmExecutionState getFmExecutionState();

    @GET
    @Path("/logfiles")
    @Produces(APPLICATION_JSON)
    Collection<FcsFileInfo> getLogFiles();

    @GET
    @Path("/ammunitionfiles")
    @Produces(APPLICATION_JSON)
    Collection<FcsFileInfo> getAmmunitionFiles();

    /**
     * The file is selected by a numeric id in the path and returned as application/octet-stream
     * rather than JSON.
     */
    @GET
    @Path("/files/{fileId}")
    @Produces(APPLICATION_OCTET_STREAM)
    byte[] getFileContent(@PathParam("fileId") long fileId);

    @POST
    @Path("/metfiles")
    @Consumes(APPLICATION_JSON)
    Response transferMetFile(MetFile metFile);

    /**
     * PUT sends the gun status as JSON and also produces JSON.
     */
    @PUT
    @Path("/localgunstatus")
    @Consumes(APPLICATION_JSON)
    @Produces(APPLICATION_JSON)
    Response reportLocalGunStatus(GunStatus gunStatus);
}
