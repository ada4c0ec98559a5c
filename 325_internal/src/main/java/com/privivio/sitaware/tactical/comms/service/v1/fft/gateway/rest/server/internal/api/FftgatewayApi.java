/*
 * Declares the JAX-RS contract of the gateway under /fftgateway/v1. It has four POST endpoints
 * that consume and produce JSON: two export tracks or positions, driven by a ChangeRequestDto, and
 * two import lists of tracks or positions. Bean validation annotations mark which parameters must
 * be present and which are validated in depth.
 */
package com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal.api;

import com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal.model.GatewayTrackDataSetDto;
import com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal.model.GatewayTrackDto;
import com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal.model.TrackPositionDataSetDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.ChangeRequestDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.MissionIdDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.PositionDto;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * The interface defining FFT Gateway REST service.
 *
 */
@Path("/fftgateway/v1")
public interface FftgatewayApi {
    /**
     * The mission is read from the required missionId query parameter, while the JSON body
     * supplies the token and limit.
     */
    @POST
    @Path("/positions/export")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    TrackPositionDataSetDto exportPositions(@QueryParam("missionId") @NotNull MissionIdDto missionId, @Valid ChangeRequestDto changeRequestDto);

    /**
     * The body is required here and also validated in depth.
     */
    @POST
    @Path("/tracks/export")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    GatewayTrackDataSetDto exportTracks(@Valid @NotNull ChangeRequestDto changeRequestDto);

    @POST
    @Path("/positions/import")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    void importPositions(@Valid @NotNull List<PositionDto> positionDtos);

    /**
     * Both import endpoints return no body; the per-track isDeleted rule is checked in the
     * implementation, not by these annotations.
     */
    @POST
    @Path("/tracks/import")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    void importTracks(@Valid @NotNull List<GatewayTrackDto> gatewayTrackDto);
}
