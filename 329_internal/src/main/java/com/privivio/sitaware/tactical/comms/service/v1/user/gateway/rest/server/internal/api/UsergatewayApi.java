package com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal.api;

import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.ChangeRequestDto;
import com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal.model.GatewayUserDataSetDto;
import com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal.model.GatewayUserDto;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

/**
 * Provides interface to import and export incrementally updated users.
 */
@Path("/usergateway/v1/users")
public interface UsergatewayApi {

    /**
     * Export user changes from client.
     *
     * @return Object containing data set change
     */
    @POST
    @Path("/export")
    @Consumes("application/json")
    @Produces("application/json")
    GatewayUserDataSetDto exportUsers(@Valid @NotNull ChangeRequestDto changeRequestDto);

    /**
     * Import user changes to the client.
     *
     * @param gatewayUsers user to import
     */
    @POST
    @Path("/import")
    @Consumes("application/json")
    @Produces("application/json")
    void importUsers(@Valid @NotNull List<GatewayUserDto> gatewayUsers);

}
