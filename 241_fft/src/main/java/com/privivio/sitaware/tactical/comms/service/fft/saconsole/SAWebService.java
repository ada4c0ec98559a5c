package com.privivio.sitaware.tactical.comms.service.fft.saconsole;

import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * REST API for SA Console.
 */
@Deprecated
@Path("/saconsole")
public interface SAWebService {
    
    /**
     * @return true if SA Console is responsive.
     */
    @Deprecated
    @GET
    @Produces(MediaType.TEXT_PLAIN)
    @Path("/isAvailable")
    boolean isAvailable();  
    
    /**
     * @return the list of all aggregated callsigns currently in the database.
     */
    @Deprecated
    @GET
    @Produces(MediaType.APPLICATION_XML)
    @Path("/fetchAll")
    Response getAllAggregations();
    
    /**
     * Delete an aggregated callsign from the database based on feeder data.
     *
     * @param aggregatedCallsign Primary key.
     * @param providedTrackId External id
     * @param providerId Feeder identifier
     * @return Http answer based on the fact if the operation was successful
     * or not: 200 if it was successful and 500 if it was not.
     */
    @Deprecated
    @POST
    @Produces(MediaType.APPLICATION_XML)
    @Path("/deleteAggregations")
    Response deleteAggregations(
            @FormParam("aggregatedCallsign") String aggregatedCallsign,
            @FormParam("providedTrackId") String providedTrackId,
            @FormParam("providerId")String providerId);
    
    /**
     * Adds an aggregated callsign record to the database.
     *
     * @param aggregatedCallsign Primary key.
     * @param providedTrackId External id
     * @param providerId Feeder identifier
     * @return Http answer based on the fact if the operation was successful
     * or not: 200 if it was successful and 500 if it was not.
     */
    @Deprecated
    @POST
    @Produces(MediaType.APPLICATION_XML)
    @Path("/addAggregation")
    Response addAggregation(@FormParam("aggregatedCallsign") String aggregatedCallsign, @FormParam("providedTrackId") String providedTrackId,
            @FormParam("providerId")String providerId);
    
    /**
     * Get a list of all feeders currently in the database.
     *
     * @return List of all feeder identifiers currently feeding into
     * the database.
     */
    @Deprecated
    @GET
    @Produces(MediaType.APPLICATION_XML)
    @Path("/getAllProviderIds")
    Response getAllProviderIds();
    
    /**
     * Get all external ids for a provider.
     *
     * @param providerId Filter by feeder providerId
     * @return All external ids provided by the feeder identified.
     */
    @Deprecated
    @GET
    @Produces(MediaType.APPLICATION_XML)
    @Path("/getAllExternalIdsForProvider")
    Response getAllExternalIdsForProvider(@QueryParam("providerId")String providerId);
    
    /**
     * Get all aggregated callsigns.
     *
     * @return a list of all aggregated callsigns currently in the database
     */
    @Deprecated
    @GET
    @Produces(MediaType.APPLICATION_XML)
    @Path("/getAllAggregatedCallSigns")
    Response getAllAggregatedCallSigns();

}
