/*
 * Maps each V2 REST model object of the fft service onto a newly built V3 counterpart, field by
 * field, through static methods only. Every single-object method creates a new V3 instance and
 * fills it from the V2 getters. Every collection method loops over its input and delegates to the
 * matching single-object method, gathering results in a new ArrayList or HashSet. Composite
 * objects call the smaller converters for what they nest, so a track change set converts down
 * through tracks to data extensions, external ids and mission ids. No state is shared between
 * calls and no call order is required. A null argument, or a null nested collection or id that a
 * method converts, ends in a NullPointerException, because each method dereferences its input
 * without checks.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.converters;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.CapturedDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.ChangeRequestDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.DataExtensionDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.ErrorDto;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Converter class that converts the REST V2 objects to REST V3 objects
 * 
 */
public class FftConverterRESTV2ToRESTV3 {

    /**
     * Keeps the class from being instantiated; every converter is static and depends only on its
     * argument, so callers use the methods directly.
     */
    private FftConverterRESTV2ToRESTV3() {
    }
        
    /**
     * Builds a new V3 data extension holding the V2 key and value exactly as the getters return
     * them; a null argument throws NullPointerException at the first getter call.
     */
    public static DataExtensionDto convertDataExtensionDto(
            com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.DataExtensionDto dataExtensionDtoV2) {
        DataExtensionDto dataExtensionDtoV3 = new DataExtensionDto();
        dataExtensionDtoV3.setKey(dataExtensionDtoV2.getKey());
        dataExtensionDtoV3.setValue(dataExtensionDtoV2.getValue());
        return dataExtensionDtoV3;
    }
    
    /**
     * Produces one converted entry per input entry in the input's iteration order, so a list of
     * three extensions gives a new list of three in the same order; an empty list gives an empty
     * new list, and a null list throws when the loop starts.
     */
    public static List<DataExtensionDto> convertListOfDataExtensionDtos(
            List<com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.DataExtensionDto> dataExtensionDtosV2) {
        List<DataExtensionDto> dataExtensionDtosV3 = new ArrayList<>();
        for (com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.DataExtensionDto dataExtensionDtoV2 : dataExtensionDtosV2) {
            dataExtensionDtosV3.add(convertDataExtensionDto(dataExtensionDtoV2));
        }
        return dataExtensionDtosV3;
    }
    
    /**
     * Copies the external system type and id value unchanged; the track, external track and
     * external track position converters all use this method for their nested ids.
     */
    public static ExternalIdDto convertExternalIdDto(
            com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.ExternalIdDto externalIdDtoV2) {
        ExternalIdDto externalIdDtoV3 = new ExternalIdDto();
        externalIdDtoV3.setExternalSystemType(externalIdDtoV2.getExternalSystemType());
        externalIdDtoV3.setIdValue(externalIdDtoV2.getIdValue());
        return externalIdDtoV3;
    }
    
    /**
     * Results go into a HashSet, so converted ids that are equal under the V3 type's equals and
     * hashCode collapse into one entry and the output can be smaller than the input; the output's
     * iteration order is not tied to the input's.
     */
    public static Set<ExternalIdDto> convertSetOfExternalIdDtos(
            Set<com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.ExternalIdDto> externalIdDtosV2) {
        Set<ExternalIdDto> externalIdDtosV3 = new HashSet<>();
        for (com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.ExternalIdDto externalIdDtoV2 : externalIdDtosV2) {
            externalIdDtosV3.add(convertExternalIdDto(externalIdDtoV2));
        }
        return externalIdDtosV3;
    }

    /**
     * Converts through the string form: the V2 value's toString result is handed to the V3
     * fromValue, so this works only when each V2 value's string is one that V3 fromValue accepts;
     * what happens for any other string is decided in the V3 type.
     */
    public static MissionIdDto convertMissionIdDto(
            com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto missionIdDto) {
        return MissionIdDto.fromValue(missionIdDto.toString());
    }
    
    /**
     * List form used by the external track converter; it keeps order and keeps duplicate mission
     * ids, whereas the set form below can merge them.
     */
    public static List<MissionIdDto> convertListOfMissionIdDtos(
            List<com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto> missionIdDtosV2) {
        List<MissionIdDto> missionIdDtosV3 = new ArrayList<>();
        for (com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto missionIdDtoV2 : missionIdDtosV2) {
            missionIdDtosV3.add(convertMissionIdDto(missionIdDtoV2));
        }
        return missionIdDtosV3;
    }
    
    /**
     * Set form used by the track converter; two V2 mission ids whose converted V3 values are equal
     * end up as a single entry in the returned HashSet.
     */
    public static Set<MissionIdDto> convertSetOfMissionIdDtos(
            Set<com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto> missionIdDtosV2) {
        Set<MissionIdDto> missionIdDtosV3 = new HashSet<>();
        for (com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto missionIdDtoV2 : missionIdDtosV2) {
            missionIdDtosV3.add(convertMissionIdDto(missionIdDtoV2));
        }
        return missionIdDtosV3;
    }

    /**
     * Builds a V3 track mostly by passing V2 values straight through, while the nested data
     * extensions, external track ids and position missions go through their own converters; those
     * three getters must therefore return non-null collections, or the loop inside the called
     * converter throws.
     */
    public static TrackDto convertTrackDto(
            com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.TrackDto trackDtoV2) {
        TrackDto trackDtoV3 = new TrackDto();
        trackDtoV3.setCanExpire(trackDtoV2.getCanExpire());
        // Passed through as the getter returns it; convertCapturedDto is not involved here.
        trackDtoV3.setCaptured(trackDtoV2.getCaptured());
        trackDtoV3.setCustomAttributes(trackDtoV2.getCustomAttributes());
        trackDtoV3.setDataExtensions(convertListOfDataExtensionDtos(trackDtoV2.getDataExtensions()));
        trackDtoV3.setExternal(trackDtoV2.getExternal());
        // The V2 track holds its external tracks as a set of external ids rather than full
        // external track objects, so the id set converter applies and equal converted ids merge.
        trackDtoV3.setExternalTracks(convertSetOfExternalIdDtos(trackDtoV2.getExternalTracks()));
        trackDtoV3.setHideTrack(trackDtoV2.getHideTrack());
        trackDtoV3.setInContact(trackDtoV2.getInContact());
        // Both the V3 local users and the V3 users are set from the same V2 getUsers value.
        trackDtoV3.setLocalUsers(trackDtoV2.getUsers());
        trackDtoV3.setUsers(trackDtoV2.getUsers());
        trackDtoV3.setName(trackDtoV2.getName());
        // Uses the set converter, so the V3 track's position missions carry no duplicates under
        // the V3 equality, unlike the list form used for external tracks.
        trackDtoV3.setPositionMissions(convertSetOfMissionIdDtos(trackDtoV2.getPositionMissions()));
        trackDtoV3.setSoftwareVersion(trackDtoV2.getSoftwareVersion());
        trackDtoV3.setSubSymbolCode(trackDtoV2.getSubSymbolCode());
        trackDtoV3.setTimeOfLastUpdate(trackDtoV2.getTimeOfLastUpdate());
        trackDtoV3.setTrackId(trackDtoV2.getTrackId());
        // Derives a volatile id from the track id: if getLeastSignificantBits returns a long, the
        // int cast keeps only its low 32 bits, e.g. 0x0000000100000005L gives 5 and
        // 0x0000000080000000L gives -2147483648, so distinct track ids can share a volatile id; a
        // null track id throws here even though the previous line accepted it.
        trackDtoV3.setVolatileTrackId((int)trackDtoV2.getTrackId().getLeastSignificantBits());
        trackDtoV3.setSymbolCode(trackDtoV2.getSymbolCode());
        return trackDtoV3;
    }
    
    /**
     * Used by the track change set converter for both created and updated tracks; every element
     * goes through convertTrackDto, so each one gets its own derived volatile id.
     */
    public static List<TrackDto> convertListOfTrackDtos(
            List<com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.TrackDto> trackDtosV2) {
        List<TrackDto> trackDtosV3 = new ArrayList<>();
        for (com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.TrackDto trackDtoV2 : trackDtosV2) {
            trackDtosV3.add(convertTrackDto(trackDtoV2));
        }
        return trackDtosV3;
    }
    
    /**
     * Wraps the single captured value in a new V3 object with no change to it.
     */
    public static CapturedDto convertCapturedDto(
            com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.CapturedDto capturedDtoV2) {
        CapturedDto capturedDtoV3 = new CapturedDto();
        capturedDtoV3.setCaptured(capturedDtoV2.getCaptured());
        return capturedDtoV3;
    }
    
    /**
     * Order and size follow the input list; each element becomes a separate new V3 object.
     */
    public static List<CapturedDto> convertListOfCapturedDtos(
            List<com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.CapturedDto> capturedDtosV2) {
        List<CapturedDto> capturedDtosV3 = new ArrayList<>();
        for (com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.CapturedDto capturedDtoV2 : capturedDtosV2) {
            capturedDtosV3.add(convertCapturedDto(capturedDtoV2));
        }
        return capturedDtosV3;
    }
          
    /**
     * Copies the limit and token unchanged; no range check is applied to the limit, so whatever V2
     * held, including zero or a negative value, reaches V3 as is.
     */
    public static ChangeRequestDto convertChangeRequestDto(
            com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.ChangeRequestDto changeRequestDtoV2) {
        ChangeRequestDto changeRequestDtoV3 = new ChangeRequestDto();
        changeRequestDtoV3.setLimit(changeRequestDtoV2.getLimit());
        changeRequestDtoV3.setToken(changeRequestDtoV2.getToken());
        return changeRequestDtoV3;
    }
    
    /**
     * Same shape as the other list converters: one new V3 request per input element, in input
     * order.
     */
    public static List<ChangeRequestDto> convertListOfChangeRequestDtos(
            List<com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.ChangeRequestDto> changeRequestDtosV2) {
        List<ChangeRequestDto> changeRequestDtosV3 = new ArrayList<>();
        for (com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.ChangeRequestDto changeRequestDtoV2 : changeRequestDtosV2) {
            changeRequestDtosV3.add(convertChangeRequestDto(changeRequestDtoV2));
        }
        return changeRequestDtosV3;
    }
    
    /**
     * Carries over only the reason; the V3 object is otherwise left as its constructor creates it.
     */
    public static ErrorDto convertErrorDto(
            com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.ErrorDto errorDtoV2) {
        ErrorDto errorDtoV3 = new ErrorDto();
        errorDtoV3.setReason(errorDtoV2.getReason());
        return errorDtoV3;
    }
    
    public static List<ErrorDto> convertListOfErrorDtos(
            List<com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.ErrorDto> errorDtosV2) {
        List<ErrorDto> errorDtosV3 = new ArrayList<>();
        for (com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.ErrorDto errorDtoV2 : errorDtosV2) {
            errorDtosV3.add(convertErrorDto(errorDtoV2));
        }
        return errorDtosV3;
    }
    
    /**
     * Builds a V3 external track; the id is converted through convertExternalIdDto, so a null V2
     * id throws, and the data extensions and position missions must also be non-null collections.
     */
    public static ExternalTrackDto convertExternalTrackDto(
            com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.ExternalTrackDto externalTrackDtoV2) {
        ExternalTrackDto externalTrackDtoV3 = new ExternalTrackDto();
        externalTrackDtoV3.setCanExpire(externalTrackDtoV2.getCanExpire());
        externalTrackDtoV3.setCustomAttributes(externalTrackDtoV2.getCustomAttributes());
        externalTrackDtoV3.setDataExtensions(convertListOfDataExtensionDtos(externalTrackDtoV2.getDataExtensions()));
        externalTrackDtoV3.setId(convertExternalIdDto(externalTrackDtoV2.getId()));
        externalTrackDtoV3.setName(externalTrackDtoV2.getName());
        // External tracks take the list converter for position missions, keeping order and
        // duplicates, while tracks use the set converter for the same field.
        externalTrackDtoV3.setPositionMissions(convertListOfMissionIdDtos(externalTrackDtoV2.getPositionMissions()));
        externalTrackDtoV3.setSubSymbolCode(externalTrackDtoV2.getSubSymbolCode());
        externalTrackDtoV3.setSymbolCode(externalTrackDtoV2.getSymbolCode());
        externalTrackDtoV3.setTimeOfLastUpdate(externalTrackDtoV2.getTimeOfLastUpdate());
        return externalTrackDtoV3;
    }
    
    /**
     * Returns a HashSet, so external tracks whose converted V3 objects compare equal collapse into
     * one and the result can hold fewer elements than the input.
     */
    public static Set<ExternalTrackDto> convertSetOfExternalTrackDtos(
            Set<com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.ExternalTrackDto> externalTrackDtosV2) {
        Set<ExternalTrackDto> externalTrackDtosV3 = new HashSet<>();
        for (com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.ExternalTrackDto externalTrackDtoV2 : externalTrackDtosV2) {
            externalTrackDtosV3.add(convertExternalTrackDto(externalTrackDtoV2));
        }
        return externalTrackDtosV3;
    }
    
    /**
     * Converts the nested id and copies latitude, longitude and report time without any unit or
     * range change, so out-of-range coordinates pass through unchanged.
     */
    public static ExternalTrackPositionDto convertExternalTrackPositionDto(
            com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.ExternalTrackPositionDto externalTrackPositionDtoV2) {
        ExternalTrackPositionDto externalTrackPositionDtoV3 = new ExternalTrackPositionDto();
        externalTrackPositionDtoV3.setId(convertExternalIdDto(externalTrackPositionDtoV2.getId()));
        externalTrackPositionDtoV3.setLatitude(externalTrackPositionDtoV2.getLatitude());
        externalTrackPositionDtoV3.setLongitude(externalTrackPositionDtoV2.getLongitude());
        externalTrackPositionDtoV3.setReportTime(externalTrackPositionDtoV2.getReportTime());      
        return externalTrackPositionDtoV3;
    }
       
    /**
     * One V3 position per V2 position, in input order; an empty input yields an empty new list.
     */
    public static List<ExternalTrackPositionDto> convertListOfExternalTrackPositionDtos(
            List<com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.ExternalTrackPositionDto> externalTrackPositionDtosV2) {
        List<ExternalTrackPositionDto> externalTrackPositionDtosV3 = new ArrayList<>();
        for (com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.ExternalTrackPositionDto externalTrackPositionDtoV2 : externalTrackPositionDtosV2) {
            externalTrackPositionDtosV3.add(convertExternalTrackPositionDto(externalTrackPositionDtoV2));
        }
        return externalTrackPositionDtosV3;
    }
    
    /**
     * Only the track expiry interval is carried over, with no unit conversion, so the V3 value is
     * numerically identical to the V2 value.
     */
    public static FftServiceSettingsDto convertFftServiceSettingsDto(
            com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.FftServiceSettingsDto fftServiceSettingsDtoV2) {
        FftServiceSettingsDto fftServiceSettingsDtoV3 = new FftServiceSettingsDto();
        fftServiceSettingsDtoV3.setTrackExpiryInterval(fftServiceSettingsDtoV2.getTrackExpiryInterval());
        return fftServiceSettingsDtoV3;
    }
    
    /**
     * Wraps each settings object through the single converter above, preserving list order.
     */
    public static List<FftServiceSettingsDto> convertListOfFftServiceSettingsDtos(
            List<com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.FftServiceSettingsDto> fftServiceSettingsDtosV2) {
        List<FftServiceSettingsDto> fftServiceSettingsDtosV3 = new ArrayList<>();
        for (com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.FftServiceSettingsDto fftServiceSettingsDtoV2 : fftServiceSettingsDtosV2) {
            fftServiceSettingsDtosV3.add(convertFftServiceSettingsDto(fftServiceSettingsDtoV2));
        }
        return fftServiceSettingsDtosV3;
    }
    
    /**
     * Copies the hide value into a new V3 object unchanged.
     */
    public static HideDto convertHideDto(
            com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.HideDto hideDtoV2) {
        HideDto hideDtoV3 = new HideDto();
        hideDtoV3.setHide(hideDtoV2.getHide());
        return hideDtoV3;
    }
    
    public static List<HideDto> convertListOfHideDtos(
            List<com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.HideDto> hideDtosV2) {
        List<HideDto> hideDtosV3 = new ArrayList<>();
        for (com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.HideDto hideDtoV2 : hideDtosV2) {
            hideDtosV3.add(convertHideDto(hideDtoV2));
        }
        return hideDtosV3;
    }
    
    /**
     * Copies the in-contact value into a new V3 object unchanged.
     */
    public static InContactDto convertInContactDto(
            com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.InContactDto inContactDtoV2) {
        InContactDto inContactDtoV3 = new InContactDto();
        inContactDtoV3.setInContact(inContactDtoV2.getInContact());
        return inContactDtoV3;
    }
    
    public static List<InContactDto> convertListOfInContactDtos(
            List<com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.InContactDto> inContactDtosV2) {
        List<InContactDto> inContactDtosV3 = new ArrayList<>();
        for (com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.InContactDto inContactDtoV2 : inContactDtosV2) {
            inContactDtosV3.add(convertInContactDto(inContactDtoV2));
        }
        return inContactDtosV3;
    }
    
    /**
     * Copies coordinates, report time and track id as they are; unlike the track converter, no
     * volatile id is derived from the track id here.
     */
    public static PositionDto convertPositionDto(
            com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.PositionDto positionDtoV2) {
        PositionDto positionDtoV3 = new PositionDto();
        positionDtoV3.setLatitude(positionDtoV2.getLatitude());
        positionDtoV3.setLongitude(positionDtoV2.getLongitude());
        positionDtoV3.setReportTime(positionDtoV2.getReportTime());   
        positionDtoV3.setTrackId(positionDtoV2.getTrackId());   
        return positionDtoV3;
    }
    
    public static List<PositionDto> convertListOfPositionDtos(
            List<com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.PositionDto> positionDtosV2) {
        List<PositionDto> positionDtosV3 = new ArrayList<>();
        for (com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.PositionDto positionDtoV2 : positionDtosV2) {
            positionDtosV3.add(convertPositionDto(positionDtoV2));
        }
        return positionDtosV3;
    }
    
    /**
     * Created and updated positions are converted element by element, so both lists must be
     * non-null; deleted, token and hasMoreData are passed through with no element conversion.
     */
    public static PositionChangeSetDto convertPositionChangeSetDto(
            com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.PositionChangeSetDto positionChangeSetDtoV2) {
        PositionChangeSetDto positionChangeSetDtoV3 = new PositionChangeSetDto();
        positionChangeSetDtoV3.setCreated(convertListOfPositionDtos(positionChangeSetDtoV2.getCreated()));
        positionChangeSetDtoV3.setUpdated(convertListOfPositionDtos(positionChangeSetDtoV2.getUpdated()));
        // The deleted entries go over as the V2 getter returns them, which requires the V2 and V3
        // setters to share the same element type.
        positionChangeSetDtoV3.setDeleted(positionChangeSetDtoV2.getDeleted());
        positionChangeSetDtoV3.setToken(positionChangeSetDtoV2.getToken());
        positionChangeSetDtoV3.setHasMoreData(positionChangeSetDtoV2.getHasMoreData());
        return positionChangeSetDtoV3;
    }
    
    /**
     * Converts each change set fully, including its created and updated position lists, keeping
     * input order.
     */
    public static List<PositionChangeSetDto> convertListOfPositionChangeSetDtos(
            List<com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.PositionChangeSetDto> positionChangeSetDtosV2) {
        List<PositionChangeSetDto> positionChangeSetDtosV3 = new ArrayList<>();
        for (com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.PositionChangeSetDto positionChangeSetDtoV2 : positionChangeSetDtosV2) {
            positionChangeSetDtosV3.add(convertPositionChangeSetDto(positionChangeSetDtoV2));
        }
        return positionChangeSetDtosV3;
    }
    
    /**
     * Copies symbol code and sub-symbol code unchanged into a new V3 object.
     */
    public static SymbolCodeDto convertSymbolCodeDto(
            com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.SymbolCodeDto symbolCodeDtoV2) {
        SymbolCodeDto symbolCodeDtoV3 = new SymbolCodeDto();
        symbolCodeDtoV3.setSubSymbolCode(symbolCodeDtoV2.getSubSymbolCode());
        symbolCodeDtoV3.setSymbolCode(symbolCodeDtoV2.getSymbolCode());
        return symbolCodeDtoV3;
    }
    
    public static List<SymbolCodeDto> convertListOfSymbolCodeDtos(
            List<com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.SymbolCodeDto> symbolCodeDtosV2) {
        List<SymbolCodeDto> symbolCodeDtosV3 = new ArrayList<>();
        for (com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.SymbolCodeDto symbolCodeDtoV2 : symbolCodeDtosV2) {
            symbolCodeDtosV3.add(convertSymbolCodeDto(symbolCodeDtoV2));
        }
        return symbolCodeDtosV3;
    }
    
    /**
     * Mirrors the position change set converter: created and updated tracks go through
     * convertListOfTrackDtos, so every nested track must satisfy convertTrackDto's non-null
     * requirements, including a non-null track id.
     */
    public static TrackChangeSetDto convertTrackChangeSetDto(
            com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.TrackChangeSetDto trackChangeSetDto) {
        TrackChangeSetDto  trackChangeSetDtoV3 = new  TrackChangeSetDto();
        trackChangeSetDtoV3.setCreated(convertListOfTrackDtos(trackChangeSetDto.getCreated()));
        trackChangeSetDtoV3.setUpdated(convertListOfTrackDtos(trackChangeSetDto.getUpdated()));
        // Deleted entries, token and hasMoreData pass through untouched, so the V3 change set
        // keeps the V2 token value exactly.
        trackChangeSetDtoV3.setDeleted(trackChangeSetDto.getDeleted());
        trackChangeSetDtoV3.setToken(trackChangeSetDto.getToken());
        trackChangeSetDtoV3.setHasMoreData(trackChangeSetDto.getHasMoreData());
        return trackChangeSetDtoV3;
    }
    
    /**
     * Each change set becomes a new V3 change set in input order; a null element throws inside
     * convertTrackChangeSetDto at its first getter call.
     */
    public static List<TrackChangeSetDto> convertListOfTrackChangeSetDtos(
            List<com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.TrackChangeSetDto> trackChangeSetDtosV2) {
        List<TrackChangeSetDto> trackChangeSetDtosV3 = new ArrayList<>();
        for (com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.TrackChangeSetDto trackChangeSetDtoV2 : trackChangeSetDtosV2) {
            trackChangeSetDtosV3.add(convertTrackChangeSetDto(trackChangeSetDtoV2));
        }
        return trackChangeSetDtosV3;
    }
}
