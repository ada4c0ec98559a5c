/*
 * Carries a request to change which STC is responsible for one fire plan. It has no constructor
 * that takes a plan, so id, originator, fftId and ownerTrackId are all filled through setters.
 * Verification accepts any fire plan as long as an originator is set. applyCommand writes the new
 * responsible id and track onto the given FirePlanDto and returns the same object.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fp;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.firesupport.firemission.FireMissionCommands;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanDto;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FpCommand;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;

/**
 * REQUEST FP OWNERSHIP: makes the requesting STC (fftId, ownerTrackId) responsible for the fire plan.
 */
public class RequestFpOwnership implements FpCommand, Serializable {

    protected Id id;
    protected long lastModified;
    protected String originator;
    /**
     * Stored as the plan's responsible id. Left unset it is 0, and applying the command then
     * assigns 0.
     */
    protected long fftId;
    /**
     * Handed to FireServiceUtil.assignFpResponsibleTrackId; a null value is passed through as it
     * is.
     */
    protected Id ownerTrackId;
    protected ArrayOfCustomAttributes customAttributes;
    protected byte[] extraData;

    public RequestFpOwnership() {
    }

    @Override
    public boolean verifyAssumedFields(FirePlanDto firePlan) {
        return true;
    }

    @Override
    public boolean verifyParams(FirePlanDto firePlan, Dcs<FireDcsObject, FireDcsObjectId> dcs) {
        // Only a null originator is refused. The check does not look at the plan's current owner,
        // so a request from the current owner also passes.
        return originator != null;
    }

    @Override
    public FirePlanDto applyCommand(FirePlanDto firePlan, FireMissionCommands fireMissionCommands, Dcs<FireDcsObject, FireDcsObjectId> dcs, int qosPriority) {
        // The plan's timestamp is taken when the command is applied, not from this command's
        // lastModified field, so it can be later than the command's own time.
        firePlan.setLastModified(SystemTimeProvider.getTime());
        firePlan.setLastModifiedBy(originator);
        firePlan.setFirePlanResponsible(fftId);
        FireServiceUtil.assignFpResponsibleTrackId(firePlan, ownerTrackId);
        return firePlan;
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

    public String getOriginator() {
        return originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public long getFftId() {
        return fftId;
    }

    public void setFftId(long fftId) {
        this.fftId = fftId;
    }

    public Id getOwnerTrackId() {
        return ownerTrackId;
    }

    public void setOwnerTrackId(Id ownerTrackId) {
        this.ownerTrackId = ownerTrackId;
    }

    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributes customAttributes) {
        this.customAttributes = customAttributes;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * Keeps the caller's array, not a copy.
     */
    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }
}
