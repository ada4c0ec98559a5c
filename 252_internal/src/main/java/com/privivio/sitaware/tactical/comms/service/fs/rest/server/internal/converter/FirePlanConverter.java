/*
 * Translates a fire plan between the DCS firesupport model (FirePlanDto with its
 * FirePlanFireMission entries) and the REST model (FirePlanDtoDto), with one public static method
 * per direction. Each direction builds a fresh target object and copies fields one by one, handing
 * list fields to private stream-based helpers that map element by element. A plan carries two
 * lists. One holds full fire missions, whose shared fields go through FireMissionConverter and
 * whose plan-specific values go through the values helpers. The other holds lighter entries with a
 * fire mission id and version plus sequence, remarks and relative times. Ids cross through
 * SymbolUtils UUID conversion, and timestamps and custom attributes through FsModelConverter.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanFireMissionValues;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FirePlanDtoDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FirePlanFireMissionDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FirePlanFireMissionDtoDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FirePlanFireMissionValuesDto;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Class used to convert between DCS FP model and Dto
 */
public class FirePlanConverter {

    /**
     * Private constructor
     */
    private FirePlanConverter() {
    }

    /**
     * Converts from {@code FirePlanDto} to {@code FirePlanDtoDto}
     *
     * @param firePlanDto entity to convert
     * @return converted entity
     */
    public static FirePlanDtoDto convertFirePlanToDto(FirePlanDto firePlanDto) {
        // Every field is copied onto a new object and the input is not modified. The source's
        // createdBy goes into the DTO's createBy setter. Each list getter is streamed directly, so
        // a null list throws NullPointerException, while an empty list gives an empty list.
        FirePlanDtoDto firePlanDtoDto = new FirePlanDtoDto();
        firePlanDtoDto.setFirePlanFireMissionDtos(convertFirePlanFireMissionsDtoListToDto(firePlanDto.getFirePlanFireMissionDtos()));
        firePlanDtoDto.setComment(firePlanDto.getComment());
        firePlanDtoDto.setFirePlanJfc(firePlanDto.getFirePlanJfc());
        firePlanDtoDto.setCustomAttributes(FsModelConverter.convertCustomAttributesToDto(firePlanDto.getCustomAttributes()));
        // The lastModified value becomes the DTO date-time through FsModelConverter.getDateTime,
        // and convertFirePlanToDcs reverses this with getTimeStamp.
        firePlanDtoDto.setLastModified(FsModelConverter.getDateTime(firePlanDto.getLastModified()));
        firePlanDtoDto.setCreateBy(firePlanDto.getCreatedBy());
        firePlanDtoDto.setFireMissions(convertFirePlanFireMissionsToDtos(firePlanDto.getFireMissions()));
        firePlanDtoDto.setFirePlanResponsible(firePlanDto.getFirePlanResponsible());
        // The responsible track id sits inside the optional extension object. When either the
        // extension or its track id is null the DTO field is null; otherwise the id is turned into
        // a UUID.
        firePlanDtoDto.setFmResponsibleTrackId(firePlanDto.getExtension() != null && firePlanDto.getExtension().getTrackId() != null ? SymbolUtils.convertToUUID(firePlanDto.getExtension().getTrackId()) : null);
        firePlanDtoDto.setHhour(firePlanDto.getHhour());
        // A null plan id stays null rather than being passed to SymbolUtils.convertToUUID, and
        // convertFirePlanToDcs mirrors this with convertUUIDToId.
        firePlanDtoDto.setId(firePlanDto.getId() != null ? SymbolUtils.convertToUUID(firePlanDto.getId()) : null);
        firePlanDtoDto.setLastModifiedBy(firePlanDto.getLastModifiedBy());
        firePlanDtoDto.setName(firePlanDto.getName());
        firePlanDtoDto.setState(firePlanDto.getState());
        return firePlanDtoDto;
    }

    /**
     * Converts from {@code FirePlanDtoDto} to {@code FirePlanDto}
     *
     * @param firePlanDtoDto entity to convert
     * @return converted entity
     */
    public static FirePlanDto convertFirePlanToDcs(FirePlanDtoDto firePlanDtoDto) {
        FirePlanDto firePlanDto = new FirePlanDto();
        // No list setter is used here: the converted entries are appended with addAll to the list
        // returned by the new FirePlanDto's getter, in input order, and the same is done for fire
        // missions below.
        firePlanDto.getFirePlanFireMissionDtos().addAll(convertFirePlanFireMissionsToDtoListToDcs(firePlanDtoDto.getFirePlanFireMissionDtos()));
        firePlanDto.setComment(firePlanDtoDto.getComment());
        firePlanDto.setFirePlanJfc(firePlanDtoDto.getFirePlanJfc());
        firePlanDto.setCustomAttributes(FsModelConverter.convertCustomAttributesToDcs(firePlanDtoDto.getCustomAttributes()));
        firePlanDto.setLastModified(FsModelConverter.getTimeStamp(firePlanDtoDto.getLastModified()));
        firePlanDto.setCreatedBy(firePlanDtoDto.getCreateBy());
        firePlanDto.getFireMissions().addAll(convertFirePlanFireMissionsToDcs(firePlanDtoDto.getFireMissions()));
        firePlanDto.setFirePlanResponsible(firePlanDtoDto.getFirePlanResponsible());
        // Only the track id is restored, into a new FirePlanExtensionPoint1 whose other two
        // constructor arguments are null, because the DTO carries nothing else from the extension.
        // A null track id leaves the extension null.
        firePlanDto.setExtension(firePlanDtoDto.getFmResponsibleTrackId() != null ? new FirePlanExtensionPoint1(SymbolUtils.convertUUIDToId(firePlanDtoDto.getFmResponsibleTrackId()),null, null) : null);
        firePlanDto.setHhour(firePlanDtoDto.getHhour());
        firePlanDto.setId(firePlanDtoDto.getId() != null ? SymbolUtils.convertUUIDToId(firePlanDtoDto.getId()) : null);
        firePlanDto.setLastModifiedBy(firePlanDtoDto.getLastModifiedBy());
        firePlanDto.setName(firePlanDtoDto.getName());

        // State is copied only when present, so a null incoming state keeps whatever state the
        // freshly built FirePlanDto already has instead of overwriting it with null.
        if (firePlanDtoDto.getState() != null) {
            firePlanDto.setState(firePlanDtoDto.getState());
        }
        return firePlanDto;
    }

    /**
     * Converts a list of {@code FirePlanFireMission} into a list of {@code FirePlanFireMissionDto}
     *
     * @param fireMissions {@code List<FirePlanFireMission>} to convert.
     * @return a list of converted {@code List<FirePlanFireMissionDto>}
     */
    private static List<FirePlanFireMissionDto> convertFirePlanFireMissionsToDtos(List<FirePlanFireMission> fireMissions) {
        // The collected list keeps the stream's encounter order, so the Nth DTO corresponds to the
        // Nth mission.
        return fireMissions.stream()
                .map(FirePlanConverter::convertFirePlanFireMissionToDto)
                .collect(Collectors.toList());
    }

    /**
     * Converts a list of {@code FirePlanFireMissionDto} into a list of {@code FirePlanFireMission}
     *
     * @param fireMissionsDtos list of fire mission dtos to convert
     * @return converted list of {@code List<FirePlanFireMission>}
     */
    private static List<FirePlanFireMission> convertFirePlanFireMissionsToDcs(List<FirePlanFireMissionDto> fireMissionsDtos) {
        return fireMissionsDtos.stream()
                .map(FirePlanConverter::convertFirePlanFireMissionToDcs)
                .collect(Collectors.toList());
    }

    /**
     * The plan-specific values are converted first, and then
     * FireMissionConverter.setFireMissionValuesOnDto fills the general fire mission fields on the
     * same DTO object.
     */
    private static FirePlanFireMissionDto convertFirePlanFireMissionToDto(FirePlanFireMission firePlanFireMission) {
        FirePlanFireMissionDto firePlanFireMissionDto = new FirePlanFireMissionDto();
        firePlanFireMissionDto.setFirePlanFireMissionValues(convertFirePlanFireMissionValuesToDto(firePlanFireMission.getFirePlanFireMissionValues()));
        FireMissionConverter.setFireMissionValuesOnDto(firePlanFireMission, firePlanFireMissionDto);
        return firePlanFireMissionDto;
    }

    /**
     * The DTO is first converted as a plain FireMission by FireMissionConverter. Each getter of
     * that result is then passed positionally into the FirePlanFireMission constructor, with the
     * converted plan values as the last argument, so the argument order has to match the
     * constructor's parameter order exactly.
     */
    private static FirePlanFireMission convertFirePlanFireMissionToDcs(FirePlanFireMissionDto firePlanFireMissionDto) {
        FireMission fireMission = FireMissionConverter.convertFireMissionToDcs(firePlanFireMissionDto);
        return new FirePlanFireMission(fireMission.getId(), fireMission.getSequenceNumberPrefix(), fireMission.getSequenceNumber(), fireMission.getLastModified(),
                fireMission.getLastModifiedBy(), fireMission.getForwardObserver(), fireMission.getJointFireCell(), fireMission.getTarget(), fireMission.getGunFireMissions(),
                fireMission.getState(), fireMission.getForwardObserverDirection(), fireMission.getForwardObserverDistance(), fireMission.getTrajectory(), fireMission.getApprover(),
                fireMission.isMixedFire(), fireMission.getDistribution(), fireMission.getMethodOfControl(), fireMission.isAdjustBeforeFireForEffect(),
                fireMission.isIsPlanned(), fireMission.getClearanceOfFire(), fireMission.getNumberOfGuns(), fireMission.getPreparationRequirement(), fireMission.getComment(),
                fireMission.getPriority(), fireMission.isDangerClose(), fireMission.getDetonationHeight(), fireMission.getRejectReason(),
                fireMission.getFireCount(), fireMission.getFmResponsible(), fireMission.getFirstAmmoToGun(), fireMission.getSecondAmmoToGun(),
                fireMission.getFirstAmmoFromFO(), fireMission.getSecondAmmoFromFO(), fireMission.getWeaponType(), fireMission.getAscaStatus(),
                fireMission.isIsPartOfPlan(), fireMission.getSafeSplinterDistance(), fireMission.getCustomAttributes(),
                fireMission.getExtraData(), fireMission.getExtension(), convertFirePlanFireMissionValuesToDcs(firePlanFireMissionDto.getFirePlanFireMissionValues()));
    }

    /**
     * Copies the four plan-specific values: sequence number, remarks, and relative start and end
     * times. A null input throws NullPointerException on the first getter, so a mission without
     * values cannot be converted.
     */
    private static FirePlanFireMissionValuesDto convertFirePlanFireMissionValuesToDto(FirePlanFireMissionValues firePlanFireMissionValues) {
        FirePlanFireMissionValuesDto firePlanFireMissionValuesDto = new FirePlanFireMissionValuesDto();
        firePlanFireMissionValuesDto.setSequenceNumberInFirePlan(firePlanFireMissionValues.getSequenceNumberInFirePlan());
        firePlanFireMissionValuesDto.setRemarks(firePlanFireMissionValues.getRemarks());
        firePlanFireMissionValuesDto.setRelativeStartTime(firePlanFireMissionValues.getRelativeStartTime());
        firePlanFireMissionValuesDto.setRelativeEndTime(firePlanFireMissionValues.getRelativeEndTime());
        return firePlanFireMissionValuesDto;
    }

    /**
     * Mirror of the method above, producing a fresh FirePlanFireMissionValues for the
     * FirePlanFireMission constructor.
     */
    private static FirePlanFireMissionValues convertFirePlanFireMissionValuesToDcs(FirePlanFireMissionValuesDto firePlanFireMissionValuesDto) {
        FirePlanFireMissionValues firePlanFireMissionValues = new FirePlanFireMissionValues();
        firePlanFireMissionValues.setSequenceNumberInFirePlan(firePlanFireMissionValuesDto.getSequenceNumberInFirePlan());
        firePlanFireMissionValues.setRemarks(firePlanFireMissionValuesDto.getRemarks());
        firePlanFireMissionValues.setRelativeStartTime(firePlanFireMissionValuesDto.getRelativeStartTime());
        firePlanFireMissionValues.setRelativeEndTime(firePlanFireMissionValuesDto.getRelativeEndTime());
        return firePlanFireMissionValues;
    }

    /**
     * The internal-api FirePlanFireMissionDto has the same simple name as the REST
     * FirePlanFireMissionDto imported above, so it is written fully qualified here and in the
     * helpers below.
     */
    private static List<FirePlanFireMissionDtoDto> convertFirePlanFireMissionsDtoListToDto(List<com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanFireMissionDto> firePlanFireMissionDtos) {
        return firePlanFireMissionDtos.stream()
                .map(FirePlanConverter::convertFirePlanFireMissionDtoToDto)
                .collect(Collectors.toList());
    }

    private static List<com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanFireMissionDto> convertFirePlanFireMissionsToDtoListToDcs(List<FirePlanFireMissionDtoDto> firePlanFireMissionDtos) {
        return firePlanFireMissionDtos.stream()
                .map(FirePlanConverter::convertFirePlanFireMissionDtoToDcs)
                .collect(Collectors.toList());
    }

    private static FirePlanFireMissionDtoDto convertFirePlanFireMissionDtoToDto(com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanFireMissionDto firePlanFireMissionDto) {
        FirePlanFireMissionDtoDto firePlanFireMissionDtoDto = new FirePlanFireMissionDtoDto();
        // Unlike the plan id, the fire mission id is passed to SymbolUtils.convertToUUID without a
        // null check. The version, sequence number, remarks and relative times are copied as they
        // are.
        firePlanFireMissionDtoDto.setFireMissionId(SymbolUtils.convertToUUID(firePlanFireMissionDto.getFireMissionId()));
        firePlanFireMissionDtoDto.setFireMissionVersion(firePlanFireMissionDto.getFireMissionVersion());
        firePlanFireMissionDtoDto.setSequenceNumberInFirePlan(firePlanFireMissionDto.getSequenceNumberInFirePlan());
        firePlanFireMissionDtoDto.setRemarks(firePlanFireMissionDto.getRemarks());
        firePlanFireMissionDtoDto.setRelativeStartTime(firePlanFireMissionDto.getRelativeStartTime());
        firePlanFireMissionDtoDto.setRelativeEndTime(firePlanFireMissionDto.getRelativeEndTime());
        return firePlanFireMissionDtoDto;
    }


    private static com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanFireMissionDto convertFirePlanFireMissionDtoToDcs(FirePlanFireMissionDtoDto firePlanFireMissionDtoDto) {
        com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanFireMissionDto firePlanFireMissionDto = new com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanFireMissionDto();
        // Reverses convertFirePlanFireMissionDtoToDto, turning the UUID back into an id with
        // convertUUIDToId.
        firePlanFireMissionDto.setFireMissionId(SymbolUtils.convertUUIDToId(firePlanFireMissionDtoDto.getFireMissionId()));
        firePlanFireMissionDto.setFireMissionVersion(firePlanFireMissionDtoDto.getFireMissionVersion());
        firePlanFireMissionDto.setSequenceNumberInFirePlan(firePlanFireMissionDtoDto.getSequenceNumberInFirePlan());
        firePlanFireMissionDto.setRemarks(firePlanFireMissionDtoDto.getRemarks());
        firePlanFireMissionDto.setRelativeStartTime(firePlanFireMissionDtoDto.getRelativeStartTime());
        firePlanFireMissionDto.setRelativeEndTime(firePlanFireMissionDtoDto.getRelativeEndTime());
        return firePlanFireMissionDto;
    }
}
