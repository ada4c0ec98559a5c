/*
 * Exposes own-track and tactical track operations of a remote STC over REST. Domain objects are
 * turned into dtos through StcTrackConverterUtil, and replies are turned back through
 * FftConverterRestV3ToFftModel. Methods that return a value use query, and void methods use apply.
 * createConnectionProxy picks the v3 API or an adapted v2 API by STC version, so every method body
 * works against one FftApi interface; isServiceAvailable probes with the same split. Listener
 * registration, the single-argument getPosition and setDataExtension with a protobuf message throw
 * UnsupportedOperationException.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3;

import com.google.protobuf.GeneratedMessageV3;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.version.Version;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.OptionalRestServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.converters.FftConverterRestV3ToFftModel;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.FftServiceApiV2Adapter;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.api.FftApi;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.CapturedDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.HideDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.InContactDto;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeListener;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeListener;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Collection;
import java.util.Collections;
import java.util.UUID;

public class StcFftServiceProxyV3
        extends OptionalRestServiceProxy<FftApi>
        implements TrackService, TrackTacticalService {
    /**
     * Lowest STC version that gets the v3 API directly; createConnectionProxy and
     * isServiceAvailable both compare against it with Version.compare.
     */
    private static final String FFT_V3_VERSION = "20.10.1.0";
    /**
     * Message for the listener, protobuf extension and single-argument getPosition operations that
     * this proxy does not offer.
     */
    private static final String UNSUPPORTED_MESSAGE = "Unsupported operation throughout Friendly Force Tracking Version 3";

    @Override
    public Track getTrack(UUID trackId) {
        // Reads one track by id and converts the REST dto to the domain Track.
        return query(fftServiceApiV3 -> FftConverterRestV3ToFftModel.convertTrack(fftServiceApiV3.getTrack(trackId)));
    }

    @Override
    public UUID getTrackIdByVolatileId(Integer id) {
        return query(fftServiceApiV3 -> fftServiceApiV3.getTrackIdByVolatileId(id));
    }

    @Override
    public ChangeSet<Track, UUID> getAllTracks(int limit) {
        // Asks for at most limit tracks and converts the reply into a ChangeSet keyed by UUID.
        return query(fftServiceApiV3 -> FftConverterRestV3ToFftModel.convertToTrackChangeSet(fftServiceApiV3.getAllTracks(limit)));
    }

    @Override
    public void removeTrackChangeListener(ChangeListener<Track, UUID> listener) {
        throw new UnsupportedOperationException(UNSUPPORTED_MESSAGE);
    }

    @Override
    public void addTrackChangeListener(ChangeListener<Track, UUID> listener) {
        throw new UnsupportedOperationException(UNSUPPORTED_MESSAGE);
    }

    @Override
    public void addTrackChangeListener(ChangeListener<Track, UUID> listener, boolean notifyExisting) {
        throw new UnsupportedOperationException(UNSUPPORTED_MESSAGE);
    }

    @Override
    public TrackPosition getPosition(UUID trackId) {
        throw new UnsupportedOperationException(UNSUPPORTED_MESSAGE);
   }

    @Override
    public void setPosition(TrackPosition position) {
        // A single position is wrapped in a one-element list because the API offers only a batch
        // setPositions.
        apply(fftServiceApiV3 -> fftServiceApiV3.setPositions(Collections.singletonList(StcTrackConverterUtil.createPositionDto(position))));
    }

    @Override
    public void setPositions(Collection<TrackPosition> positionsToUpdate) {
        // Batch variant: the whole collection is converted and sent in one request.
        apply(fftServiceApiV3 -> fftServiceApiV3.setPositions(StcTrackConverterUtil.convertTrackPositionToPositionDto(positionsToUpdate)));
    }

    @Override
    public long getTrackExpiryInterval() {
        // The expiry interval is read from the server's settings object on each call; no value is
        // cached here.
        return query(fftServiceApiV3 -> fftServiceApiV3.getSettings().getTrackExpiryInterval());
    }

    @Override
    public Track getLocalTrack() {
        return query(fftServiceApiV3 -> FftConverterRestV3ToFftModel.convertTrack(fftServiceApiV3.getLocalTrack()));
    }

    @Override
    public void setSymbolCode(String symbolCode, String subSymbolCode) {
        // Symbol code and sub symbol code travel in one dto; the single-field setters below send
        // null for the other half.
        apply(fftServiceApiV3 -> fftServiceApiV3.setSymbolCode(StcTrackConverterUtil.createSymbolCodeDto(symbolCode, subSymbolCode)));
    }

    @Override
    public void setSymbolCode(String symbolCode) {
        apply(fftServiceApiV3 -> fftServiceApiV3.setSymbolCode(StcTrackConverterUtil.createSymbolCodeDto(symbolCode, null)));
    }

    @Override
    public void setSubSymbolCode(String subSymbolCode) {
        apply(fftServiceApiV3 -> fftServiceApiV3.setSymbolCode(StcTrackConverterUtil.createSymbolCodeDto(null, subSymbolCode)));
    }

    @Override
    public <T extends GeneratedMessageV3> void setDataExtension(short key, T dataExtension) {
        throw new UnsupportedOperationException(UNSUPPORTED_MESSAGE);
    }

    @Override
    public void setDataExtension(short key, byte[] dataExtension) {
        apply(fftServiceApiV3 -> fftServiceApiV3.setDataExtension(StcTrackConverterUtil.createDataExtensionDto(key, dataExtension)));
    }

    @Override
    public void removeDataExtension(short key) {
        // The short key is widened to int for the REST call and keeps its sign, so key -1 is sent
        // as -1.
        apply(fftServiceApiV3 -> fftServiceApiV3.removeDataExtension((int) key));
    }

    @Override
    public void setCustomAttribute(String key, String value) {
        apply(fftServiceApiV3 -> fftServiceApiV3.setCustomAttribute(value, key));
    }

    @Override
    public void removeCustomAttribute(String key) {
        apply(fftServiceApiV3 -> fftServiceApiV3.removeCustomAttribute(key));
    }

    @Override
    public void removePositionChangeListener(MissionChangeListener<TrackPosition, UUID> listener) {
        throw new UnsupportedOperationException(UNSUPPORTED_MESSAGE);
    }

    @Override
    public void addPositionChangeListener(MissionChangeListener<TrackPosition, UUID> listener) {
        throw new UnsupportedOperationException(UNSUPPORTED_MESSAGE);
    }

    @Override
    public MissionChangeSet<TrackPosition, UUID> getPositionChanges(Token token, MissionId missionId, int limit) {
        // The mission id, the caller's token and the limit are converted to dtos, and the reply
        // becomes a MissionChangeSet of positions.
        return query(fftServiceApiV3 -> FftConverterRestV3ToFftModel.convertToMissionChangeSet(fftServiceApiV3.getPositionChanges(StcTrackConverterUtil.convertToMissionIdDto(missionId),
                StcTrackConverterUtil.createChangeRequestDto(token, limit))));
    }

    @Override
    public MissionChangeSet<TrackPosition, UUID> getAllPositions(MissionId missionId, int limit) {
        // Unlike getPositionChanges, no token is sent: this asks for all positions of the mission,
        // up to limit.
        return query(fftServiceApiV3 -> FftConverterRestV3ToFftModel.convertToMissionChangeSet(fftServiceApiV3.getAllPositions(StcTrackConverterUtil.convertToMissionIdDto(missionId), limit)));
    }

    @Override
    public TrackPosition getPosition(UUID trackId, Collection<MissionId> missionIds) {
        // Several missions are converted in one call, and the API returns a single position dto
        // for the track.
        return query(fftServiceApiV3 -> FftConverterRestV3ToFftModel.convertToTrackPosition(
                fftServiceApiV3.getPosition(trackId, StcTrackConverterUtil.convertMissionIdToMissionIdDto(missionIds))));
    }

    @Override
    public TrackPosition getPosition(UUID trackId, MissionId missionId) {
        // Wraps the single mission in a list so it can use the same collection-based API call.
        return query(fftServiceApiV3 -> FftConverterRestV3ToFftModel.convertToTrackPosition(
                fftServiceApiV3.getPosition(trackId, StcTrackConverterUtil.convertMissionIdToMissionIdDto(Collections.singletonList(missionId)))));
    }

    @Override
    public ChangeSet<Track, UUID> getTrackChanges(Token token, int limit) {
        // Fetches track changes since the given token, at most limit of them, and converts them
        // back into a ChangeSet.
        return query(fftServiceApiV3 -> FftConverterRestV3ToFftModel.convertToTrackChangeSet(
                fftServiceApiV3.getTrackChanges(StcTrackConverterUtil.createChangeRequestDto(token, limit))));
    }

    @Override
    public void setInContact(UUID trackId, boolean isInContact) {
        // Each flag setter wraps its boolean in its own dto before the call, because the API
        // method takes a body object rather than a bare boolean.
        apply(fftServiceApi -> {
            InContactDto inContactDto = new InContactDto();
            inContactDto.setInContact(isInContact);
            fftServiceApi.setInContact(trackId, inContactDto);
        });
    }

    @Override
    public void setCaptured(UUID trackId, boolean isCaptured) {
        apply(fftServiceApi -> {
            CapturedDto capturedDto = new CapturedDto();
            capturedDto.setCaptured(isCaptured);
            fftServiceApi.setCaptured(trackId, capturedDto);
        });
    }

    @Override
    public void setHideLocalTrack(boolean hide) {
        apply(fftServiceApi -> {
            HideDto hideDto = new HideDto();
            hideDto.setHide(hide);
            fftServiceApi.setHideTrack(hideDto);
        });
    }

    @Override
    public boolean isLocalTrackHidden() {
        // Method reference: query passes in the client and returns its isLocalTrackHidden answer.
        return query(FftApi::isLocalTrackHidden);
    }

    @Override
    protected FftApi createConnectionProxy(StcConnectionSetting connectionSetting) {
        // An STC at or above FFT_V3_VERSION gets the v3 client; an older server gets a v2 client
        // wrapped in FftServiceApiV2Adapter, so every method above calls the same FftApi interface
        // whatever the server version.
        if (Version.compare(connectionSetting.getStcVersion(), FFT_V3_VERSION) >= 0) {
            return ServiceProxyCreator.getRestServiceProxy(connectionSetting, FftApi.class);
        } else {
            com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.api.FftApi v2ApiProxy =
                    ServiceProxyCreator.getRestServiceProxy(connectionSetting,
                            com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.api.FftApi.class);
            return new FftServiceApiV2Adapter(v2ApiProxy);
        }
    }

    @Override
    protected boolean isServiceAvailable(StcConnectionSetting connectionSetting) throws IOException, GeneralSecurityException {
        // Availability is probed with the same version split as createConnectionProxy, checking
        // the /settings path of whichever API version will be used.
        if (Version.compare(connectionSetting.getStcVersion(), FFT_V3_VERSION) >= 0) {
            return isServiceAvailable(ServiceProxyCreator.createRestServiceProbe(connectionSetting,
                    FftApi.class, false, "/settings"));
        } else {
            return isServiceAvailable(ServiceProxyCreator.createRestServiceProbe(connectionSetting,
                    com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.api.FftApi.class, false, "/settings"));
        }
    }
}
