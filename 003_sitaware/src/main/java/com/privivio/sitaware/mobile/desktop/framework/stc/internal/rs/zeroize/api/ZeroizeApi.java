package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.zeroize.api;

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
 * Client interface with methods to collaborate with the REST service for the zeroize service.
 * The methods are remotely accessed by locating the service using its path.
 *
 * @see com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeService
 */
@Path("/zeroize/v1")
public interface ZeroizeApi {

    /**
     * Retrieves whether zeroizes can be created
     */
    @GET @Path("/canzeroize") @Produces(MediaType.APPLICATION_JSON)
    Boolean canCreateZeroizes();


    /**
     * Sends zeroizeinfo to the zeroize service
     * @param zeroizeInfoDtos the zeroizes to create
     */
    @POST @Path("/create") @Consumes(MediaType.APPLICATION_JSON) @Produces(MediaType.APPLICATION_JSON)
    void createZeroizes(@Valid @NotNull List<ZeroizeInfoDto> zeroizeInfoDtos);

    /**
     * Retrieves the zeroizable data providers, optionally filtered by data type
     */
    @GET @Path("/providers") @Produces(MediaType.APPLICATION_JSON)
    List<ZeroizableDataProviderDto> getZeroizeProviders(@QueryParam("dataType") ZeroizableDataTypeDto zeroizableDataType);
}
