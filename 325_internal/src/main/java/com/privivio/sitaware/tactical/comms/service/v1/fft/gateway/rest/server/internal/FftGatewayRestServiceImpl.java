/*
 * Adapts REST calls to the internal FftGatewayService. Each export takes the limit and token from
 * the request, fills in defaults where they are absent, calls the service, and turns the returned
 * data set into a DTO through GatewayConverter. Each import converts the posted list and hands it
 * to the service in one call. The only state is the service reference supplied by the activator.
 */
package com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.FftGatewayService;
import com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal.api.FftgatewayApi;
import com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal.converters.GatewayConverter;
import com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal.model.GatewayTrackDataSetDto;
import com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal.model.GatewayTrackDto;
import com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal.model.TrackPositionDataSetDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.MissionIdConverter;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.ChangeRequestDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.MissionIdDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.PositionDto;

import java.util.Collections;
import java.util.List;

/**
 * Implementation of the FFT Gateway REST service. The class implements the
 * functions defined in the FftGatewayApi interface.
 *
 */
class FftGatewayRestServiceImpl implements FftgatewayApi {

    private final FftGatewayService fftGatewayService;
    /**
     * Limit used when a request gives none; a limit that is present, even zero or negative, is
     * passed on unchanged.
     */
    private static final int FFT_GATEWAY_DEFAULT_SYMBOL_LIMITATION = 1000;

    public FftGatewayRestServiceImpl(FftGatewayService fftGatewayService) {
        this.fftGatewayService = fftGatewayService;
    }

    @Override
    public TrackPositionDataSetDto exportPositions(MissionIdDto missionId, ChangeRequestDto changeRequestDto) {
        // Example: a body with limit 50 passes 50, and a body without a limit passes 1000.
        int limit = changeRequestDto.getLimit() == null ? FFT_GATEWAY_DEFAULT_SYMBOL_LIMITATION : changeRequestDto.getLimit();

        // Converts token submitted as String to FFT Gateway Token type
        Token token = changeRequestDto.getToken() == null ? new Token("") : new Token(changeRequestDto.getToken());

        // Converts the external missionID to internal missionID before calling the internal API.
        MissionId missionIdConverted = MissionIdConverter.getSetOfMissionId(Collections.singletonList(missionId)).iterator().next();

        // The mission id is converted as a one-element list, and the first element of the
        // resulting set is used; the response keeps the data set's token and hasMoreData flag.
        return GatewayConverter.getTrackPositionDataSetDto(fftGatewayService.exportPositions(token, missionIdConverted, limit));
    }

    @Override
    public GatewayTrackDataSetDto exportTracks(ChangeRequestDto changeRequestDto) {

        final int limit = changeRequestDto.getLimit() == null ? FFT_GATEWAY_DEFAULT_SYMBOL_LIMITATION : changeRequestDto.getLimit();

        // Converts token submitted as String to FFT Gateway Token type
        Token token = changeRequestDto.getToken() == null ? new Token("") : new Token(changeRequestDto.getToken());

        // A missing token becomes an empty Token, the same substitution used for position export.
        return GatewayConverter.getGatewayTrackDataSetDto(fftGatewayService.exportTracks(token, limit));
    }

    @Override
    public void importPositions(List<PositionDto> positionDtos) {
        // The whole list is converted first and handed to the service in a single call.
        fftGatewayService.importPositions(GatewayConverter.getCollectionOfTrackPosition(positionDtos));
    }

    @Override
    public void importTracks(List<GatewayTrackDto> gatewayTrackDto) {
        // isDeleted is required on every imported track
        for (GatewayTrackDto track:gatewayTrackDto) {
            // Every track is checked before any conversion or import takes place, so one track
            // without isDeleted stops the whole batch.
            ArgumentValidation.assertNotNull("isDeleted", track.getIsDeleted());
        }

        fftGatewayService.importTracks(GatewayConverter.getCollectionOfGatewayTrack(gatewayTrackDto));
    }
}
