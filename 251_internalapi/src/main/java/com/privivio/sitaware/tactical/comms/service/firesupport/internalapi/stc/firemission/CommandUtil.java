package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AscaStatus;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.CoFState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.DegreeOfProtection;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.DistributionType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionRejectReason;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FoAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.JointFireCell;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.JointFireCellExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MessageToObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MethodOfControl;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.PreparedStates;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RecordedTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetShape;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetSubType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TrajectoryType;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.Command;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireMissionField;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FmCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.GfmCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandUtils;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.AddGfm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.AssignJfcOwnership;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.GunResume;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.Move;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.RejectFm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.RemoveGfm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.Repeat;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.RequestOwnership;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.UpdateFmCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.BeingPreparedCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.CeaseLoadingCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.CheckFireCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.ClearToAdjust;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.ClearToFireCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.EOM;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.Execute;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.FfeCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.InitFmCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.MoveAdjustShot;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.MoveAndCTF;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.MoveAndFFE;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fp.DiscardFirePlan;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fp.RequestFpOwnership;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.ReportMTO;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.UpdateGfmFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.AcceptGfm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.PreparationReady;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReadyAdj;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReadyFfe;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.RejectGfm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportAdjustShotFired;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportCannotComply;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportCeaseLoading;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportCheckFire;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportEOM;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportFfeShotFired;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportInit;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportReadyToResume;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportRoundsComplete;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportSuspend;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.params.AdjustmentParams;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.params.UpdateFmValues;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Utility class for commands to facilitate comparing the fields of fire missions.
 */
public class CommandUtil {

    private CommandUtil() {
        //Utility class
    }

    /**
     * Verify if The fire missions has the expected state
     *
     * @param fireMission        The fire mission to verify
     * @param expectedFmState    The expected state of the fire mission
     * @return                   true if the fire mission has the expected state, false otherwise
     */
    public static boolean verifyFmState(FireMission fireMission, FireMissionState expectedFmState) {
        // expectedFmState must be non-null. A fire mission with a null state never matches.
        return expectedFmState.equals(fireMission.getState());
    }

    /**
     * Verify if The fire mission has the expected fire count
     * @param fireMission         The fire mission to verify
     * @param expectedFiredCount  The expected fire count for the fire mission
     * @return                    true if the fire mission has the expected fire count, false otherwise
     */
    public static boolean verifyFireCount(FireMission fireMission, Long expectedFiredCount) {
        // expectedFiredCount must be non-null. A fire mission with a null fire count never
        // matches.
        return expectedFiredCount.equals(fireMission.getFireCount());
    }

    /**
     * Verify that the target locations match.
     *
     * @param fireMission    the fire mission to verify the target location in
     * @param targetLocation the expected target location of the fire mission
     * @return true if they match, false otherwise
     */
    public static boolean verifyTargetLocation(FireMission fireMission, Point targetLocation) {
        // A null expected location matches a fire mission with no target, or a target whose
        // location is null. A non-null expected location never matches a missing target.
        RecordedTarget target = fireMission.getTarget();
        if (targetLocation == null) {
            if (target == null) {
                return true;
            } else {
                return target.getTargetLocation() == null;
            }
        } else if (target == null) {
            return false;
        } else {
            return targetLocation.equals(target.getTargetLocation());
        }
    }

    /**
     * Finds the gun fire mission for a gun id and track id of a gun fire mission in a fire mission
     *
     * @param fireMission The fire mission containing the gun fire missions
     * @param gfmCommand  A command that may duplicate the contents of a {@link GunFireMission}
     *
     * @return            the gun fire mission for the gun id and track id
     */
    public static GunFireMission getGfmFromFm(FireMission fireMission, GfmCommand gfmCommand) {
        Id gfmCommandTrackId = gfmCommand.getGunTrackId();
        GunId gfmCommandGunId = gfmCommand.getGunId();
        return getGfmFromFm(fireMission, gfmCommandTrackId, gfmCommandGunId);
    }

    /**
     * Finds the gun fire mission for a gun id and track id of a gun fire mission in a fire mission
     *
     * @param fireMission The fire mission containing the gun fire missions
     * @param gfmCommand  The gun fire mission command
     * @return            the gun fire mission for the gun id and track id
     */
    public static GunFireMission getGfmFromFm(FireMission fireMission, GunFireMission gfmCommand) {
        Id gfmCommandTrackId = gfmCommand.getExtension() == null ? null : gfmCommand.getExtension().getTrackId();
        GunId gfmCommandGunId = gfmCommand.getGunId();
        return getGfmFromFm(fireMission, gfmCommandTrackId, gfmCommandGunId);
    }

    /**
     * Finds the gun fire mission for a gun id and track id of a gun fire mission in a fire mission
     *
     * @param fireMission   The fire mission containing the gun fire missions
     * @param gunTrackId    the track id
     * @param gunId         the gun id
     *
     * @return              the gun fire mission for the gun id and track id
     */
    public static GunFireMission getGfmFromFm(FireMission fireMission, Id gunTrackId, GunId gunId) {
        // A given track id decides the match alone: the gun id is ignored, missions without an
        // extension are skipped, and nothing falls back to the gun id when no track id matches.
        // The first match is returned, or null.
        if (gunTrackId != null) {
            for (GunFireMission gunFireMission : fireMission.getGunFireMissions()) {
                GunFireMissionExtensionPoint1 extension = gunFireMission.getExtension();
                if (extension != null && gunTrackId.equals(extension.getTrackId())) {
                    return gunFireMission;
                }
            }
        } else if (gunId != null) {
            //Try to look for a gun fire mission that does not have a track id
            for (GunFireMission gunFireMission : fireMission.getGunFireMissions()) {
                if (gunId.equals(gunFireMission.getGunId())) {
                    return gunFireMission;
                }
            }
        }
        return null;
    }

    /**
     * Verify that two values are the same or null.
     *
     * @param val1 the first value
     * @param val2 the second value
     * @return true if they are the same or if both are null, false otherwise
     */
    public static <T> boolean nullsOrEquals(T val1, T val2) {
        // Two nulls count as equal. The result relies on val1's equals, so it stays symmetric only
        // when that equals is symmetric.
        if (val1 == null) {
            return (val2 == null);
        } else {
            return (val1.equals(val2));
        }
    }

    /**
     * Verify that two values are the same, but at least the first value is not null.
     *
     * @param val1 the first value
     * @param val2 the second value
     * @return true if they are the same and the first value is not null, false otherwise
     */
    public static <T> boolean equalsAndNotNull(T val1, T val2) {
        // Unlike nullsOrEquals, two nulls give false.
        if (val1 == null) {
            return false;
        } else {
            return val1.equals(val2);
        }
    }

    /**
     * Removes a state from all gun fire missions in a fire mission
     *
     * @param fm             The fire mission for the gun fire missions
     * @param stateToReplace The state to replace
     * @param replaceState   The state to replace with
     * @param originator     The originator for the fire mission
     */
    public static void removeGunsState(FireMission fm, GunFireMissionState stateToReplace, GunFireMissionState replaceState, String originator) {
        for (GunFireMission gfm : fm.getGunFireMissions()) {
            removeGunState(gfm, stateToReplace, replaceState, originator);
        }
    }

    /**
     * Resets the MTOs of all gun fire missions on a fire mission to empty ones
     * @param fm The fire mission to remove MTOs from
     */
    public static void clearMtos(FireMission fm) {
        for(GunFireMission gunFireMission: fm.getGunFireMissions()) {
            // Only existing messages are reset to an empty MessageToObserver. A null message stays
            // null.
            if(gunFireMission.getMessageToObserver() != null) {
                gunFireMission.setMessageToObserver(new MessageToObserver());
            }
        }
    }

    /**
     * Removes a state from a specific gun fire mission
     *
     * @param gfm            The gun fire mission
     * @param stateToReplace The state to replace
     * @param replaceState   The state to replace with
     * @param originator     The originator
     */
    public static void removeGunState(GunFireMission gfm, GunFireMissionState stateToReplace, GunFireMissionState replaceState, String originator) {
        // A null gun fire mission or a null current state is left alone. Otherwise stateToReplace
        // must be non-null. lastModifiedBy changes only when the state is replaced, and
        // lastModified is not touched.
        if (gfm == null || gfm.getState() == null) {
            //Do not try to remove any state
        } else if (stateToReplace.equals(gfm.getState())) {
            gfm.setState(replaceState);
            gfm.setLastModifiedBy(originator);
        }
    }

    /**
     * Updates the last modified of a fire mission to now or a newer timestamp
     *
     * @param fm The fire mission
     */
    public static void updateLastModified(FireMission fm) {
        fm.setLastModified(FireServiceUtil.getNowOrNewerTimeStamp(fm));
    }

    /**
     * Updates the last modified of a gun fire mission to now or a newer timestamp
     *
     * @param gfm The gun fire mission
     */
    public static void updateLastModified(GunFireMission gfm) {
        gfm.setLastModified(FireServiceUtil.getNowOrNewerTimeStamp(gfm));
    }

    /**
     * Gets the value of a field from a FireMission.
     * Target altitude is a special value and will get the altitude from the target location.
     *
     * @param field  the target field to get the value of
     * @param fm     the fire mission to get the value from
     * @return       the value of the field in the fire mission
     */
    public static Object getValueFromFM(FireMissionField field, FireMission fm) {
        // Target fields return null when the target is missing, so a missing target and a target
        // whose field is null compare as equal under nullsOrEquals. Fields not listed return null
        // and so never show up as differing.
        switch (field) {
            case id:
                return fm.getId();
            case sequenceNumberPrefix:
                return fm.getSequenceNumberPrefix();
            case sequenceNumber:
                return fm.getSequenceNumber();
            case lastModified:
                return fm.getLastModified();
            case lastModifiedBy:
                return fm.getLastModifiedBy();
            case forwardObserver:
                return fm.getForwardObserver();
            case jointFireCell:
                return fm.getJointFireCell();
            case targetId:
                if (fm.getTarget() == null) return null;
                return fm.getTarget().getId();
            case targetShape:
                if (fm.getTarget() == null) return null;
                return fm.getTarget().getTargetShape();
            case targetLength:
                if (fm.getTarget() == null) return null;
                return fm.getTarget().getTargetLength();
            case targetWidth:
                if (fm.getTarget() == null) return null;
                return fm.getTarget().getTargetWidth();
            case targetAzimuth:
                if (fm.getTarget() == null) return null;
                return fm.getTarget().getAzimuth();
            case targetAccuracy:
                if (fm.getTarget() == null) return null;
                return fm.getTarget().getAccuracy();
            case targetType:
                if (fm.getTarget() == null) return null;
                return fm.getTarget().getType();
            case targetSubType:
                if (fm.getTarget() == null) return null;
                return fm.getTarget().getSubtype();
            case targetDegreeOfProtection:
                if (fm.getTarget() == null) return null;
                return fm.getTarget().getDegreeOfProtection();
            case targetDescription:
                if (fm.getTarget() == null) return null;
                return fm.getTarget().getDescription();
            case state:
                return fm.getState();
            case forwardObserverDirection:
                return fm.getForwardObserverDirection();
            case forwardObserverDistance:
                return fm.getForwardObserverDistance();
            case trajectory:
                return fm.getTrajectory();
            case approver:
                return fm.getApprover();
            case mixedFire:
                return fm.isMixedFire();
            case distribution:
                return fm.getDistribution();
            case methodOfControl:
                return fm.getMethodOfControl();
            case adjustBeforeFireForEffect:
                return fm.isAdjustBeforeFireForEffect();
            case isPlanned:
                return fm.isIsPlanned();
            case clearanceOfFire:
                return fm.getClearanceOfFire();
            case numberOfGuns:
                return fm.getNumberOfGuns();
            case preparationRequirement:
                return fm.getPreparationRequirement();
            case comment:
                return fm.getComment();
            case priority:
                return fm.getPriority();
            case dangerClose:
                return fm.isDangerClose();
            case detonationHeight:
                return fm.getDetonationHeight();
            case rejectReason:
                return fm.getRejectReason();
            case fireCount:
                return fm.getFireCount();
            case fmResponsible:
                return fm.getFmResponsible();
            case firstAmmoToGun:
                return fm.getFirstAmmoToGun();
            case secondAmmoToGun:
                return fm.getSecondAmmoToGun();
            case firstFoAmmoFields:
                return fm.getFirstAmmoFromFO();
            case secondFoAmmoFields:
                return fm.getSecondAmmoFromFO();
            case weaponType:
                return fm.getWeaponType();
            case ascaStatus:
                return fm.getAscaStatus();
            case safeSplinterDistance:
                return fm.getSafeSplinterDistance();
            case customAttributes:
                return fm.getCustomAttributes();
            // Returns the plain altitude value rather than the Altitude object, to match the
            // Double that setValueInFM expects for this field.
            case targetAltitude:
                if (fm.getTarget() == null) return null;
                Point location = fm.getTarget().getTargetLocation();
                if (location == null || location.getAltitude() == null) {
                    return null;
                } else {
                    return location.getAltitude().getValue();
                }
            default:
                return null;
        }
    }

    /**
     * Sets the value of a field in a FireMission.
     * Target altitude is a special value and will set the altitude value in the target location.
     *
     * @param fm    the FireMission to set the value in
     * @param field the target field to set the value in
     * @param obj   The value to set
     */
    public static void setValueInFM(FireMission fm, FireMissionField field, Object obj) {


        // obj must have the exact type of the field's setter, or the cast throws
        // ClassCastException. Values from getValueFromFM for the same field can be passed back
        // unchanged. Fields not listed are ignored silently.
        switch (field) {
            case id:
                fm.setId((Id) obj);
                break;
            case sequenceNumberPrefix:
                fm.setSequenceNumberPrefix((String) obj);
                break;
            case sequenceNumber:
                fm.setSequenceNumber((Integer) obj);
                break;
            case lastModified:
                fm.setLastModified((Long) obj);
                break;
            case lastModifiedBy:
                fm.setLastModifiedBy((String) obj);
                break;
            case forwardObserver:
                fm.setForwardObserver((String) obj);
                break;
            case jointFireCell:
                fm.setJointFireCell((String) obj);
                break;
            // Every target field creates an empty RecordedTarget first, so setting even a null
            // value leaves the fire mission with a non-null target.
            case targetId:
                ensureTargetIsNotNull(fm);
                fm.getTarget().setId((Id) obj);
                break;
            case targetShape:
                ensureTargetIsNotNull(fm);
                fm.getTarget().setTargetShape((TargetShape) obj);
                break;
            case targetLength:
                ensureTargetIsNotNull(fm);
                fm.getTarget().setTargetLength((Long) obj);
                break;
            case targetWidth:
                ensureTargetIsNotNull(fm);
                fm.getTarget().setTargetWidth((Long) obj);
                break;
            case targetAzimuth:
                ensureTargetIsNotNull(fm);
                fm.getTarget().setAzimuth((Double) obj);
                break;
            case targetAccuracy:
                ensureTargetIsNotNull(fm);
                fm.getTarget().setAccuracy((Long) obj);
                break;
            case targetType:
                ensureTargetIsNotNull(fm);
                fm.getTarget().setType((TargetType) obj);
                break;
            case targetSubType:
                ensureTargetIsNotNull(fm);
                fm.getTarget().setSubtype((TargetSubType) obj);
                break;
            case targetDegreeOfProtection:
                ensureTargetIsNotNull(fm);
                fm.getTarget().setDegreeOfProtection((DegreeOfProtection) obj);
                break;
            case targetDescription:
                ensureTargetIsNotNull(fm);
                fm.getTarget().setDescription((String) obj);
                break;
            case state:
                fm.setState((FireMissionState) obj);
                break;
            case forwardObserverDirection:
                fm.setForwardObserverDirection((Double) obj);
                break;
            case forwardObserverDistance:
                fm.setForwardObserverDistance((Long) obj);
                break;
            case trajectory:
                fm.setTrajectory((TrajectoryType) obj);
                break;
            case approver:
                fm.setApprover((String) obj);
                break;
            case mixedFire:
                fm.setMixedFire((Boolean) obj);
                break;
            case distribution:
                fm.setDistribution((DistributionType) obj);
                break;
            case methodOfControl:
                fm.setMethodOfControl((MethodOfControl) obj);
                break;
            case adjustBeforeFireForEffect:
                fm.setAdjustBeforeFireForEffect((Boolean) obj);
                break;
            case isPlanned:
                fm.setIsPlanned((Boolean) obj);
                break;
            case clearanceOfFire:
                fm.setClearanceOfFire((CoFState) obj);
                break;
            case numberOfGuns:
                fm.setNumberOfGuns((Long) obj);
                break;
            case preparationRequirement:
                fm.setPreparationRequirement((PreparedStates) obj);
                break;
            case comment:
                fm.setComment((String) obj);
                break;
            case priority:
                fm.setPriority((Long) obj);
                break;
            case dangerClose:
                fm.setDangerClose((Boolean) obj);
                break;
            case detonationHeight:
                fm.setDetonationHeight((Long) obj);
                break;
            case rejectReason:
                fm.setRejectReason((FireMissionRejectReason) obj);
                break;
            case fireCount:
                fm.setFireCount((Long) obj);
                break;
            case fmResponsible:
                fm.setFmResponsible((Long) obj);
                break;
            case firstAmmoToGun:
                fm.setFirstAmmoToGun((GunAmmoFields) obj);
                break;
            case secondAmmoToGun:
                fm.setSecondAmmoToGun((GunAmmoFields) obj);
                break;
            case firstFoAmmoFields:
                fm.setFirstAmmoFromFO((FoAmmoFields) obj);
                break;
            case secondFoAmmoFields:
                fm.setSecondAmmoFromFO((FoAmmoFields) obj);
                break;
            case weaponType:
                fm.setWeaponType((Long) obj);
                break;
            case ascaStatus:
                fm.setAscaStatus((AscaStatus) obj);
                break;
            case safeSplinterDistance:
                fm.setSafeSplinterDistance((Long) obj);
                break;
            case customAttributes:
                fm.setCustomAttributes((ArrayOfCustomAttributes) obj);
                break;
            // The target and its location are created even when obj is null. A null value removes
            // the Altitude object rather than leaving an Altitude with no value. A non-null value
            // must be a Double, the same type getValueFromFM returns for this field.
            case targetAltitude:
                ensureTargetIsNotNull(fm);
                ensureLocationIsNotNull(fm.getTarget());
                if (obj != null) {
                    ensureAltitudeIsNotNull(fm.getTarget().getTargetLocation());
                    fm.getTarget().getTargetLocation().getAltitude().setValue((Double) obj);
                } else {
                    fm.getTarget().getTargetLocation().setAltitude(null);
                }
                break;
            default:
        }
    }

    private static void ensureTargetIsNotNull(FireMission fm) {
        if (fm.getTarget() == null) {
            fm.setTarget(new RecordedTarget());
        }
    }

    private static void ensureLocationIsNotNull(RecordedTarget target) {
        if (target.getTargetLocation() == null) {
            target.setTargetLocation(new Point());
        }
    }

    private static void ensureAltitudeIsNotNull(Point targetLocation) {
        if (targetLocation.getAltitude() == null) {
            targetLocation.setAltitude(new Altitude());
        }
    }

    /**
     * Compares two fire missions various fields and returns a list over the fields that differs
     * @param newFm       The new fire mission
     * @param existingFm  The existing fire mission
     * @return            A list over fields that are used in the UpdateFmCommand
     */
    public static List<FireMissionField> getUpdateFmFieldsThatDiffer(FireMission newFm, FireMission existingFm) {
        // Only the fields in UpdateFmCommand.getUpdateFields() are compared, and the result keeps
        // that list's order. An empty list means no update field differs.
        List<FireMissionField> fireMissionFields = new LinkedList<>();
        List<FireMissionField> fmFields = UpdateFmCommand.getUpdateFields();
        for (FireMissionField field : fmFields) {
            if (!nullsOrEquals(CommandUtil.getValueFromFM(field, newFm), CommandUtil.getValueFromFM(field, existingFm))) {
                fireMissionFields.add(field);
            }
        }
        return fireMissionFields;
    }

    /**
     * Creates a move command based on the request parameters, the originator of the command and the existing
     * fire mission
     *
     * @param params      The fire request parameters
     * @param originator  The originator for the move command
     * @param existingFm  The existing fire mission to move
     * @return            A move command
     */
    public static Move createMoveCommand(FireMission params, String originator, FireMission existingFm) {
        // The new parameters go first and the existing fire mission second. The last argument is
        // false here, while getJfcCommandIfFmMoved passes true.
        return new Move(params, existingFm, originator, false);
    }

    /**
     * Removes a gun fire mission from a fire mission using a gun id and a track id
     *
     * @param fm         The fire mission
     * @param gunId      The gun id of the gun fire mission to remove
     * @param gunTrackId The track id of the gun fire mission to remove
     */
    public static void removeGfm(FireMission fm, GunId gunId, Id gunTrackId) {
        // Only the first gun fire mission that matches is removed. When gunTrackId is null, gunId
        // must be non-null. A gun fire mission whose track id differs is never removed by gun id.
        Iterator<GunFireMission> iterator = fm.getGunFireMissions().iterator();
        if (gunTrackId != null) {
            while (iterator.hasNext()) {
                if (gunTrackId.equals(FireServiceUtil.getTrackId(iterator.next()))) {
                    iterator.remove();
                    return;
                }
            }
        } else {
            //Try to look for a gun fire mission that does not have a track id
            while (iterator.hasNext()) {
                if (gunId.equals(iterator.next().getGunId())) {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * Compares two fire missions to see if the have been moved.
     *
     * @param newFm      The first fire mission to compare
     * @param existingFm The second fire mission to compare
     * @return           true if the fire missions have been moved, false otherwise
     */
    public static boolean hasFmBeenMoved(FireMission newFm, FireMission existingFm) {
        RecordedTarget newTarget = newFm.getTarget();
        RecordedTarget existingTarget = existingFm.getTarget();
        // Both fire missions must have a target, and each target must have a non-null location and
        // shape, or this throws NullPointerException. Length, width and azimuth may be null, and
        // null on both sides counts as unchanged.
        return !newTarget.getTargetLocation().equals(existingTarget.getTargetLocation()) ||
                !newTarget.getTargetShape().equals(existingTarget.getTargetShape()) ||
                !nullsOrEquals(newTarget.getTargetLength(), existingTarget.getTargetLength()) ||
                !nullsOrEquals(newTarget.getTargetWidth(), existingTarget.getTargetWidth()) ||
                !nullsOrEquals(newTarget.getAzimuth(), existingTarget.getAzimuth());
    }

    /**
     * Compares two fire missions and returns a move command for each kind of move that has been applied.
     *
     * @param existingFm The existing fire mission
     * @param newFm      The new fire mission
     * @param originator The originator of the change
     * @return           A list of commands that describes the moves
     */
    public static List<FmCommand> getJfcCommandIfFmMoved(FireMission existingFm, FireMission newFm, String originator) {
        // Each move kind is checked on its own, so one edit can produce several commands, always
        // in this order: MoveAndFFE, MoveAndCTF, MoveAdjustShot, Move. An empty list means no move
        // applied.
        ArrayList<FmCommand> fmCommands = new ArrayList<>();
        if (MoveAndFFE.hasBeenApplied(existingFm, newFm)) {
            fmCommands.add(new MoveAndFFE(newFm, existingFm, originator, true));
        }
        if (MoveAndCTF.hasBeenApplied(existingFm, newFm)) {
            fmCommands.add(new MoveAndCTF(newFm, existingFm, originator, true));
        }
        if (MoveAdjustShot.hasBeenApplied(existingFm, newFm)) {
            fmCommands.add(new MoveAdjustShot(newFm, existingFm, originator, true));
        }
        if (Move.hasBeenApplied(existingFm, newFm)) {
            fmCommands.add(new Move(newFm, existingFm, originator, true));
        }
        return fmCommands;
    }

    /**
     * Checks if a fire mission has had it's state changed to a specific state
     *
     * @param oldFm The existing fire mission
     * @param newFm The new fire mission which must have a state change
     * @param targetState The state to check if the change occurred on
     *
     * @return returns true if the state of the new fire mission is the same as the target state, and the old fire mission wasn't in the target state
     */
    public static boolean hasStateChangedTo(FireMission oldFm, FireMission newFm, FireMissionState targetState) {
        // A null old state counts as not being in the target state, so null to targetState is a
        // change. targetState must be non-null.
        return (!targetState.equals(oldFm.getState()) && targetState.equals(newFm.getState()));
    }

    /**
     * Finds gun fire missions that have been added or removed from a fire mission
     *
     * @param existingFm    The first fire mission to compare
     * @param newFm         The second fire mission to compare
     * @param originator    The originator for the comparison
     *
     * @return              A list of {@link AddGfm} and {@link RemoveGfm} commands
     */
    public static List<FmCommand> getAddRemoveGfmCommands(FireMission existingFm, FireMission newFm, String originator) {
        List<FmCommand> commands = new ArrayList<>();
        List<GunFireMission> addedGfms = getAdditionalGfms(existingFm, newFm);
        List<GunFireMission> removedGfms = getAdditionalGfms(newFm, existingFm);

        for (GunFireMission gfmAdded : addedGfms) {
            commands.add(new AddGfm(existingFm, gfmAdded, originator));
        }

        for (GunFireMission gfmToRemove : removedGfms) {
            commands.add(new RemoveGfm(existingFm, gfmToRemove, originator));
        }

        return commands;
    }

    /**
     * Returns the gun fire missions of newFm that have no counterpart in base. Called both ways,
     * it yields the added missions and the removed ones. Unlike getIntersectionOfGfms, a mission
     * with a track id never matches one without, and gun ids are compared only when neither has a
     * track id. Those gun ids must then be non-null. The cost grows with the product of the two
     * list sizes.
     */
    private static List<GunFireMission> getAdditionalGfms(FireMission base, FireMission newFm) {
        List<GunFireMission> gfmList = new ArrayList<>();
        for (GunFireMission gfmNew : newFm.getGunFireMissions()) {
            boolean found = false;
            for (GunFireMission gfmBase : base.getGunFireMissions()) {// Same gfm if track ids match, or if neither has a track id and gun ids match
                Id gfmNewTrackId = FireServiceUtil.getTrackId(gfmNew);
                Id gfmBaseTrackId = FireServiceUtil.getTrackId(gfmBase);
                boolean bothHaveTrackId = gfmNewTrackId != null && gfmBaseTrackId != null;
                boolean bothHaveNoTrackId = gfmNewTrackId == null && gfmBaseTrackId == null;
                boolean isSameBasedOnTrackId = bothHaveTrackId && gfmNewTrackId.equals(gfmBaseTrackId);
                boolean isSameBasedOnFftId = bothHaveNoTrackId && gfmNew.getGunId().equals(gfmBase.getGunId());
                if (isSameBasedOnTrackId || isSameBasedOnFftId) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                gfmList.add(gfmNew);
            }
        }
        return gfmList;
    }

    /**
     * Compares the state of the gfms on two fire missions and returns a GunResume
     * if the state has changed from/to READY_TO_RESUME or SUSPENDED_TEMPORARILY.
     *
     * @param existingFm The existing fire mission
     * @param newFm      The new fire mission
     * @param originator    The originator for the command
     * @return           A list with GunResume command
     */
    public static List<FmCommand> getGunResumedCommands(FireMission existingFm, FireMission newFm, String originator) {
        List<FmCommand> commands = new ArrayList<>();
        // existingFm goes first, so each entry's key is the existing gun fire mission and its
        // value the new one. The GunResume commands below take the gun id and track id from the
        // new one.
        List<Map.Entry<GunFireMission, GunFireMission>> gfms = getIntersectionOfGfms(existingFm, newFm);
        for (Map.Entry<GunFireMission, GunFireMission> gfmPair : gfms) {
            // A resume is reported when a gun leaves READY_TO_RESUME for anything but
            // SUSPENDED_TEMPORARILY, or leaves SUSPENDED_TEMPORARILY for anything but
            // READY_TO_RESUME. Moving directly between the two yields no command, and neither does
            // staying in the same state.
            if (hasGfmStateChangedFrom(gfmPair.getKey(), gfmPair.getValue(), GunFireMissionState.READY_TO_RESUME) &&
                    !hasGfmStateChangedTo(gfmPair.getKey(), gfmPair.getValue(), GunFireMissionState.SUSPENDED_TEMPORARILY)) {
                commands.add(new GunResume(existingFm, originator, gfmPair.getValue().getGunId(), FireServiceUtil.getTrackId(gfmPair.getValue())));
            } else if (hasGfmStateChangedFrom(gfmPair.getKey(), gfmPair.getValue(), GunFireMissionState.SUSPENDED_TEMPORARILY) &&
                    !hasGfmStateChangedTo(gfmPair.getKey(), gfmPair.getValue(), GunFireMissionState.READY_TO_RESUME)) {
                commands.add(new GunResume(existingFm, originator, gfmPair.getValue().getGunId(), FireServiceUtil.getTrackId(gfmPair.getValue())));
            }
        }
        return commands;
    }

    private static boolean hasGfmStateChangedTo(GunFireMission from, GunFireMission to, GunFireMissionState gfmState) {
        // True only when the state differs before and is gfmState after. A null earlier state
        // counts as different.
        return (!gfmState.equals(from.getState()) && gfmState.equals(to.getState()));
    }

    private static boolean hasGfmStateChangedFrom(GunFireMission from, GunFireMission to, GunFireMissionState gfmState) {
        // True only when the state is gfmState before and anything else after, including null.
        return (gfmState.equals(from.getState()) && !gfmState.equals(to.getState()));
    }

    /**
     * Pairs each gun fire mission of fm1 with matches in fm2; the key always comes from fm1 and
     * the value from fm2. A track id match does not stop the inner loop, so one fm1 entry can pair
     * with several fm2 entries, while a gun id match stops at the first. Whenever the track ids
     * are not equal, including when both are set but differ, the pair is made on equal gun ids.
     * Every gun fire mission in fm1 must have a non-null gun id.
     */
    private static List<Map.Entry<GunFireMission, GunFireMission>> getIntersectionOfGfms(FireMission fm1, FireMission fm2) {
        List<Map.Entry<GunFireMission, GunFireMission>> gfmList = new ArrayList<>();
        for (GunFireMission gfm1 : fm1.getGunFireMissions()) {
            for (GunFireMission gfm2 : fm2.getGunFireMissions()) {
                Id gfm1TrackId = FireServiceUtil.getTrackId(gfm1);
                Id gfm2TrackId = FireServiceUtil.getTrackId(gfm2);
                if (gfm1TrackId != null && gfm1TrackId.equals(gfm2TrackId)) {
                    gfmList.add(new AbstractMap.SimpleEntry<>(gfm1, gfm2));
                } else if (gfm1.getGunId().equals(gfm2.getGunId())) {
                    gfmList.add(new AbstractMap.SimpleEntry<>(gfm1, gfm2));
                    break;//Stop at the first match by gun id
                }
            }
        }
        return gfmList;
    }

    /**
     * Looks at two fire missions and creates a state change command based on the difference in their StoC state machines.
     *
     * @param existingFm The existing fire mission
     * @param newFm      The new fire mission to compare to
     * @param originator    The originator for the command
     * @return           A state change command that can be used to change the state of the existing fire
     * mission to the state of the new fire mission.
     */
    public static FmCommand getFmStateChangeCommand(FireMission existingFm, FireMission newFm, String originator) {
        // existingFm must have a non-null state. A null state on newFm makes the switch throw
        // NullPointerException. A state with no case returns null, the same result as no change.
        if (existingFm.getState().equals(newFm.getState())) {
            return null;
        }
        switch (newFm.getState()) {
            // Only this command is built from the new fire mission alone. RejectFm and
            // ClearToAdjust take both missions, and the others take only the existing one.
            case INITIALIZED:
                return new InitFmCommand(newFm, originator);
            case REJECTED:
                return new RejectFm(existingFm, newFm, originator);
            case BEING_PREPARED:
                return new BeingPreparedCommand(existingFm, originator);
            case CLEAR_TO_FIRE:
                return new ClearToFireCommand(existingFm, originator);
            case CLEAR_TO_ADJUST:
                return new ClearToAdjust(existingFm, newFm, originator);
            case FIRE_FOR_EFFECT:
                return new FfeCommand(existingFm, originator);
            case CEASE_LOADING:
                return new CeaseLoadingCommand(existingFm, originator);
            case CHECK_FIRE:
                return new CheckFireCommand(existingFm, originator);
            case END_OF_MISSION:
                return new EOM(existingFm, originator);
            default:
                return null;
        }
    }


    /**
     * Compares two fire missions and returns an updateFmCommand to change the first to have
     * the same value as the second over the fields that are allowed when assigning a JFC owner
     *
     * @param newFm       The new fire mission
     * @param existingFm  The existing fire mission
     * @param originator  The originator for the command
     * @return            The UpdateFmCommand that can change the first to have the same
     * value as the second
     */
    public static FmCommand getJfcUpdateFmCommand(FireMission newFm, FireMission existingFm, String originator) {
        // Returns null when no allowed field differs, so callers can tell that no update is
        // needed.
        UpdateFmValues values = new UpdateFmValues(newFm, existingFm, true);
        if (!values.getFields().isEmpty()) {
            return new UpdateFmCommand(existingFm, values, originator);
        }
        return null;
    }

    /**
     * Checks if the {@link FireMission} has been repeated, by checking if the fire count of the newFm is greater than that of the existingFm
     *
     * @param existingFm  The first fire mission
     * @param newFm       The second fire mission
     * @param originator  The originator for the command
     * @return            a repeat command if the fire count of newFm is greater than that of existingFm, otherwise {@code null}
     */
    public static FmCommand getRepeatCommand(FireMission existingFm, FireMission newFm, String originator) {
        // Both fire counts must be non-null, since the Long values are unboxed. Only an increase
        // gives a command. Equal counts or a lower new count return null.
        if (existingFm.getFireCount() < newFm.getFireCount()) {
            return new Repeat(existingFm, originator);
        }
        return null;
    }

    /**
     * Checks if the {@link FireMission} has been executed, by checking if the existingFm is planned and the newFm is not
     *
     * @param existingFm  The first fire mission
     * @param newFm       The second fire mission
     * @param originator  The originator for the command
     * @return            an execute command if newFm is not planned, and the existingFm is planned, otherwise {@code null}
     */
    public static FmCommand getExecuteCommand(FireMission existingFm, FireMission newFm, String originator) {
        // Only a change from planned to not planned gives a command. The reverse change returns
        // null.
        if (existingFm.isIsPlanned() && !newFm.isIsPlanned()) {
            return new Execute(existingFm, originator);
        }
        return null;
    }

    /**
     * Checks if jointFireCell of the existing fire mission is different from the jointFireCell of the new fire mission
     *
     * @param existingFm The existing fire mission
     * @param newFm      The new fire mission
     * @param originator The originator for the command
     * @return           The AssignJfcOwnership command that sets the jointFireCell field in the existing fire mission to the
     * jointFireCell value of the new fire mission, if the field differs, otherwise {@code null}.
     */
    public static FmCommand getJfcOwnershipChangeCommand(FireMission existingFm, FireMission newFm, String originator) {
        // A change from null to a value, or from a value to null, counts as a change. newFm must
        // then have a non-null fmResponsible. The extension is added only when newFm has a track
        // id.
        if (!nullsOrEquals(existingFm.getJointFireCell(), newFm.getJointFireCell())) {
            Id trackId = FireServiceUtil.getTrackId(newFm);
            return new AssignJfcOwnership(existingFm, new JointFireCell(newFm.getJointFireCell(), newFm.getFmResponsible().longValue(), SystemTimeProvider.getTime(), null, null, trackId == null ? null : new JointFireCellExtensionPoint1(trackId, null, null)), originator);
        }
        return null;
    }

    /**
     * Checks if the target location or aimpoint location will change, if the given {@link AdjustmentParams} are applied to the given {@link FireMission}.
     *
     * @param fireMission       FireMission to check
     * @param adjustmentParams  AdjustmentParams to check
     * @return Returns {@code true} if the target location or aimpoint location of the fireMission will change if the AdjustmentParams are applied. Otherwise it returns {@code false}.
     */
    public static boolean willAimpointOrFmLocationChange(FireMission fireMission, AdjustmentParams adjustmentParams) {
        return willAimpointOrFmLocationChange(fireMission, adjustmentParams.getTargetLocation(), adjustmentParams.getAimpoints());
    }

    /**
     * Checks if the target location or aimpoint location will change, if they are overwritten by the given locations.
     *
     * @param fm         The fire mission with the current locations.
     * @param newLoc     The new location that will overwrite the target location.
     * @param newAimpoints A list with aimpoints that will overwrite the existing ones.
     * @return {@code true} if either the new aimpoint or target location differs from the current.
     *         Otherwise it will return {@code false}.
     */
    public static boolean willAimpointOrFmLocationChange(FireMission fm, Point newLoc, List<Point> newAimpoints) {
        // The fire mission must have a target with a non-null location. A null newLoc always
        // counts as a change, because a non-null location never equals null.
        return !CommandUtils.gfmAimpointsNotChanged(fm, newAimpoints) || !fm.getTarget().getTargetLocation().equals(newLoc);
    }

    /**
     * Looks at two fire missions, finds matching gun fire missions and looks for differences between the gun fire missions.
     * Then returns commands that describes the changes.
     *
     * @param newFm      The new fire mission
     * @param existingFm The existing fire mission
     * @param originator    The originator for the command
     * @return           A list of commands that can be used to transform one fire missions gun fire missions into the
     * matching gun fire missions in the other fire mission
     */
    public static List<GfmCommand> getGfmChangedCommands(FireMission newFm, FireMission existingFm, String originator) {
        List<GfmCommand> commands = new ArrayList<>();
        // newFm goes first, so each entry's key is the new gun fire mission and its value the
        // existing one. getGunResumedCommands passes the missions in the other order.
        List<Map.Entry<GunFireMission, GunFireMission>> gfms = getIntersectionOfGfms(newFm, existingFm);

        for (Map.Entry<GunFireMission, GunFireMission> gfmPair : gfms) {
            GunFireMission newGfm = gfmPair.getKey();
            GunFireMission existingGfm = gfmPair.getValue();
            // For the same pair a state change, a field update and an MTO report may all be added,
            // in that order. Each command reads the system time separately.
            addGfmStateChangeCommand(commands, newGfm, existingGfm, existingFm, originator);
            if (UpdateGfmFields.hasBeenApplied(newGfm, existingGfm)) {
                commands.add(new UpdateGfmFields(existingFm, newGfm, existingGfm, originator, SystemTimeProvider.getTime()));
            }
            if (ReportMTO.hasBeenApplied(newGfm, existingGfm)) {
                commands.add(new ReportMTO(existingFm, existingGfm, newGfm, originator, newGfm.getCarrierShellImpactLength(), SystemTimeProvider.getTime()));
            }
        }

        return commands;
    }

    /**
     * Compares two gun fire missions and adds state change commands that transform the first gun fire mission into the second.
     *
     * @param commands     The list command will be added to
     * @param newGfm       The new gfm
     * @param existingGfm  The existing gfm
     * @param existingFm   The existing fire mission
     * @param originator   The originator for the commands
     */
    public static void addGfmStateChangeCommand(List<GfmCommand> commands, GunFireMission newGfm, GunFireMission existingGfm, FireMission existingFm, String originator) {
        // newGfm must have a non-null state. A null state on existingGfm counts as a change. A
        // state with no case adds nothing, so at most one command is added per call.
        if (newGfm.getState().equals(existingGfm.getState()))
            return;
        switch (newGfm.getState()) {
            case INIT:
                commands.add(new ReportInit(existingFm, existingGfm, originator, SystemTimeProvider.getTime()));
                return;
            case PREPARATION_READY:
                commands.add(new PreparationReady(existingFm, existingGfm, originator, SystemTimeProvider.getTime()));
                return;
            case ACCEPTED:
                commands.add(new AcceptGfm(existingFm, existingGfm, originator, SystemTimeProvider.getTime()));
                return;
            // Only the reject command receives the new gun fire mission as well as the existing
            // one.
            case REJECTED:
                commands.add(new RejectGfm(existingFm, existingGfm, newGfm, originator, SystemTimeProvider.getTime()));
                return;
            case READY_FFE:
                commands.add(new ReadyFfe(existingFm, existingGfm, originator, SystemTimeProvider.getTime()));
                return;
            case READY_ADJ:
                commands.add(new ReadyAdj(existingFm, existingGfm, originator, SystemTimeProvider.getTime()));
                return;
            case ADJUST_FIRED:
                commands.add(new ReportAdjustShotFired(existingFm, existingGfm, originator, SystemTimeProvider.getTime()));
                return;
            case FIRING_FOR_EFFECT:
                commands.add(new ReportFfeShotFired(existingFm, existingGfm, originator, SystemTimeProvider.getTime()));
                return;
            case CEASE_LOADING:
                commands.add(new ReportCeaseLoading(existingFm, existingGfm, originator, SystemTimeProvider.getTime()));
                return;
            case CHECK_FIRE:
                commands.add(new ReportCheckFire(existingFm, existingGfm, originator, SystemTimeProvider.getTime()));
                return;
            case ROUNDS_COMPLETE:
                commands.add(new ReportRoundsComplete(existingFm, existingGfm, originator, SystemTimeProvider.getTime()));
                return;
            case END_OF_MISSION:
                commands.add(new ReportEOM(existingFm, existingGfm, originator, SystemTimeProvider.getTime()));
                return;
            case CANNOT_COMPLY:
                commands.add(new ReportCannotComply(existingFm, existingGfm, originator, SystemTimeProvider.getTime()));
                return;
            case SUSPENDED_TEMPORARILY:
                commands.add(new ReportSuspend(existingFm, existingGfm, originator, SystemTimeProvider.getTime()));
                return;
            case READY_TO_RESUME:
                commands.add(new ReportReadyToResume(existingFm, existingGfm, originator, SystemTimeProvider.getTime()));
                return;
            default:
        }
    }

    /**
     * Checks if a command is of a type that should expire ownership mode
     *
     * @param command The command to check
     *
     *
     * @return true if the command should expire ownership,
     *         false otherwise
     */
    public static boolean shouldAutoExpire(Command command) {
        // Only the two ownership request command types qualify. Any other command, or null, gives
        // false.
        return (command instanceof RequestOwnership || command instanceof RequestFpOwnership);
    }

    /**
     * Identifies if an update fm command tries to change the COF field, and then sets the approver
     * field in the fire mission to the originator of the command.
     *
     * @param updatedFields List of the updated fields.
     * @param fm            FM to update
     * @param originator    Originator of the command
     */
    public static void updateApproverIfCofChanged(List<FireMissionField> updatedFields, FireMission fm, String originator) {
        // The approver becomes the originator whenever clearance of fire is in the updated fields,
        // whatever the new clearance value is.
        if (updatedFields.contains(FireMissionField.clearanceOfFire)) {
            fm.setApprover(originator);
        }
    }

    /**
     * Checks if a command is of a type that should be accepted in all versions
     *
     * @param command The command to check
     *
     *
     * @return true if the command should be accepted in all versions,
     *         false otherwise
     */
    public static boolean shouldBeAcceptedInAllVersions(Command command) {
        // Only DiscardFirePlan qualifies. Any other command, or null, gives false.
        return command instanceof DiscardFirePlan;
    }

    /**
     * Sets the timeOfFirstShot to null on all gun fire missions on a fire mission
     * @param fm The fire mission to reset
     */
    public static void clearTimeOfFirstShot(FireMission fm) {
        // Clears the time of first shot on every gun fire mission. The fire mission itself is left
        // unchanged.
        for (GunFireMission gunFireMission : fm.getGunFireMissions()) {
            gunFireMission.setTimeOfFirstShot(null);
        }
    }
}
