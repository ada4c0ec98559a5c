package com.privivio.sitaware.mobile.common.services.fftclient;

import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.services.fftclient.dto.FftSearchDto;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * Provide access to functionality addressing the Friendly Force Tracker system. This API allow direct access to
 * Friendly Force Tracker information through {@link Symbol} classes.
 */
@Path("/fft")
@SDKProvidedService
public interface FftClientService {
    /**
     * Returns the full collection of symbols in one call; filtering by id is done through
     * getSymbol instead.
     */
    @GET
    @Path("/symbols")
    @Produces({"application/json"})
    Collection<Symbol> getSymbols();

    @GET
    @Path("/symbol")
    @Produces({"application/json"})
    Symbol getSymbol(@QueryParam("id") String id);

    @GET
    @Path("/ownposition")
    @Produces({"application/json"})
    Symbol getOwnPositionSymbol();

    /**
     * The parameter without an annotation is read from the request body, so the new position
     * travels as the entity and only the id is a query parameter.
     */
    @PUT
    @Path("/update-position")
    @Produces({"application/json"})
    void setSymbolPosition(@QueryParam("id") String id, Point position);

    /**
     * The flag is taken from the request body as a boxed Boolean, so a body with no value can
     * arrive as null.
     */
    @PUT
    @Path("/in-contact")
    @Produces({"application/json"})
    void setSymbolInContact(@QueryParam("id") String id, Boolean inContact);

    @PUT
    @Path("/captured")
    @Produces({"application/json"})
    void setSymbolCaptured(@QueryParam("id") String id, Boolean captured);

    /**
     * The ids are sent as the request entity rather than as query parameters; the result maps the
     * given ids to long values.
     */
    @GET
    @Path("/fftIds")
    @Produces(MediaType.APPLICATION_JSON)
    Map<String, Long> getFftIds(String[] ids);

    /**
     * The track id is the request body; the boolean result tells whether the filter was added.
     */
    @POST
    @Path("/add-track-filter")
    @Produces(MediaType.APPLICATION_JSON)
    boolean addFftFilter(UUID trackId);

    @POST
    @Path("/remove-track-filter")
    @Produces(MediaType.APPLICATION_JSON)
    boolean removeFftFilter(UUID trackId);

    /**
     * Search for symbols matching the given search value.
     *
     * @param searchValue The value to search for.
     *
     * @return The result of the search as a list of {@link FftSearchDto}.
     */
    @GET
    @Path("/search")
    @Produces(MediaType.APPLICATION_JSON)
    List<FftSearchDto> getSearchSymbols(@QueryParam("value") String searchValue);

    /**
     * The minimum time between searches. This value is used when searching for symbols in order to limit
     * the number of searches.
     *
     * @return The minimum time between two searches for symbols.
     */
    @GET
    @Path("/searchInterval")
    @Produces(MediaType.APPLICATION_JSON)
    int getSearchInterval();

    /**
     * Get the maximum number of results that a search can return. This value is used when searching for symbols to limit
     * the result set.
     *
     * @return The maximum number of search results that will be returned on a search.
     */
    @GET
    @Path("/searchMaxResults")
    @Produces(MediaType.APPLICATION_JSON)
    int getSearchMaxNoOfResults();
}
