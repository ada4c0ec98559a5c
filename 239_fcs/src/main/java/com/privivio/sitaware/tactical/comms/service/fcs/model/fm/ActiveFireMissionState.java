/*
 * Value object for the fire mission currently being run: its id, sub-mission sequence, progress
 * state and FCS call sign. Unknown JSON properties are skipped when it is read. No setters are
 * declared, so the four values come from the constructor or from deserialization, and all four
 * take part in equality and hashing.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.model.fm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.service.fcs.model.FireMissionProgressState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ActiveFireMissionState implements Serializable {

    // Id of the current fire mission
    private Id fireMissionId;

    /**
     * Compared and hashed together with the other three fields, so two states that differ only
     * here are unequal.
     */
    private int subFireMissionSequence;

    private FireMissionProgressState fireMissionProgressState;

    // Call sign of the FCS
    private String fcsCallSign;

    public ActiveFireMissionState() {
    }

    public ActiveFireMissionState(Id fireMissionId, int subFireMissionSequence, FireMissionProgressState fireMissionProgressState, String fcsCallSign) {
        this.fireMissionId = fireMissionId;
        this.subFireMissionSequence = subFireMissionSequence;
        this.fireMissionProgressState = fireMissionProgressState;
        this.fcsCallSign = fcsCallSign;
    }

    public Id getFireMissionId() {
        return fireMissionId;
    }

    public int getSubFireMissionSequence() {
        return subFireMissionSequence;
    }

    public FireMissionProgressState getFireMissionProgressState() {
        return fireMissionProgressState;
    }

    public String getFcsCallSign() {
        return fcsCallSign;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ActiveFireMissionState that = (ActiveFireMissionState) o;
        // Equality takes all four fields; a change in progress state alone, for the same mission
        // and sequence, yields an unequal object.
        return new EqualsBuilder().append(subFireMissionSequence, that.subFireMissionSequence).append(fireMissionId, that.fireMissionId).append(fireMissionProgressState, that.fireMissionProgressState).append(fcsCallSign, that.fcsCallSign).isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, using 17 and 37 as seed and
        // multiplier, so equal objects always get equal hashes.
        return new HashCodeBuilder(17, 37)
                .append(fireMissionId)
                .append(subFireMissionSequence)
                .append(fireMissionProgressState)
                .append(fcsCallSign)
                .toHashCode();
    }
}
