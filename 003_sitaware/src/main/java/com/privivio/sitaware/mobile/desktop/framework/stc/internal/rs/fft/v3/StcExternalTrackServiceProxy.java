/*
 * Implements ExternalTrackService against the STC v3 FFT REST API. Each supported call converts
 * its argument with StcExternalTrackConverterUtil and sends it through the FftApi client from
 * createConnectionProxy. Where a Track comes back, the reply is converted with
 * FftConverterRestV3ToFftModel. Calls that return a result go through query, and calls without one
 * go through apply. The two lookups by external system type throw UnsupportedOperationException.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.BaseServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.converters.FftConverterRestV3ToFftModel;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.api.FftApi;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrack;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrackPosition;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class StcExternalTrackServiceProxy extends BaseServiceProxy<FftApi> implements ExternalTrackService {
    /**
     * Message carried by the operations this proxy does not offer.
     */
    private static final String UNSUPPORTED_MESSAGE = "Unsupported operation throughout ExternalTrackService Service Version 2";

    @Override
    protected FftApi createConnectionProxy(StcConnectionSetting connectionSetting) {
        return ServiceProxyCreator.getRestServiceProxy(connectionSetting, FftApi.class);
    }

    @Override
    public Track setExternalTrack(ExternalTrack trackInformation) {
        return query(fftServiceApiV3 -> FftConverterRestV3ToFftModel.convertTrack(fftServiceApiV3.setExternalTrack(StcExternalTrackConverterUtil.convertExternalTrackToExternalTrackDto(trackInformation))));
    }

    @Override
    public List<Track> setExternalTracks(List<ExternalTrack> externalTracks) {
        // Makes one remote call per track, in list order; the returned list follows the input
        // order, and an empty input makes no calls.
        return externalTracks.stream()
                .map(this::setExternalTrack)
                .collect(Collectors.toList());
    }

    @Override
    public boolean deleteExternalTrack(ExternalId externalId) {
        apply(ffServiceApiV3 -> ffServiceApiV3.deleteExternalTrack(StcExternalTrackConverterUtil.convertExternalIdToExternalIdDto(externalId)));
        // Reports true whenever apply returns without throwing; the server's reply is not
        // inspected.
        return true;
    }

    @Override
    public void setPosition(ExternalTrackPosition externalTrackPosition) {
        apply(fftServiceApiV3 ->
                fftServiceApiV3.setExternalTrackPosition(StcExternalTrackConverterUtil.convertExternalTrackPositionToExternalTrackPositionDto(externalTrackPosition)));
    }

    @Override
    public void setPositions(Collection<ExternalTrackPosition> externalTrackPositions) {
        // Sends each position as its own request rather than in one batch.
        externalTrackPositions.forEach(this::setPosition);
    }

    @Override
    public void addExternalIdToLocalTrack(ExternalId toAdd) {
        apply(fftServiceApiV3 -> fftServiceApiV3.addExternalId(StcExternalTrackConverterUtil.convertExternalIdToExternalIdDto(toAdd)));
    }

    @Override
    public void removeExternalIdFromLocalTrack(ExternalId toRemove) {
        apply(fftServiceApiV3 -> fftServiceApiV3.removeExternalId(StcExternalTrackConverterUtil.convertExternalIdToExternalIdDto(toRemove)));
    }

    @Override
    public Set<String> getExternalSystemTypes(boolean onlyLocalReported) {
        throw new UnsupportedOperationException(UNSUPPORTED_MESSAGE);
    }

    @Override
    public Set<Track> getExternalTracksForType(String externalSystemType, boolean onlyLocalReported) {
        throw new UnsupportedOperationException(UNSUPPORTED_MESSAGE);
    }

    @Override
    public Track getExternalTrack(ExternalId id) {
        return query(fftServiceApiV3 -> FftConverterRestV3ToFftModel.convertTrack(fftServiceApiV3.getExternalTrack(StcExternalTrackConverterUtil.convertExternalIdToExternalIdDto(id))));
    }
}
