/*
 * Lets callers that expect the v3 FftApi interface work with a v2 FftApi client, which is the
 * class's only state. Read calls turn their v3 arguments into v2 objects with the private helpers,
 * call the v2 client, and pass the v2 result to a static FftConverterRESTV2ToRESTV3 method that
 * returns the v3 type. Write calls build a fresh v2 DTO, copy the matching fields, and forward it.
 * Operations with no v2 counterpart throw UnsupportedOperationException, so callers of this
 * adapter must be ready for that exception. Every conversion creates new objects on each call, so
 * nothing is cached between calls.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.converters.FftConverterRESTV2ToRESTV3;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.api.FftApi;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.CapturedDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.ChangeRequestDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.DataExtensionDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.ExternalIdDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.ExternalTrackDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.ExternalTrackPositionDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.FftServiceSettingsDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.HideDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.InContactDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.MissionIdDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.PositionChangeSetDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.PositionDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.SymbolCodeDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.TrackChangeSetDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.TrackDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Implements the v3 FFT service API on top of a Friendly Force Tracking version 2 client.
 */
public class FftServiceApiV2Adapter implements FftApi {

    /**
     * Shared text for every UnsupportedOperationException this adapter throws, so callers see one
     * message whichever v3-only operation they hit.
     */
    private static final String NOT_SUPPORTED_MESSAGE = "Unsupported operation throughout Friendly Force Tracking Version 2 client";
    /**
     * v2 client that every supported call goes to. It is fully qualified because its simple name
     * FftApi clashes with the v3 interface this class implements. It is set once and never
     * null-checked, so a null client only fails with NullPointerException on the first forwarded
     * call.
     */
    private final com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.api.FftApi fftServiceApiV2;

    public FftServiceApiV2Adapter(com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.api.FftApi fftServiceApiV2) {
        this.fftServiceApiV2 = fftServiceApiV2;
    }

    /**
     * Throws before looking at its argument, so even a null ExternalIdDto gets
     * UnsupportedOperationException rather than NullPointerException.
     */
    @Override
    public void addExternalId(ExternalIdDto externalIdDto) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public TrackDto aggregateOnNewTrack(String name, List<ExternalIdDto> externalIds) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public void deleteExternalTrack(ExternalIdDto externalIdDto) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public List<TrackDto> dissolveAggregatedTrack(UUID uuid) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    /**
     * The mission id goes through convertToMissionIdDto and the limit passes through unchanged,
     * null included. A null mission id throws NullPointerException in that switch before the v2
     * client is called.
     */
    @Override
    public PositionChangeSetDto getAllPositions(MissionIdDto missionIdDtoV3, Integer limit) {
        return FftConverterRESTV2ToRESTV3.convertPositionChangeSetDto(fftServiceApiV2.getAllPositions(convertToMissionIdDto(missionIdDtoV3),
                limit));
    }

    /**
     * The limit is forwarded unchanged and the v2 track change set is converted back to the v3
     * type.
     */
    @Override
    public TrackChangeSetDto getAllTracks(Integer limit) {
        return FftConverterRESTV2ToRESTV3.convertTrackChangeSetDto(fftServiceApiV2.getAllTracks(limit));
    }

    @Override
    public TrackDto getExternalTrack(ExternalIdDto externalId) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    /**
     * No arguments to convert, so only the v2 result is mapped to the v3 TrackDto.
     */
    @Override
    public TrackDto getLocalTrack() {
        return FftConverterRESTV2ToRESTV3.convertTrackDto(fftServiceApiV2.getLocalTrack());
    }

    /**
     * trackId is passed as is, while each mission in the list is converted in order. An empty list
     * becomes an empty v2 list, and a null list throws NullPointerException in the loop.
     */
    @Override
    public PositionDto getPosition(UUID trackId, List<MissionIdDto> missionIdsV3) {
        return FftConverterRESTV2ToRESTV3.convertPositionDto(fftServiceApiV2.getPosition(trackId, convertMissionIdToMissionIdDto(missionIdsV3)));
    }

    /**
     * Both the mission id and the change request are converted before the single v2 call. A null
     * change request throws NullPointerException inside convertChangeRequestDtoV3.
     */
    @Override
    public PositionChangeSetDto getPositionChanges(MissionIdDto missionIdDto, ChangeRequestDto changeRequestDto) {
        return FftConverterRESTV2ToRESTV3.convertPositionChangeSetDto(fftServiceApiV2.getPositionChanges(convertToMissionIdDto(missionIdDto),
                convertChangeRequestDtoV3(changeRequestDto)));
    }

    @Override
    public FftServiceSettingsDto getSettings() {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    /**
     * The UUID needs no conversion; only the returned v2 track is mapped.
     */
    @Override
    public TrackDto getTrack(UUID trackId) {
        return FftConverterRESTV2ToRESTV3.convertTrackDto(fftServiceApiV2.getTrack(trackId));
    }

    /**
     * Uses the same change-request conversion as getPositionChanges, so limit and token reach the
     * v2 client the same way for tracks and positions.
     */
    @Override
    public TrackChangeSetDto getTrackChanges(ChangeRequestDto changeRequestDto) {
        return FftConverterRESTV2ToRESTV3.convertTrackChangeSetDto(fftServiceApiV2.getTrackChanges(convertChangeRequestDtoV3(changeRequestDto)));
    }

    /**
     * The v2 client has no volatile-id lookup here, so this always throws.
     */
    @Override
    public UUID getTrackIdByVolatileId(Integer id) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public TrackDto removeAggregation(ExternalIdDto externalIdDto) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    /**
     * The key is forwarded without any conversion.
     */
    @Override
    public void removeCustomAttribute(String key) {
        fftServiceApiV2.removeCustomAttribute(key);
    }

    /**
     * The integer key goes straight to the v2 client.
     */
    @Override
    public void removeDataExtension(Integer key) {
        fftServiceApiV2.removeDataExtension(key);
    }

    @Override
    public void removeExternalId(ExternalIdDto externalIdDto) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    /**
     * Builds a new v2 CapturedDto that carries only the captured flag; trackId is passed through.
     * A null capturedDtoV3 throws NullPointerException before the v2 client is reached.
     */
    @Override
    public void setCaptured(UUID trackId, CapturedDto capturedDtoV3) {
        com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.CapturedDto capturedDto = new com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.CapturedDto();
        capturedDto.setCaptured(capturedDtoV3.getCaptured());
        fftServiceApiV2.setCaptured(trackId, capturedDto);
    }

    @Override
    public void setCustomAttribute(String key, String value) {
        fftServiceApiV2.setCustomAttribute(value, key);
    }

    /**
     * Only key and value are copied into the new v2 DTO; nothing else on the v3 object is
     * forwarded.
     */
    @Override
    public void setDataExtension(DataExtensionDto dataExtensionDto) {
        com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.DataExtensionDto v2Dto =
                new com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.DataExtensionDto();
        v2Dto.setKey(dataExtensionDto.getKey());
        v2Dto.setValue(dataExtensionDto.getValue());
        fftServiceApiV2.setDataExtension(v2Dto);
    }

    /**
     * Writes of external tracks, single or bulk, are not available through v2 and throw.
     */
    @Override
    public TrackDto setExternalTrack(ExternalTrackDto externalTrackDto) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public void setExternalTrackPosition(ExternalTrackPositionDto externalTrackPositionDto) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public void setExternalTrackPositions(List<ExternalTrackPositionDto> externalTrackPositionDto) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public List<TrackDto> setExternalTracks(List<ExternalTrackDto> externalTrackDto) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    /**
     * Only the hide flag is copied into the v2 HideDto, and no track id is sent with it.
     */
    @Override
    public void setHideTrack(HideDto hideDtoV3) {
        com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.HideDto hideDto =
                new com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.HideDto();
        hideDto.setHide(hideDtoV3.getHide());
        fftServiceApiV2.setHideTrack(hideDto);
    }

    /**
     * Throws even though setHideTrack is forwarded, so through this adapter hidden state can be
     * written but not read back.
     */
    @Override
    public Boolean isLocalTrackHidden() {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    /**
     * Copies only the in-contact flag into a new v2 DTO; trackId passes through unchanged.
     */
    @Override
    public void setInContact(UUID trackId, InContactDto inContactDto) {
        com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.InContactDto inContactDtoV2 =
                new com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.InContactDto();
        inContactDtoV2.setInContact(inContactDto.getInContact());
        fftServiceApiV2.setInContact(trackId, inContactDtoV2);
    }

    /**
     * The whole list is converted first and then sent in one v2 call. A null element fails during
     * conversion, before anything is sent.
     */
    @Override
    public void setPositions(List<PositionDto> positionsToUpdate) {
       fftServiceApiV2.setPositions(convertTrackPositionDtoV3ToV2(positionsToUpdate));
    }

    /**
     * Symbol and sub-symbol codes are copied by convertSymbolCodeDto before forwarding.
     */
    @Override
    public void setSymbolCode(SymbolCodeDto symbolCodeDto) {
        fftServiceApiV2.setSymbolCode(convertSymbolCodeDto(symbolCodeDto));
    }

    /**
     * Copies limit and token unchanged. For example, a v3 request with limit 50 and some token
     * becomes a v2 request with limit 50 and the same token. A null request throws
     * NullPointerException on getLimit.
     */
    private com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.ChangeRequestDto convertChangeRequestDtoV3(ChangeRequestDto changeRequestDtoV3) {
        com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.ChangeRequestDto changeRequestDto =
                new com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.ChangeRequestDto();
        changeRequestDto.setLimit(changeRequestDtoV3.getLimit());
        changeRequestDto.setToken(changeRequestDtoV3.getToken());
        return changeRequestDto;
    }

    /**
     * Carries latitude, longitude, report time and track id into a new v2 position; only these
     * four fields are copied.
     */
    private com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.PositionDto convertPositionDtoV2(PositionDto position) {
        com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.PositionDto positionDto =
                new com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.PositionDto();

        positionDto.setLatitude(position.getLatitude());
        positionDto.setLongitude(position.getLongitude());
        positionDto.setReportTime(position.getReportTime());
        positionDto.setTrackId(position.getTrackId());

        return positionDto;
    }

    /**
     * Keeps input order: three v3 positions give three v2 positions in the same order. An empty
     * input gives an empty list, and a null input throws NullPointerException when the loop
     * starts.
     */
    private List<com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.PositionDto> convertTrackPositionDtoV3ToV2(List<PositionDto> positionsToUpdate) {
        List<com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.PositionDto> positionDtos = new ArrayList<>();

        for (PositionDto trackPosition : positionsToUpdate) {
            positionDtos.add(convertPositionDtoV2(trackPosition));
        }

        return positionDtos;
    }

    /**
     * Takes any Collection, so output order follows that collection's iteration order; the List
     * passed by getPosition keeps the caller's order. Each element goes through
     * convertToMissionIdDto, so a null element throws NullPointerException.
     */
    private List<com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto> convertMissionIdToMissionIdDto(Collection<MissionIdDto> activeMissions) {
        List<com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto> missionIdDtos = new ArrayList<>();

        for (MissionIdDto activeMission : activeMissions) {
            missionIdDtos.add(convertToMissionIdDto(activeMission));
        }

        return missionIdDtos;
    }

    /**
     * Copies the symbol code and sub-symbol code into a new v2 DTO.
     */
    private com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.SymbolCodeDto convertSymbolCodeDto(SymbolCodeDto symbolCodeDtoV3) {
        com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.SymbolCodeDto symbolCodeDto =
                new com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.SymbolCodeDto();

        symbolCodeDto.setSymbolCode(symbolCodeDtoV3.getSymbolCode());
        symbolCodeDto.setSubSymbolCode(symbolCodeDtoV3.getSubSymbolCode());

        return symbolCodeDto;
    }

    /**
     * Public and static, so it can be called without an adapter instance. Each listed v3 enum
     * constant maps to the v2 constant of the same name. Switching on a null enum throws
     * NullPointerException, so callers must not pass null.
     */
    public static com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto convertToMissionIdDto(MissionIdDto missionIdDto) {
        switch (missionIdDto) {
            case A: return com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto.A;
            case B: return com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto.B;
            case C: return com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto.C;
            case D: return com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto.D;
            case E: return com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto.E;
            case F: return com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto.F;
            case G: return com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto.G;
            case H: return com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto.H;
            case I: return com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto.I;
            case J: return com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto.J;
            case K: return com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto.K;
            case L: return com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto.L;
            case M: return com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto.M;
            case N: return com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto.N;
            case O: return com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto.O;
            case P: return com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto.P;
            case Q: return com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto.Q;
            case R: return com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto.R;
            case S: return com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto.S;
            case T: return com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto.T;
            // Any v3 constant not listed above maps to the v2 UNKNOWN constant instead of
            // throwing.
            default: return com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto.UNKNOWN;
        }
    }
}
