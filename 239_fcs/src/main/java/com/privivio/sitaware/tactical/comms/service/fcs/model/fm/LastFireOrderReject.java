/*
 * Records the latest rejected fire order: the fire mission it was for, the reject reason and the
 * time of the reject. Values come from the constructor or the setters, and unknown JSON properties
 * are ignored.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.model.fm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LastFireOrderReject implements Serializable {

    /**
     * Id of the fire mission that was rejected.
     */
    private Id fireMissionId;

    private FireOrderRejectRejectReason rejectReason;

    /**
     * Primitive long, so it is 0 when never set, for example after the no-argument constructor.
     */
    private long lastTimeOfReject;

    public LastFireOrderReject() {

    }

    public LastFireOrderReject(Id fireMissionId, FireOrderRejectRejectReason rejectReason, long lastTimeOfReject) {
        this.fireMissionId = fireMissionId;
        this.rejectReason = rejectReason;
        this.lastTimeOfReject = lastTimeOfReject;
    }

    public Id getFireMissionId() {
        return fireMissionId;
    }

    public void setFireMissionId(Id fireMissionId) {
        this.fireMissionId = fireMissionId;
    }

    public FireOrderRejectRejectReason getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(FireOrderRejectRejectReason rejectReason) {
        this.rejectReason = rejectReason;
    }

    public long getLastTimeOfReject() {
        return lastTimeOfReject;
    }

    public void setLastTimeOfReject(long lastTimeOfReject) {
        this.lastTimeOfReject = lastTimeOfReject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LastFireOrderReject that = (LastFireOrderReject) o;
        // All three fields decide equality, so the same mission rejected again at a different time
        // gives an unequal object.
        return new EqualsBuilder().append(lastTimeOfReject, that.lastTimeOfReject).append(fireMissionId, that.fireMissionId).append(rejectReason, that.rejectReason).isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, seeded with 17 and 37, keeping hash and
        // equality consistent.
        return new HashCodeBuilder(17, 37).append(fireMissionId).append(rejectReason).append(lastTimeOfReject).toHashCode();
    }
}
