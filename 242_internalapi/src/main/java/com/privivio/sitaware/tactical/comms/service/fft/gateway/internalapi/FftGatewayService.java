package com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset.DataSet;
import com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.model.GatewayTrack;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.util.Collection;

/**
 * A service for exporting tracks and track positions out of FFT, and import tracks and track positions into FFT
 */
public interface FftGatewayService {

    /**
     * Exports the current tracks from FFT in a GatewayTrack container that has the track together with information
     * about if it is deleted and/or if it has an outdated track position together with the actual outdated position.
     *
     * @param token token to identify the change set to export
     * @param maxByteSize the maximum size of the data set in bytes
     * @return a data set containing the change set of a number of tracks
     */
    DataSet<GatewayTrack> exportTracks(Token token, int maxByteSize);

    /**
     * Import tracks into the FFT service
     *
     * @param tracks collection of GatewayTracks to be imported.
     */
    void importTracks(Collection<GatewayTrack> tracks);

    /**
     * Exports all the track positions that have changed within a mission
     *
     * @param token token to identify the change set to export
     * @param missionId id of the mission to export
     * @param maxByteSize the maximum size of the data set in bytes
     * @return a data set containing the change set of a number of track positions
     */
    DataSet<TrackPosition> exportPositions(Token token, MissionId missionId, int maxByteSize);

    /**
     * Import positions into the Fft service
     *
     * @param positions the collection of position changes to be imported
     */
    void importPositions(Collection<TrackPosition> positions);
}
