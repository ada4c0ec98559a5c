/*
 * Converts fire missions between the domain model and the REST DTO, in both directions, through
 * static methods with no shared state. Each direction copies fields one by one. Nested parts such
 * as the target, ammunition, method of control, custom attributes and gun fire missions go to
 * TargetConverter and FsModelConverter. Enums are matched by their text value, and ids move
 * between Id and UUID. A null reference on the source side becomes null on the target side. The
 * DTO-to-domain direction builds a new FireMission through its constructor. The domain-to-DTO
 * direction writes into a DTO the caller supplies.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AscaStatus;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.CoFState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.DistributionType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionRejectReason;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FoAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MethodOfControl;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.PreparedStates;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RecordedTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TrajectoryType;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.AscaStatusDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.CoFStateDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.DistributionTypeDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FireMissionDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FireMissionRejectReasonDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FireMissionStateDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.GunFireMissionDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.PreparedStatesDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.TrajectoryTypeDto;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.List;
import java.util.stream.Collectors;

import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertAmmoFromFoToDcs;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertAmmoFromFoToDto;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertAmmoToGunToDcs;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertAmmoToGunToDto;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertCustomAttributesToDcs;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertCustomAttributesToDto;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertMethodOfControlToDcs;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertMethodOfControlToDto;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.getDateTime;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.getTimeStamp;
import static com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils.convertToUUID;
import static com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils.convertUUIDToId;

/**
 * Holds only static methods; the private constructor stops instances from being created.
 */
public class FireMissionConverter {
    private FireMissionConverter() {
        //do nothing
    }

    /**
     * Creates an empty DTO and lets setFireMissionValuesOnDto fill it, so both entry points share
     * one mapping. The fire mission and its gun fire mission list must be non-null.
     */
    public static FireMissionDto convertFireMissionToDto(FireMission fireMission) {
        FireMissionDto fireMissionDto = new FireMissionDto();
        setFireMissionValuesOnDto(fireMission, fireMissionDto);
        return fireMissionDto;
    }

    /**
     * Reads every value from the DTO into locals, then calls the FireMission constructor once.
     * Values held in primitive locals must be present: fireCount, adjustBeforeFireForEffect,
     * mixedFire, isPlanned, isPartOfPlan and dangerClose. A wrapper getter that returns null for
     * one of them fails on unboxing.
     */
    public static FireMission convertFireMissionToDcs(FireMissionDto fireMissionDto) {
        // A DTO without an id gives a FireMission with a null id, not a generated one.
        Id id =
                fireMissionDto.getId() != null ?  convertUUIDToId(fireMissionDto.getId()) : null;
        String sequenceNumberPrefix = fireMissionDto.getSequenceNumberPrefix();
        Integer sequenceNumber = fireMissionDto.getSequenceNumber();
        // The domain keeps lastModified as a long, made by getTimeStamp; setFireMissionValuesOnDto
        // turns it back with getDateTime.
        long lastModified = getTimeStamp(fireMissionDto.getLastModified());
        String lastModifiedBy = fireMissionDto.getLastModifiedBy();
        String forwardObserver = fireMissionDto.getForwardObserver();
        String jointFireCell = fireMissionDto.getJointFireCell();
        RecordedTarget target = fireMissionDto.getTarget() != null ?
                TargetConverter.convertTargetToDcs(fireMissionDto.getTarget()) : null;

        // No null check here, unlike the target; null handling for custom attributes is left to
        // convertCustomAttributesToDcs.
        ArrayOfCustomAttributes customAttributes =
                convertCustomAttributesToDcs(fireMissionDto.getCustomAttributes());
        long fireCount = fireMissionDto.getFireCount();
        boolean adjustBeforeFireForEffect = fireMissionDto.getAdjustBeforeFireForEffect();
        String approver = fireMissionDto.getApprover();
        String comment = fireMissionDto.getComment();
        Long weaponType = fireMissionDto.getWeaponType();
        Long safeSplinterDistance = fireMissionDto.getSafeSplinterDistance();
        // DTO enums are mapped by their toString text, which must match a value the domain enum's
        // fromValue accepts. Text with no match is left to fromValue to handle.
        FireMissionState state = fireMissionDto.getState() != null ?
                FireMissionState.fromValue(fireMissionDto.getState().toString()) : null;
        TrajectoryType trajectory = fireMissionDto.getTrajectory() != null ?
                TrajectoryType.fromValue(fireMissionDto.getTrajectory().toString()) : null;
        FireMissionRejectReason rejectReason = fireMissionDto.getRejectReason() != null ?
                FireMissionRejectReason.fromValue(fireMissionDto.getRejectReason().toString()) : null;
        Long priority = fireMissionDto.getPriority();
        Long numberOfGuns = fireMissionDto.getNumberOfGuns();
        boolean mixedFire = fireMissionDto.getMixedFire();

        // This runs without a null guard, so a missing method of control is passed to the helper
        // as is.
        MethodOfControl methodOfControl = convertMethodOfControlToDcs(fireMissionDto.getMethodOfControl());
        PreparedStates preparationRequirement = fireMissionDto.getPreparationRequirement() != null ?
                PreparedStates.fromValue(fireMissionDto.getPreparationRequirement().toString()) : null;
        boolean isPlanned = fireMissionDto.getIsPlanned();
        boolean isPartOfPlan = fireMissionDto.getIsPartOfPlan();
        Double forwardObserverDirection = fireMissionDto.getForwardObserverDirection();
        Long forwardObserverDistance = fireMissionDto.getForwardObserverDistance();
        Long fmResponsible = fireMissionDto.getFmResponsible();
        // An extension object exists only when a responsible track id is given, and its other two
        // arguments are null. The reverse mapping reads back only the track id.
        FireMissionExtensionPoint1 extension = fireMissionDto.getFmResponsibleTrackId() != null ?
                new FireMissionExtensionPoint1(convertUUIDToId(fireMissionDto.getFmResponsibleTrackId()),
                null, null) : null;
        Long detonationHeight = fireMissionDto.getDetonationHeight();
        // The forward observer ammo conversions take null input unchecked. The gun ammo
        // conversions below are guarded and produce null themselves.
        FoAmmoFields firstAmmoFromFO = convertAmmoFromFoToDcs(fireMissionDto.getFirstAmmoFromFO());
        FoAmmoFields secondAmmoFromFO = convertAmmoFromFoToDcs(fireMissionDto.getSecondAmmoFromFO());
        GunAmmoFields firstAmmoToGun = fireMissionDto.getFirstAmmoToGun() != null ?
                convertAmmoToGunToDcs(fireMissionDto.getFirstAmmoToGun()) : null;
        GunAmmoFields secondAmmoToGun = fireMissionDto.getSecondAmmoToGun() != null ?
                convertAmmoToGunToDcs(fireMissionDto.getSecondAmmoToGun()) : null;
        // The DTO's gun fire mission list must be non-null, because the helper streams it
        // directly.
        List<GunFireMission> gunFireMissions = convertGunFireMissionsToDcs(fireMissionDto.getGunFireMissions());
        AscaStatus ascaStatus = fireMissionDto.getAscaStatus() != null ?
                AscaStatus.fromValue(fireMissionDto.getAscaStatus().toString()) : null;
        boolean dangerClose = fireMissionDto.getDangerClose();
        CoFState clearanceOfFire = fireMissionDto.getClearanceOfFire() != null ?
                CoFState.fromValue(fireMissionDto.getClearanceOfFire().toString()) : null;
        DistributionType distribution = fireMissionDto.getDistribution() != null ?
                DistributionType.fromValue(fireMissionDto.getDistribution().toString()) : null;


        // Arguments follow the constructor's parameter order, not the order the locals were read
        // in. Several neighbouring parameters share types (Long, boolean), so a swapped argument
        // still compiles. Check each position against the constructor when editing.
        return new FireMission(id, sequenceNumberPrefix, sequenceNumber, lastModified, lastModifiedBy,
                forwardObserver, jointFireCell, target, gunFireMissions, state, forwardObserverDirection,
                forwardObserverDistance, trajectory, approver, mixedFire, distribution, methodOfControl,
                adjustBeforeFireForEffect, isPlanned, clearanceOfFire, numberOfGuns, preparationRequirement,
                comment, priority, dangerClose, detonationHeight, rejectReason, fireCount, fmResponsible,
                firstAmmoToGun, secondAmmoToGun, firstAmmoFromFO, secondAmmoFromFO, weaponType, ascaStatus,
                isPartOfPlan, safeSplinterDistance, customAttributes, null, extension);
    }

    /**
     * Overwrites each field it sets on the given DTO, mirroring convertFireMissionToDcs. DTO
     * fields not named here keep whatever value they already had. The fire mission, and its gun
     * fire mission list, must be non-null.
     */
    public static void setFireMissionValuesOnDto(FireMission fireMission, FireMissionDto fireMissionDto) {
        // Converts a non-null Id to UUID with SymbolUtils; a missing id stays null.
        fireMissionDto.setId(fireMission.getId() != null ? convertToUUID(fireMission.getId()) : null);
        fireMissionDto.setSequenceNumberPrefix(fireMission.getSequenceNumberPrefix());
        fireMissionDto.setSequenceNumber(fireMission.getSequenceNumber());
        fireMissionDto.setLastModified(getDateTime(fireMission.getLastModified()));
        fireMissionDto.setLastModifiedBy(fireMission.getLastModifiedBy());
        fireMissionDto.setForwardObserver(fireMission.getForwardObserver());
        fireMissionDto.setJointFireCell(fireMission.getJointFireCell());
        fireMissionDto.setTarget(fireMission.getTarget() != null ?
                TargetConverter.convertTargetToDto(fireMission.getTarget()) : null);
        // Custom attributes are passed without a null check, so convertCustomAttributesToDto
        // decides what a null becomes.
        fireMissionDto.setCustomAttributes(convertCustomAttributesToDto(fireMission.getCustomAttributes()));

        fireMissionDto.setFireCount(fireMission.getFireCount());
        fireMissionDto.setAdjustBeforeFireForEffect(fireMission.isAdjustBeforeFireForEffect());
        fireMissionDto.setApprover(fireMission.getApprover());
        fireMissionDto.setComment(fireMission.getComment());
        fireMissionDto.setWeaponType(fireMission.getWeaponType());
        fireMissionDto.setSafeSplinterDistance(fireMission.getSafeSplinterDistance());

        // In this direction enums are matched through the domain enum's value() and the DTO enum's
        // fromValue. The reverse direction uses the DTO enum's toString. Both texts must agree for
        // a round trip to give the same constant.
        fireMissionDto.setState(fireMission.getState() != null ?
                FireMissionStateDto.fromValue(fireMission.getState().value()) : null);
        fireMissionDto.setTrajectory(fireMission.getTrajectory() != null ?
                TrajectoryTypeDto.fromValue(fireMission.getTrajectory().value()) : null);
        fireMissionDto.setRejectReason(fireMission.getRejectReason() != null ?
                FireMissionRejectReasonDto.fromValue(fireMission.getRejectReason().value()) : null);


        fireMissionDto.setPriority(fireMission.getPriority());
        fireMissionDto.setNumberOfGuns(fireMission.getNumberOfGuns());
        fireMissionDto.setMixedFire(fireMission.isMixedFire());

        // Like custom attributes, the method of control goes to the helper unguarded, even when
        // null.
        fireMissionDto.setMethodOfControl(convertMethodOfControlToDto(fireMission.getMethodOfControl()));
        fireMissionDto.setPreparationRequirement(fireMission.getPreparationRequirement() != null ?
                PreparedStatesDto.fromValue(fireMission.getPreparationRequirement().value()) : null);
        fireMissionDto.setIsPlanned(fireMission.isIsPlanned());
        fireMissionDto.setIsPartOfPlan(fireMission.isIsPartOfPlan());
        fireMissionDto.setForwardObserverDirection(fireMission.getForwardObserverDirection());
        fireMissionDto.setForwardObserverDistance(fireMission.getForwardObserverDistance());
        fireMissionDto.setFmResponsible(fireMission.getFmResponsible());
        // Both the extension and its track id must be present; if either is missing, the DTO gets
        // a null track id.
        fireMissionDto.setFmResponsibleTrackId(fireMission.getExtension() != null &&
                fireMission.getExtension().getFmResponsibleTrackId() != null ?
                convertToUUID(fireMission.getExtension().getFmResponsibleTrackId()) : null);
        fireMissionDto.setDetonationHeight(fireMission.getDetonationHeight());
        // Forward observer ammo goes to the helper even when null. Gun ammo below is converted
        // only when present.
        fireMissionDto.setFirstAmmoFromFO(convertAmmoFromFoToDto( fireMission.getFirstAmmoFromFO()));
        fireMissionDto.setSecondAmmoFromFO(convertAmmoFromFoToDto( fireMission.getSecondAmmoFromFO()));
        fireMissionDto.setFirstAmmoToGun(fireMission.getFirstAmmoToGun() != null ?
                convertAmmoToGunToDto( fireMission.getFirstAmmoToGun()) : null);
        fireMissionDto.setSecondAmmoToGun(fireMission.getSecondAmmoToGun() != null ?
                convertAmmoToGunToDto( fireMission.getSecondAmmoToGun()) : null);
        // Throws NullPointerException if the domain fire mission's gun fire mission list is null.
        fireMissionDto.setGunFireMissions(convertGunFireMissionsToDto(fireMission.getGunFireMissions()));
        fireMissionDto.setAscaStatus(fireMission.getAscaStatus() != null ?
                AscaStatusDto.fromValue(fireMission.getAscaStatus().value()) : null);
        fireMissionDto.setDangerClose(fireMission.isDangerClose());
        fireMissionDto.setClearanceOfFire(fireMission.getClearanceOfFire() != null ?
                CoFStateDto.fromValue(fireMission.getClearanceOfFire().value()) : null);
        fireMissionDto.setDistribution(fireMission.getDistribution() != null ?
                DistributionTypeDto.fromValue(fireMission.getDistribution().value()) : null);
    }

    /**
     * Converts each gun fire mission through FsModelConverter into a new list, keeping the input
     * order. An empty input gives an empty list; a null input throws NullPointerException.
     */
    private static List<GunFireMissionDto> convertGunFireMissionsToDto(List<GunFireMission> gunFireMissions) {
        return gunFireMissions.stream().map(FsModelConverter::convertGunFireMissionToDto).collect(Collectors.toList());
    }

    /**
     * The reverse of convertGunFireMissionsToDto: it keeps element order and returns a new list.
     * It needs a non-null DTO list.
     */
    private static List<GunFireMission> convertGunFireMissionsToDcs(List<GunFireMissionDto> gunFireMissionsDto) {
        return gunFireMissionsDto.stream().map(FsModelConverter::convertGunFireMissionToDcs).collect(Collectors.toList());
    }
}
