/*
 * Declares the REST contract: one POST at /sitsearch/v1/search that consumes and produces JSON.
 * The request body is bean-validated and must not be null.
 */
package com.privivio.sitaware.tactical.comms.service.v1.sit.search.rest.server.internal.api;

import com.privivio.sitaware.tactical.comms.service.v1.sit.search.rest.server.internal.model.SitSearchDataSetDto;
import com.privivio.sitaware.tactical.comms.service.v1.sit.search.rest.server.internal.model.SitSearchRequestDto;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Path("/sitsearch/v1/search")
public interface SitsearchApi {
    /**
     * Implemented by SitSearchRestServiceImpl, which the activator registers under this interface.
     */
    @POST
    @Consumes({"application/json"})
    @Produces({"application/json"})
    SitSearchDataSetDto search(@Valid @NotNull SitSearchRequestDto sitSearchRequestDto);
}
