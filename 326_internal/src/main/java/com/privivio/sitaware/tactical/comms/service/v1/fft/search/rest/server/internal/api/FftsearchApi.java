package com.privivio.sitaware.tactical.comms.service.v1.fft.search.rest.server.internal.api;

import com.privivio.sitaware.tactical.comms.service.v1.fft.search.rest.server.internal.model.FftSearchDataSetDto;
import com.privivio.sitaware.tactical.comms.service.v1.fft.search.rest.server.internal.model.FftSearchRequestDto;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

/**
 * This interface represents a RESTful API for searching Fft tracks. The API
 * specified below is used to search for tracks based on a given query string.
 */
@Path("/fftsearch/v1/search")
public interface FftsearchApi {

    /**
     * Search using the given parameters. <br>
     * This HTTP POST request starts a new search for Fft tracks.
     *
     * @param fftSearchRequestDto - {@link FftSearchRequestDto} entity
     * containing the query and optionally a change request with the token and
     * the limit of max. number of returned tracks.
     *
     * @return A {@link FftSearchDataSetDto} with the matching tracks, a token
     * and whether more data is available.
     **/
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    FftSearchDataSetDto search(@Valid @NotNull FftSearchRequestDto fftSearchRequestDto);
}
