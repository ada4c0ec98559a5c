package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.internalapi.Optional;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetShape;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FmCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandUtils;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.assumptions.FireForEffectAssumptions;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.params.AdjustmentParams;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * The move command represents a MOVE order applied to a fire mission.
 */

public class Move implements FmCommand, Serializable {

    protected Id id; //Fm Id
    protected long lastModified;
    protected String originator;
    protected FireForEffectAssumptions assumptions;
    protected Point targetLocation;
    protected TargetShape targetShape;
    protected Long targetLength;
    protected Long targetWidth;
    protected Double targetAzimuth;
    /**
     * Aimpoints of the existing mission's guns, captured when the command is built.
     * verifyAssumedFields compares them with the mission to detect that the guns changed in
     * between.
     */
    protected List<Point> oldAimpoints;
    protected List<Point> newAimpoints;
    protected ArrayOfCustomAttributes customAttributes;
    /**
     * Set only through the full constructor. When true, applyCommand keeps the MTOs and ignores
     * dimension changes when resetting aimpoints and state.
     */
    private boolean isFromJfc;
    protected byte[] extraData;
    /**
     * The full constructor always wraps this field, even around null. The no-arg constructor or
     * the setter can leave it null, so readers must check both the wrapper and its content.
     */
    protected Optional adjustmentParams;

    /**
     * Leaves every field null. Assumptions must be set before verifyAssumedFields is called,
     * because that method dereferences them.
     */
    public Move() {
    }

    /**
     * This constructor is used to apply a MOVE operation.
     * @param params the wrapper containing values from a MOVE message
     * @param existingFm the existing fire mission related to the MOVE message
     * @param originator originator of the message
     * @param isFromJfc True if the message is from JFC
     */
    public Move(FireMission params, FireMission existingFm, String originator, boolean isFromJfc) {
        // Assumptions and old aimpoints come from existingFm; everything else comes from the
        // message. The new aimpoint list is built twice from params, once for newAimpoints and
        // once inside AdjustmentParams, so the two lists are separate objects.
        this(params.getId(),
                SystemTimeProvider.getTime(),
                originator,
                new FireForEffectAssumptions(existingFm),
                params.getTarget().getTargetLocation(),
                params.getTarget().getTargetShape(),
                params.getTarget().getTargetLength(),
                params.getTarget().getTargetWidth(),
                params.getTarget().getAzimuth(),
                CommandUtils.createAimpointList(existingFm.getGunFireMissions()),
                CommandUtils.createAimpointList(params.getGunFireMissions()),
                null,
                isFromJfc,
                new AdjustmentParams(params.getTarget().getTargetLocation(),
                        params.getForwardObserverDirection(),
                        params.getForwardObserverDistance(),
                        params.getDetonationHeight(),
                        false,
                        CommandUtils.createAimpointList(params.getGunFireMissions())
                )
        );
    }

    /**
     * Constructor for setting all parameters.
     * @param  id of Fm
     * @param  lastModified timestamp for last modified
     * @param  originator of message
     * @param  assumptions assumptions the message is based on
     * @param  targetLocation location for targets
     * @param  targetShape shape of target
     * @param  targetLength length of target
     * @param  targetWidth width of target
     * @param  targetAzimuth azimuth of target
     * @param  oldAimpoints aimpoints before operation
     * @param  newAimpoints aimpoints to apply
     * @param  customAttributes from a message
     * @param  isFromJfc indicating the message from JFC
     * @param  adjustmentParams message parameters
     * */
    public Move(
            Id id,
            long lastModified,
            String originator,
            FireForEffectAssumptions assumptions,
            Point targetLocation,
            TargetShape targetShape,
            Long targetLength,
            Long targetWidth, Double targetAzimuth,
            List<Point> oldAimpoints,
            List<Point> newAimpoints,
            ArrayOfCustomAttributes customAttributes,
            boolean isFromJfc,
            AdjustmentParams adjustmentParams) {

        this.id = id;
        this.lastModified = lastModified;
        this.originator = originator;
        this.assumptions = assumptions;
        this.targetLocation = targetLocation;
        this.targetShape = targetShape;
        this.targetLength = targetLength;
        this.targetWidth = targetWidth;
        this.targetAzimuth = targetAzimuth;
        this.oldAimpoints = oldAimpoints;
        this.newAimpoints = newAimpoints;
        this.customAttributes = customAttributes;
        this.isFromJfc = isFromJfc;
        // Even a null argument is wrapped, so after this constructor the field is non-null and
        // absence shows only as a null getObject().
        this.adjustmentParams = new Optional(adjustmentParams);

    }

    /**
     * Verifying the fields in a Fire Mission assumed by this command that are NOT directly modified. Modified fields are excluded.
     * Checking for modifications to fm aimpoints at the same time checks the states of the involved GunFireMissions.
     * Message should be ignored entirely if this returns false.
     * @param fm is the Fire Mission to verify against
     * @return true if all verifications succeed, false if some verifications fail
     */
    @Override
    public boolean verifyAssumedFields(FireMission fm) {
        return assumptions.verifyFfeAssumptions(fm) && CommandUtils.gfmAimpointsNotChanged(fm, oldAimpoints);
    }

    /**
     * Verify whether the command can be completed based on the command parameters. E.g. some commands have
     * optional parameters that cannot be left out if some other parameters are present.
     * This method does not depend on any existing fires mission, and will result in the same result every time it is invoked.
     * @param fm the fire mission this command should be applied to
     */
    @Override
    public boolean verifyParams(FireMission fm) {
        // Only the originator is required. Null target shape, length, width, azimuth or location
        // pass and are written to the mission as they are.
        return originator != null;
    }

    /**
     * Applies the move operation.
     *
     * @param fm Fire Mission on which to apply the command. It is assumed that this is the same Fire Mission
     * that was used when creating this command.
     * @return a modified version of given Fire Mission
     */
    @Override
    public FireMission applyCommand(FireMission fm) {

        // Bookkeeping comes before the ASCA early return, so a mission sent to ASCA still gets its
        // last-modified data updated.
        CommandUtil.updateLastModified(fm);
        fm.setLastModifiedBy(originator);
        CommandUtils.setLastModifiedByOnGfms(fm, originator);

        Point newTargetLocation;
        List<Point> aimpoints;

        // When adjustment params are present, their target location and aimpoints replace the
        // command's own targetLocation and newAimpoints. Forward observer direction, distance and
        // detonation height are updated only in this branch.
        if (adjustmentParams != null && (adjustmentParams.getObject() != null)) {
            AdjustmentParams adjParams = (AdjustmentParams) adjustmentParams.getObject();
            fm.setForwardObserverDirection(adjParams.getForwardObserverDirection());
            fm.setForwardObserverDistance(adjParams.getForwardObserverDistance());
            fm.setDetonationHeight(adjParams.getDetonationHeight());

            newTargetLocation = adjParams.getTargetLocation();
            aimpoints = adjParams.getAimpoints();
        }
        else {
            newTargetLocation = targetLocation;
            aimpoints = newAimpoints;
        }

        //clear mtos if aimpoints or fm location change, unless the move comes from JFC
        if (CommandUtil.willAimpointOrFmLocationChange(fm, newTargetLocation, aimpoints) && !isFromJfc ) {
            CommandUtil.clearMtos(fm);
        }

        // Must be computed before the target location is replaced. It compares gun aimpoints with
        // fm's current target location, and afterwards that would be the new location.
        boolean areAimpointsSet = areAimpointsSet(fm);

        fm.getTarget().setTargetLocation(newTargetLocation);

        // Evaluated before the setters below overwrite shape, length, width and azimuth; otherwise
        // it would compare the new values with themselves.
        boolean hasDimensionsChanged = CommandUtils.hasTargetDimensionsChanged(fm, targetShape, targetLength, targetWidth, targetAzimuth);
        fm.getTarget().setTargetShape(targetShape);
        fm.getTarget().setTargetLength(targetLength);
        fm.getTarget().setTargetWidth(targetWidth);
        fm.getTarget().setAzimuth(targetAzimuth);

        // Cleared on every move, including missions sent to ASCA.
        CommandUtil.clearTimeOfFirstShot(fm);

        // missions sent to ASCA are not updated any further
        if (CommandUtils.isSentToAsca(fm)) {
            return fm;
        }

        //reset ready guns to accepted (RDY FFE / RDY ADJ -> ACCEPTED)
        CommandUtil.removeGunsState(fm, GunFireMissionState.READY_FFE, GunFireMissionState.ACCEPTED, originator);
        CommandUtil.removeGunsState(fm, GunFireMissionState.READY_ADJ, GunFireMissionState.ACCEPTED, originator);

        //change aimpoints for all gfms
        if (CommandUtils.isSinglePoint(fm)) { //if single point just set to target location
            CommandUtils.setGfmAimpointsTo(fm, newTargetLocation);
        } else { //else set to new locations from message
            CommandUtils.setGfmAimpoints(fm, aimpoints);
        }

        //if fm was adjusted and move request was issued at my command, keep fm clear to adjust
        if (CommandUtils.isFmBeingAdjusted(fm) && CommandUtils.isAtMyCommand(fm)) {
            fm.setState(FireMissionState.CLEAR_TO_ADJUST);
        }

        // This overrides the aimpoints set above: every gun is pointed at the new target location.
        // The state change applies only if some gun aimed away from the old target before the
        // move. It also replaces a CLEAR_TO_ADJUST set just above.
        if (hasDimensionsChanged && !isFromJfc) {
            CommandUtils.setGfmAimpointsTo(fm, newTargetLocation);
            if (areAimpointsSet) {
              fm.setState(FireMissionState.CALCULATE_AIMPOINTS); //aimpoints must be calculated again
            }
        }

        return fm;
    }

    /**
     * Returns true if any gun has an aimpoint that differs from the target location.
     */
    private boolean areAimpointsSet(FireMission fm) {
        for (GunFireMission gfm : fm.getGunFireMissions()) {
            if (gfm.getAimPoint() != null) {
                if (!gfm.getAimPoint().equals(fm.getTarget().getTargetLocation())) {
                    return true;
                }
            }
        }
        return false;
    }
    //-----------------------------------------------------------------------------
    // GETTERS AND SETTERS
    //-----------------------------------------------------------------------------

    @Override
    public Id getObjectId() {
        return id;
    }

    @Override
    public void setObjectId(Id id) {
        this.id = id;
    }

    @Override
    public long getLastModified() {
        return lastModified;
    }

    @Override
    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public String getOriginator() {
        return originator;
    }

    @Override
    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public FireForEffectAssumptions getAssumptions() {
        return assumptions;
    }

    public void setAssumptions(FireForEffectAssumptions assumptions) {
        this.assumptions = assumptions;
    }

    public Point getTargetLocation() {
        return targetLocation;
    }

    public void setTargetLocation(Point targetLocation) {
        this.targetLocation = targetLocation;
    }

    public TargetShape getTargetShape() {
        return targetShape;
    }

    public void setTargetShape(TargetShape targetShape) {
        this.targetShape = targetShape;
    }

    public Long getTargetLength() {
        return targetLength;
    }

    public void setTargetLength(Long targetLength) {
        this.targetLength = targetLength;
    }

    public Long getTargetWidth() {
        return targetWidth;
    }

    public void setTargetWidth(Long targetWidth) {
        this.targetWidth = targetWidth;
    }

    public Double getTargetAzimuth() {
        return targetAzimuth;
    }

    public void setTargetAzimuth(Double targetAzimuth) {
        this.targetAzimuth = targetAzimuth;
    }

    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributes customAttributes) {
        this.customAttributes = customAttributes;
    }

    /**
     * Check if the move command has been applied.
     * @param existingFm represents the existing Fire mission
     * @param params represents Fire mission constructed from the message
     * @return true if MOVE has been applied, otherwise false
     */
    public static boolean hasBeenApplied(FireMission existingFm, FireMission params) {
        // The argument order is reversed here: the message mission goes first and the existing
        // mission second.
        return CommandUtil.hasFmBeenMoved(params, existingFm);
    }

    public List<Point> getOldAimpoints() {
        // Replaces a null list with an empty mutable one in the field itself. Afterwards equals
        // and hashCode see an empty list rather than null.
        if (oldAimpoints == null) {
            oldAimpoints = new ArrayList<>();
        }
        return oldAimpoints;
    }

    public List<Point> getNewAimpoints() {
        // Same lazy replacement as getOldAimpoints, with the same effect on equals and hashCode.
        if (newAimpoints == null) {
            newAimpoints = new ArrayList<>();
        }
        return newAimpoints;
    }

    /**
     * Null after the no-arg constructor or after a null setter call.
     */
    public Optional getAdjustmentParams() {
        return adjustmentParams;
    }

    public void setAdjustmentParams(Optional adjustmentParams) {
        this.adjustmentParams = adjustmentParams;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses exact class comparison, so a subclass instance never equals a Move.
        if (o == null || getClass() != o.getClass()) return false;
        Move move = (Move) o;
        if (lastModified != move.lastModified) return false;
        if (isFromJfc != move.isFromJfc) return false;
        if (!Objects.equals(id, move.id)) return false;
        if (!Objects.equals(originator, move.originator)) return false;
        if (!Objects.equals(assumptions, move.assumptions)) return false;
        if (!Objects.equals(targetLocation, move.targetLocation)) return false;
        if (targetShape != move.targetShape) return false;
        if (!Objects.equals(targetLength, move.targetLength)) return false;
        if (!Objects.equals(targetWidth, move.targetWidth)) return false;
        if (!Objects.equals(targetAzimuth, move.targetAzimuth)) return false;
        if (!Objects.equals(oldAimpoints, move.oldAimpoints)) return false;
        if (!Objects.equals(newAimpoints, move.newAimpoints)) return false;
        if (!Objects.equals(customAttributes, move.customAttributes)) return false;
        // Compares the array contents, not the reference. hashCode matches this with
        // Arrays.hashCode.
        if (!Arrays.equals(extraData, move.extraData)) return false;
        return Objects.equals(adjustmentParams, move.adjustmentParams);
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        // Folds the 64-bit timestamp into an int the same way Long.hashCode does.
        result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
        result = 31 * result + (originator != null ? originator.hashCode() : 0);
        result = 31 * result + (assumptions != null ? assumptions.hashCode() : 0);
        result = 31 * result + (targetLocation != null ? targetLocation.hashCode() : 0);
        result = 31 * result + (targetShape != null ? targetShape.hashCode() : 0);
        result = 31 * result + (targetLength != null ? targetLength.hashCode() : 0);
        result = 31 * result + (targetWidth != null ? targetWidth.hashCode() : 0);
        result = 31 * result + (targetAzimuth != null ? targetAzimuth.hashCode() : 0);
        result = 31 * result + (oldAimpoints != null ? oldAimpoints.hashCode() : 0);
        result = 31 * result + (newAimpoints != null ? newAimpoints.hashCode() : 0);
        result = 31 * result + (customAttributes != null ? customAttributes.hashCode() : 0);
        result = 31 * result + (isFromJfc ? 1 : 0);
        result = 31 * result + Arrays.hashCode(extraData);
        result = 31 * result + (adjustmentParams != null ? adjustmentParams.hashCode() : 0);
        return result;
    }
}
