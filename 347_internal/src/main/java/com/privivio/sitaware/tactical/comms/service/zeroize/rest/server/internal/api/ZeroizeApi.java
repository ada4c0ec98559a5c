/*
 * Declares the JAX-RS contract under /zeroize/v1. It has two GET reads, for providers and a
 * boolean capability check, and one POST that accepts a JSON list of zeroize requests.
 */
package com.privivio.sitaware.tactical.comms.service.zeroize.rest.server.internal.api;

import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.ZeroizableDataProviderDto;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.ZeroizableDataTypeDto;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.ZeroizeInfoDto;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * zeroize rest api.
 */
@Path("/zeroize/v1")
public interface ZeroizeApi {

    /**
     * When the dataType query parameter is absent it arrives as null, and the implementation then
     * returns every provider. When a value is given, it returns a one-element list.
     */
    @GET
    @Path("/providers")
    @Produces(MediaType.APPLICATION_JSON)
    List<ZeroizableDataProviderDto> getZeroizeProviders(@QueryParam("dataType") ZeroizableDataTypeDto dataTypeDto);

    @GET
    @Path("/canzeroize")
    @Produces(MediaType.APPLICATION_JSON)
    Boolean canCreateZeroizes();

    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    void createZeroizes(@NotNull @Valid List<ZeroizeInfoDto> zeroizeInfoDtos);

}
