package com.privivio.sitaware.mobile.common.services.sitclient;

import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.services.sitclient.dto.SitSearchDto;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * JAX-RS resource rooted at /sit. The four /symbols operations share one path and differ only by
 * HTTP method, so a new verb there must not reuse an existing one. The bulk delete sits on
 * /all-symbols so it cannot clash with DELETE /symbols. The path strings and the query parameter
 * names "id" and "value" form the wire contract, so renaming any of them breaks existing callers.
 */
@Path("/sit")
@SDKProvidedService
public interface SitClientService {

    /**
     * This method retrieves mobileSymbols from backend
     *
     * @return Symbols
     */
    @GET
    @Path("/symbols")
    @Produces(MediaType.APPLICATION_JSON)
    List<Symbol> getSymbols();

    /**
     * This method saves new symbol into the backend
     *
     * @param symbol
     * @return saved symbol
     */
    @POST
    @Path("/symbols")
    @Produces(MediaType.APPLICATION_JSON)
    Symbol addSymbol(Symbol symbol);

    /**
     * This method updates symbol in the backend
     *
     * @param symbol
     * @return updated symbol
     */
    @PUT
    @Path("/symbols")
    @Produces(MediaType.APPLICATION_JSON)
    Symbol updateSymbol(Symbol symbol);

    /**
     * This method removes symbol from the backend
     *
     * @param symbol
     * @return removed symbol
     */
    @DELETE
    @Path("/symbols")
    @Produces(MediaType.APPLICATION_JSON)
    Symbol removeSymbol(Symbol symbol);

    /**
     * This method removes all symbols
     */
    @DELETE
    @Path("/all-symbols")
    @Consumes(MediaType.APPLICATION_JSON)
    void removeAllSymbols();

    /**
     * This method retrieves symbol based on id
     *
     * @param id
     * @return found symbol
     */
    @GET
    @Path("/symbol")
    @Produces(MediaType.APPLICATION_JSON)
    Symbol getSymbol(@QueryParam("id") String id);

    /**
     * Get search results.
     *
     * @param searchString
     * @return search results
     */
    @GET
    @Path("/search")
    @Produces(MediaType.APPLICATION_JSON)
    List<SitSearchDto> getSearchResults(@QueryParam("value") String searchString);

    /**
     * This method retrieves a search interval value
     *
     * @return the search interval
     */
    @GET
    @Path("/searchInterval")
    @Produces(MediaType.APPLICATION_JSON)
    int getSearchInterval();


    /**
     * This method retrieves a maximum number of search results
     * @return the maximum number of search results
     */
    @GET
    @Path("/searchMaxResults")
    @Produces(MediaType.APPLICATION_JSON)
    int getMaxNoOfSearchResults();

}
