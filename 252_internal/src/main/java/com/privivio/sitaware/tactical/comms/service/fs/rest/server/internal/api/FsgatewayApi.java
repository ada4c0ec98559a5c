/*
 * Declares a JAX-RS resource under /fsgateway/v1/objects with two JSON POST operations: one stores
 * a set of fire support models, the other returns a change set for a change request.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.api;

import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.ChangeRequestDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FSModelChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FSModelSetDto;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Path("/fsgateway/v1/objects")
public interface FsgatewayApi {

    /**
     * With Bean Validation active, the body must be non-null and pass its own constraints before
     * the implementation runs.
     */
    @POST
    @Consumes({"application/json"})
    @Produces({"application/json"})
    void saveFireSupportModelsToDCS(
            @Valid @NotNull final FSModelSetDto fsModelSetForExport);

    @POST
    @Path("/changes")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    FSModelChangeSetDto getFireSupportDCSModelsChanges(
            @Valid final ChangeRequestDto changeRequestDto);
}
