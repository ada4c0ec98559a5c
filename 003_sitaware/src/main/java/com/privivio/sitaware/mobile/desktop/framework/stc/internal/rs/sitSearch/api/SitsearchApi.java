/*
 * Declares a JAX-RS resource interface with one JSON endpoint, where a POST carrying a
 * SitSearchRequestDto body returns a SitSearchDataSetDto. Bean Validation rejects a missing body
 * via @NotNull and checks the body's own constraints via @Valid.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.sitSearch.api;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.sitSearch.model.SitSearchDataSetDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.sitSearch.model.SitSearchRequestDto;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Path("/sitsearch/v1/search")
public interface SitsearchApi {

    /**
     * Performs a situation search.
     *
     * @param request the search request
     * @return the matching data set
     */
    @POST
    @Consumes({"application/json"})
    @Produces({"application/json"})
    SitSearchDataSetDto search(@Valid @NotNull SitSearchRequestDto request);

}
