package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fftSearch.api;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fftSearch.model.FftSearchDataSetDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fftSearch.model.FftSearchRequestDto;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Base path to the FFT search REST interface
 */
@Path("/fftsearch/v1/search")
public interface FftsearchApi {

    /**
     * Execute an FFT search
     *
     * @param pollRequest The query sent to the service (not null, Validated)
     * @return The result of the query
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    FftSearchDataSetDto search(@Valid @NotNull FftSearchRequestDto pollRequest);
}
