package com.privivio.sitaware.tactical.comms.service.fft.rest.provider;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.SwaggerDefinition;
import io.swagger.annotations.Tag;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.MediaType;

/**
 * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
 */
@Deprecated
@Api(tags = "ExternalIdRegistry")
@SwaggerDefinition(tags = @Tag(name = "ExternalIdRegistry", description = "Deprecated, please migrate to fft/v3 endpoints instead. Service interface making it possible to register a provider name and track id as an alias for this platform installation. " +
                                                                           "The information is published along with other information about this platform installation in the naming DCS. " +
                                                                           "The information is used to conduct conflict handling between tracks whose origin is an platform installation and tracks whose origin is not an platform."))
@JapiAnnotations.SDKProvidedService
@Path("/v1/external-registry")
public interface ExternalIdRegistryRestService {

    /**
     * Registers providerName and trackId as an alias for this platform installation.
     * If an alias with the same providerName and trackId has already been registered, nothing will happen.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     * @param providerName The name of the type of TrackProvider which delivers the track for this alias.
     * @param trackId The unique track name within the TrackProvider type.
     */
    @Deprecated
    @POST
    @Path("/{providerName}/{trackId}")
    @ApiOperation(
            value = "Register an alias for this platform.",
            notes = "If an alias with the same providerName and trackId has already been registered, nothing will happen."
    )
    @Consumes(MediaType.APPLICATION_JSON)
    void registerExternalId(
            @PathParam("providerName") @ApiParam(value = "The name of the type of TrackProvider which delivers the track for this alias.", required = true) String providerName,
            @PathParam("trackId") @ApiParam(value = "The unique track name within the TrackProvider type.", required = true) String trackId);

    /**
     * Unregisters alias for this platform installation.
     * If no such alias has been registered, nothing will happen.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     * @param providerName The name of the type of TrackProvider which delivers the track for this alias.
     * @param trackId The unique track name within the TrackProvider type.
     */
    @Deprecated
    @DELETE
    @Path("/{providerName}/{trackId}")
    @ApiOperation(
            value = "Unregister an alias for this platform.",
            notes = "If no such alias has been registered, nothing will happen."
    )
    @Consumes(MediaType.APPLICATION_JSON)
    void unregisterExternalId(
            @PathParam("providerName") @ApiParam(value = "The name of the type of TrackProvider which delivers the track for this alias.", required = true) String providerName,
            @PathParam("trackId") @ApiParam(value = "The unique track name within the TrackProvider type.", required = true) String trackId);
}
