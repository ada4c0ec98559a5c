package com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal.converters;

import com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset.DataSet;
import com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.model.ExpiredPosition;
import com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.model.GatewayTrack;
import com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal.model.ExpiredPositionDto;
import com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal.model.GatewayTrackDataSetDto;
import com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal.model.GatewayTrackDto;
import com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal.model.TrackPositionDataSetDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.PositionConverter;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.TrackConverter;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.PositionDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Converting objects between their DTO representation and the Tactical Comms
 * Service equivalent.
 *
 */
public class GatewayConverter {

    // Do not allow instantiation of GatewayConverter.
    private GatewayConverter() {
    }

    /**
     * Converts GatewayTracks from their DTO representation to their internal
     * Tactical Comms Service representation.
     *
     * @param gatewayTrackDtoList a list of GatewayTrackDto's
     * @return Collection of Tactical Comms Service GatewayTracks
     */
    public static Collection<GatewayTrack> getCollectionOfGatewayTrack(List<GatewayTrackDto> gatewayTrackDtoList) {
        // One GatewayTrack per DTO in input order; duplicates are kept, not merged.
        Collection<GatewayTrack> collection = new ArrayList<>();

        // Loop through all elements
        for (GatewayTrackDto gatewayTrackDto : gatewayTrackDtoList) {
            // Stays null when the DTO has no expired position, so absence carries through as null.
            ExpiredPosition expiredPosition = null;

            // Convert ExpiredPosition
            ExpiredPositionDto expiredPositionDto = gatewayTrackDto.getExpiredPosition();
            if (expiredPositionDto != null) {
                // Time, latitude and longitude are passed through unchanged.
                expiredPosition = new ExpiredPosition(expiredPositionDto.getTimeOfPosition(),
                        expiredPositionDto.getLatitude(), expiredPositionDto.getLongitude());
            }

            // Convert GatewayTrack
            GatewayTrack gatewayTrack = new GatewayTrack(TrackConverter.trackDtoToTrackConverter(gatewayTrackDto.getTrack()),
                    gatewayTrackDto.getIsDeleted(), expiredPosition);

            // Add result
            collection.add(gatewayTrack);
        }

        return collection;
    }

    /**
     * Converts GatewayTracks from their internal Tactical Comms Service
     * representation to their DTO representation.
     *
     * @param gatewayTrackDataSet a DataSet of GatewayTracks
     * @return GatewayTrackDataSetDto holding the converted GatewayTracks
     */
    public static GatewayTrackDataSetDto getGatewayTrackDataSetDto(DataSet<GatewayTrack> gatewayTrackDataSet) {
        GatewayTrackDataSetDto gatewayTrackDataSetDto = new GatewayTrackDataSetDto();
        // A plain list keeps every DTO, including equal ones, in the order of the data set.
        Collection<GatewayTrackDto> dataList = new ArrayList<>();

        // Loop through all elements
        for (GatewayTrack gwTrack : gatewayTrackDataSet.getData()) {
            // Expired position and the deleted flag are copied so that deleted tracks still reach
            // the client with their last known position.
            ExpiredPosition expiredPosition = gwTrack.getExpiredPosition();
            boolean isDeleted = gwTrack.isDeleted();
            GatewayTrackDto gatewayTrackDto = new GatewayTrackDto();
            ExpiredPositionDto expiredPositionDto = null;

            // Convert ExpiredPosition
            if (expiredPosition != null) {
                // Only built when the track has an expired position; otherwise the DTO field is
                // left null.
                expiredPositionDto = new ExpiredPositionDto();
                expiredPositionDto.setLatitude(expiredPosition.getLatitude());
                expiredPositionDto.setLongitude(expiredPosition.getLongitude());
                expiredPositionDto.setTimeOfPosition(expiredPosition.getTimeOfPosition());
            }

            // Convert GatewayTrack
            gatewayTrackDto.setTrack(TrackConverter.trackToTrackDtoConverter(gwTrack.getTrack()));
            gatewayTrackDto.setExpiredPosition(expiredPositionDto);
            gatewayTrackDto.setIsDeleted(isDeleted);

            // Add result
            dataList.add(gatewayTrackDto);
        }

        // The response list follows the order of the internal data set.
        gatewayTrackDataSetDto.setData(new ArrayList<>(dataList));
        // The client sends this string back as the token of its next export request to continue
        // from this point.
        gatewayTrackDataSetDto.setToken(gatewayTrackDataSet.getToken().getValue());
        // Copied as is; this converter does not compare the page size with the limit.
        gatewayTrackDataSetDto.setHasMoreData(gatewayTrackDataSet.hasMoreData());

        return gatewayTrackDataSetDto;
    }

    /**
     * Converts TrackPositions from their internal Tactical Comms Service
     * representation to their DTO representation.
     *
     * @param trackPositionDataSet a DataSet of TrackPositions
     * @return TrackPositionDataSetDto holding the converted positions
     */
    public static TrackPositionDataSetDto getTrackPositionDataSetDto(DataSet<TrackPosition> trackPositionDataSet) {
        TrackPositionDataSetDto trackPositionDataSetDto = new TrackPositionDataSetDto();
        // A plain list keeps the data set order and any duplicates, like the track export.
        List<PositionDto> dataList = new ArrayList<>();

        // Loop through all elements
        for (TrackPosition trackPosition : trackPositionDataSet.getData()) {
            dataList.add(PositionConverter.trackPositionToPositionDto(trackPosition));
        }

        trackPositionDataSetDto.setData(dataList);
        // The client sends this value back as the token of its next position export.
        trackPositionDataSetDto.setToken(trackPositionDataSet.getToken().getValue());
        trackPositionDataSetDto.setHasMoreData(trackPositionDataSet.hasMoreData());

        return trackPositionDataSetDto;
    }

    /**
     * Converts positions from their DTO representation to their internal
     * Tactical Comms Service representation.
     *
     * @param positionDtoList a list of PositionDto's
     * @return Collection of Tactical Comms Service TrackPositions
     */
    public static Collection<TrackPosition> getCollectionOfTrackPosition(List<PositionDto> positionDtoList) {
        // One TrackPosition per DTO, in input order.
        Collection<TrackPosition> collection = new ArrayList<>();

        // Loop through all elements
        for (PositionDto positionDto : positionDtoList) {
            // Report time becomes epoch milliseconds. Latitude and longitude are narrowed to
            // float, so near 55 degrees the error can reach about 0.000002 degrees. A null report
            // time, latitude or longitude throws a NullPointerException.
            TrackPosition trackPosition = new TrackPosition(positionDto.getTrackId(),
                    positionDto.getReportTime().toInstant().toEpochMilli(), positionDto.getLatitude().floatValue(),
                    positionDto.getLongitude().floatValue());

            collection.add(trackPosition);
        }

        return collection;
    }
}
