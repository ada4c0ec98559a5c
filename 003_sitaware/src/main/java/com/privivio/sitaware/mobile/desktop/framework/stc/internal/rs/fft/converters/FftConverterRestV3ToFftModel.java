package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.converters;

import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.DataExtensionDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.ExternalIdDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.ExternalTrackDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.ExternalTrackPositionDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.MissionIdDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.PositionChangeSetDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.PositionDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.TrackChangeSetDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.TrackDto;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrack;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrackPosition;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Converts model classes in the FFT Rest V3 hierarchy to model classes in the FFT model hierarchy.
 */
public class FftConverterRestV3ToFftModel {

    /**
     * Used only by convertTrack, to report extensions that were rejected.
     */
    private static final Logger logger = LoggerFactory.getLogger(FftConverterRestV3ToFftModel.class);

    private FftConverterRestV3ToFftModel() {
        /* Only static methods belong in this class */
    }

    /**
     * Converts a FftAPI V3 ExternalIdDto to a FftAPI model ExternalId.
     *
     * @param externalIdDtoRestV3 the FftAPI V3 model to convert
     * @return the converted FftAPI model
     */
    public static ExternalId convertExternalId(ExternalIdDto externalIdDtoRestV3) {
        return new ExternalId(externalIdDtoRestV3.getExternalSystemType(), externalIdDtoRestV3.getIdValue());
    }

    /**
     * Converts a set of FftAPI V3 ExternalIdDtos to a set of FftAPI model ExternalIds.
     *
     * @param externalIdDtosRestV3 the FftAPI V3 model set to convert
     * @return the converted FftAPI model set
     */
    public static Set<ExternalId> convertSetOfExternalIds(Set<ExternalIdDto> externalIdDtosRestV3) {
        // Entries that are equal after conversion are kept only once, so the result can be smaller
        // than the input.
        Set<ExternalId> externalIdsFftModel = new HashSet<>();

        for (ExternalIdDto externalIdDtoRestV3 : externalIdDtosRestV3) {
            externalIdsFftModel.add(convertExternalId(externalIdDtoRestV3));
        }

        return externalIdsFftModel;
    }

    /**
     * Converts a set of FftAPI V3 MissionIdDtos to a set of FftAPI model MissionIds.
     *
     * @param missionIdDtosRestV3 the FftAPI V3 model set to convert.
     * @return the converted FftAPI model set
     */
    public static Set<MissionId> convertSetOfMissionIds(Set<MissionIdDto> missionIdDtosRestV3) {
        Set<MissionId> missionIdsFftModel = new HashSet<>();

        for (MissionIdDto missionIdDtoRestV3 : missionIdDtosRestV3) {
            missionIdsFftModel.add(convertToMissionId(missionIdDtoRestV3));
        }

        return missionIdsFftModel;
    }

    /**
     * Converts a list of FftAPI V3 MissionIdDtos to a set of FftAPI model MissionIds.
     *
     * @param missionIdDtosRestV3 the FftAPI V3 list of the models to convert.
     * @return the converted FftAPI model set
     */
    public static Set<MissionId> convertListOfMissionIds(List<MissionIdDto> missionIdDtosRestV3) {
        Set<MissionId> missionIdsFftModel = new HashSet<>();

        for (MissionIdDto missionIdDtoRestV3 : missionIdDtosRestV3) {
            // Converting a list into a set drops order and duplicates. Several DTO values that
            // fall to UNKNOWN end up as a single UNKNOWN entry.
            missionIdsFftModel.add(convertToMissionId(missionIdDtoRestV3));
        }

        return missionIdsFftModel;
    }

    /**
     * Converts an ExternalTrackDto to an ExternalTrack object.
     *
     * @param externalTrackDtoRestV3 the ExternalTrackDto to convert
     * @return the converted ExternalTrack
     * @throws DataExtensionException if a data extension cannot be added
     */
    public static ExternalTrack convertExternalTrack(ExternalTrackDto externalTrackDtoRestV3)
            throws DataExtensionException {
        ExternalTrack externalTrackFftModel = new ExternalTrack(
                convertExternalId(externalTrackDtoRestV3.getId()),
                externalTrackDtoRestV3.getName(),
                externalTrackDtoRestV3.getTimeOfLastUpdate().toInstant().toEpochMilli()
        );
        externalTrackFftModel.setCanExpire(externalTrackDtoRestV3.getCanExpire());
        externalTrackFftModel.setCustomAttributes(externalTrackDtoRestV3.getCustomAttributes());
        externalTrackFftModel.setSubSymbolCode(externalTrackDtoRestV3.getSubSymbolCode());
        externalTrackFftModel.setSymbolCode(externalTrackDtoRestV3.getSymbolCode());
        externalTrackFftModel.setPositionMissions(convertListOfMissionIds(externalTrackDtoRestV3.getPositionMissions()));

        for (DataExtensionDto dataExtensionDto : externalTrackDtoRestV3.getDataExtensions()) {
            // Unlike convertTrack, a rejected extension is not caught here: the
            // DataExtensionException propagates and no ExternalTrack is returned.
            externalTrackFftModel.addExtension(dataExtensionDto.getKey().shortValue(), dataExtensionDto.getValue());
        }

        return externalTrackFftModel;
    }

    /**
     * Converts a List of ExternalTrackDtos to a List of ExternalTracks.
     *
     * @param externalTrackDtosRestV3 the List of ExternalTrackDtos to convert
     * @return the converted List of ExternalTracks
     * @throws DataExtensionException if a data extension cannot be added
     */
    public static List<ExternalTrack> convertListOfExternalTracks(List<ExternalTrackDto> externalTrackDtosRestV3)
            throws DataExtensionException {
        List<ExternalTrack> externalTracksFftModel = new ArrayList<>();

        for (ExternalTrackDto externalTrackDto : externalTrackDtosRestV3) {
            // A single track whose extension is rejected aborts the whole list, and no partial
            // list is returned.
            externalTracksFftModel.add(convertExternalTrack(externalTrackDto));
        }

        return externalTracksFftModel;
    }

    /**
     * Converts an ExternalTrackPositionDto into a ExternalTrackPosition object.
     *
     * @param externalTrackPositionDtoRestV3 the ExternalTrackPositionDto to convert
     * @return the converted ExternalTrackPosition
     */
    public static ExternalTrackPosition convertExternalTrackPosition(ExternalTrackPositionDto externalTrackPositionDtoRestV3) {
        return new ExternalTrackPosition(
                convertExternalId(externalTrackPositionDtoRestV3.getId()),
                externalTrackPositionDtoRestV3.getReportTime().toInstant().toEpochMilli(),
                externalTrackPositionDtoRestV3.getLatitude().floatValue(),
                externalTrackPositionDtoRestV3.getLongitude().floatValue()
        );
    }

    /**
     * Converts a List of ExternalTrackPositionDtos to a List of ExternalTrackPositions.
     *
     * @param externalTrackPositionDtosRestV3 the List of ExternalTrackPositionDtos to convert
     * @return the converted List of ExternalTrackPositions
     */
    public static List<ExternalTrackPosition> convertListOfExternalTrackPositions(List<ExternalTrackPositionDto> externalTrackPositionDtosRestV3) {
        List<ExternalTrackPosition> externalTrackPositionsFftModel = new ArrayList<>();

        for (ExternalTrackPositionDto externalTrackPositionDtoRestV3 : externalTrackPositionDtosRestV3) {
            externalTrackPositionsFftModel.add(convertExternalTrackPosition(externalTrackPositionDtoRestV3));
        }

        return externalTrackPositionsFftModel;
    }

    /**
     * Converts a TrackDto to a Track object.
     *
     * @param trackDto the TrackDto to convert
     * @return the converted Track, or null if trackDto is null
     */
    public static Track convertTrack(TrackDto trackDto) {
        // Only this converter tolerates null input. The other converters throw
        // NullPointerException on a null argument or a null list.
        if (trackDto != null) {
            Track newTrack = new Track(
                    trackDto.getTrackId(),
                    trackDto.getVolatileTrackId(),
                    trackDto.getTimeOfLastUpdate().toInstant().toEpochMilli(),
                    convertSetOfExternalIds(trackDto.getExternalTracks()),
                    trackDto.getUsers(),
                    trackDto.getLocalUsers(),
                    trackDto.getExternal(),
                    trackDto.getCaptured(),
                    trackDto.getInContact(),
                    trackDto.getName(),
                    trackDto.getSymbolCode(),
                    trackDto.getSubSymbolCode(),
                    trackDto.getSoftwareVersion(),
                    trackDto.getCustomAttributes(),
                    trackDto.getHideTrack(),
                    trackDto.getCanExpire(),
                    convertSetOfMissionIds(trackDto.getPositionMissions())
            );

            try {
                for (DataExtensionDto dataExtensionDto : trackDto.getDataExtensions()) {
                    // The loop stops at the first extension that addExtension rejects, and later
                    // extensions are not attempted. The exception is logged and swallowed, so a
                    // bad extension never prevents the track itself from being returned.
                    newTrack.addExtension(dataExtensionDto.getKey().shortValue(), dataExtensionDto.getValue());
                }
            } catch (DataExtensionException e) {
                logger.error("Data Extension on received trackDto not complying with ProtoBuf specification. "
                        + "Returning track without data extension", e);
            }
            return newTrack;
        }
        return null;
    }

    /**
     * Converts a List of TrackDtos to a List of Tracks.
     *
     * @param trackDtosRestV3 the List of TrackDtos to convert
     * @return the converted List of Tracks
     */
    public static List<Track> convertListOfTracks(List<TrackDto> trackDtosRestV3) {
        List<Track> tracksFftModel = new ArrayList<>();

        for (TrackDto trackDtoRestV3 : trackDtosRestV3) {
            // convertTrack returns null for a null element, so a null entry in the input list
            // gives a null entry in the result rather than being skipped.
            tracksFftModel.add(convertTrack(trackDtoRestV3));
        }

        return tracksFftModel;
    }

    /**
     * Converts a FftAPI V3 TrackChangeSet object to a generic ChangeSet object.
     * @param trackChangeSetDto ChangeSetDto to be converted
     * @return converted ChangeSet object
     */
    public static ChangeSet<Track, UUID> convertToTrackChangeSet(TrackChangeSetDto trackChangeSetDto) {
        return new ChangeSet<>(
                new Token(trackChangeSetDto.getToken()),
                convertListOfTracks(trackChangeSetDto.getCreated()),
                convertListOfTracks(trackChangeSetDto.getUpdated()),
                trackChangeSetDto.getDeleted(),
                trackChangeSetDto.getHasMoreData()
        );
    }

    /**
     * Converts a PositionChangeSetDto object to a MissionChangeSet object.
     * @param positionChangeSetDto ChangeSetDto to be converted
     * @return converted MissionChangeSet object
     */
    public static MissionChangeSet<TrackPosition, UUID> convertToMissionChangeSet(PositionChangeSetDto positionChangeSetDto) {
        return new MissionChangeSet<>(
                new Token(positionChangeSetDto.getToken()),
                convertToTrackPosition(positionChangeSetDto.getCreated()),
                convertToTrackPosition(positionChangeSetDto.getUpdated()),
                positionChangeSetDto.getDeleted(),
                positionChangeSetDto.getHasMoreData(), null
        );
    }

    /**
     * Converts a PositionDto object to a TrackPosition object.
     * @param positionDto position to be converted
     * @return converted TrackPosition object
     */
    public static TrackPosition convertToTrackPosition(PositionDto positionDto) {
        return new TrackPosition(
                positionDto.getTrackId(),
                positionDto.getReportTime().toInstant().toEpochMilli(),
                positionDto.getLatitude().floatValue(),
                positionDto.getLongitude().floatValue()
        );
    }

    /**
     * Converts a List of PositionDto objects to a List of TrackPosition objects.
     * @param positionDtos positions to be converted
     * @return converted TrackPosition objects
     */
    public static List<TrackPosition> convertToTrackPosition(List<PositionDto> positionDtos) {
        // The list is presized because exactly one position is produced per DTO.
        List<TrackPosition> trackPositions = new ArrayList<>(positionDtos.size());
        for (PositionDto positionDto : positionDtos) {
            trackPositions.add(convertToTrackPosition(positionDto));
        }
        return trackPositions;
    }

    /**
     * Converts a missionIdDto to a missionId.
     *
     * @param missionIdDto the DTO to convert
     * @return the converted missionId
     */
    public static MissionId convertToMissionId(MissionIdDto missionIdDto) {
        // Switching on a null enum throws NullPointerException, so the argument must not be null.
        switch (missionIdDto) {
            case A:
                return MissionId.A;
            case B:
                return MissionId.B;
            case C:
                return MissionId.C;
            case D:
                return MissionId.D;
            case E:
                return MissionId.E;
            case F:
                return MissionId.F;
            case G:
                return MissionId.G;
            case H:
                return MissionId.H;
            case I:
                return MissionId.I;
            case J:
                return MissionId.J;
            case K:
                return MissionId.K;
            case L:
                return MissionId.L;
            case M:
                return MissionId.M;
            case N:
                return MissionId.N;
            case O:
                return MissionId.O;
            case P:
                return MissionId.P;
            case Q:
                return MissionId.Q;
            case R:
                return MissionId.R;
            case S:
                return MissionId.S;
            case T:
                return MissionId.T;
            // Any DTO constant without its own case, including constants added later, maps to
            // UNKNOWN instead of failing.
            default:
                return MissionId.UNKNOWN;
        }
    }
}
