/*
 * Command that discards a fire plan. Its check passes only while the stored plan still has the
 * state the sender assumed, and it accepts any parameters. When applied, it writes a payload with
 * no fire mission into the DCS for each mission listed in the plan, then returns null instead of
 * an updated plan. The id, lastModified, state and extraData fields travel with the command, and
 * all four take part in equals and hashCode.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fp;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.firesupport.firemission.FireMissionCommands;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanDto;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanFireMissionDto;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayloadType;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FpCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.HashFireId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FireMissionPayload;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class DiscardFirePlan implements FpCommand, Serializable {
    private Id id;
    private long lastModified;
    /**
     * Plan state the sender expected at the time of the discard; verifyAssumedFields compares it
     * with the stored plan.
     */
    private long state;
    protected byte[] extraData;

    public DiscardFirePlan() {
    }

    public DiscardFirePlan(Id id, long lastModified, long state) {
        this.id = id;
        this.lastModified = lastModified;
        this.state = state;
    }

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

    public long getState() {
        return state;
    }

    public void setState(long state) {
        this.state = state;
    }

    public byte[] getExtraData() {

        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    /**
     * Verify that assumed field is consistent with current value
     */
    @Override
    public boolean verifyAssumedFields(FirePlanDto firePlan) {
        // Exact long comparison, so any state change since the command was built (stored 2,
        // assumed 1, for example) rejects the command.
        return firePlan.getState() == state;
    }

    /**
     * Verify that the fields being set have valid values and are consistent
     */
    @Override
    public boolean verifyParams(FirePlanDto firePlan, Dcs<FireDcsObject, FireDcsObjectId> dcs) {
        // Discarding has no parameters to validate, so any plan and any DCS contents pass.
        return true;
    }

    /**
     * Apply discard Fire Plan command changes to existing firePlan. Every fire mission of the plan is overwritten in
     * the DCS with an empty payload.
     *
     * @param existingFirePlan existing, previous version of Fire Plan
     * @param dcs              to get items from
     * @return null, as the Fire Plan is discarded
     */
    @Override
    public FirePlanDto applyCommand(FirePlanDto existingFirePlan, FireMissionCommands fireMissionCommands, Dcs<FireDcsObject, FireDcsObjectId> dcs, int qosPriority) {

        // Iterates the missions referenced by the existing plan; an empty mission list writes
        // nothing to the DCS.
        for (FirePlanFireMissionDto fm : existingFirePlan.getFirePlanFireMissionDtos()) {

            HashFireId hashFireId = new HashFireId(fm.getFireMissionId(), FireDcsObjectPayloadType.FireMission);
            // The payload carries the mission id and a null fire mission, which is the form
            // UpdateFirePlan reports as a deleted mission. Its extra data comes through
            // FireServiceUtil from whatever is stored under the same hash id.
            FireMissionPayload payload = new FireMissionPayload(fm.getFireMissionId(), null, FireServiceUtil.getPayloadExtraDataFromExistingPayload(dcs, hashFireId));

            // Stamped with the current system time; qosPriority is passed through unchanged to the
            // DCS object.
            FireDcsObject discardedFm = new FireDcsObject(hashFireId, SystemTimeProvider.getTime(), payload, qosPriority);
            dcs.set(discardedFm);
        }

        return null;

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DiscardFirePlan that = (DiscardFirePlan) o;

        if (lastModified != that.lastModified) return false;
        if (state != that.state) return false;
        if (!Objects.equals(id, that.id)) return false;
        // extraData is compared by content rather than by reference, which matches Arrays.hashCode
        // in hashCode.
        return Arrays.equals(extraData, that.extraData);
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        // Folds the 64-bit value into an int by XORing its high and low halves, the same scheme
        // Long.hashCode uses.
        result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
        result = 31 * result + (int) (state ^ (state >>> 32));
        result = 31 * result + Arrays.hashCode(extraData);
        return result;
    }
}
