/*
 * Pending command carrying a gun fire mission state for a fire mission, read and written under the
 * type name PendingGfmState.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.model.fm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;
import java.util.Objects;

/**
 * PendingGfmState class holds a pending gun fire mission state
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PendingGfmState extends PendingCommand implements Serializable {

    private GunFireMissionState gunFireMissionState;

    public PendingGfmState() {

    }

    public PendingGfmState(Id fireMissionId, GunFireMissionState gunFireMissionState) {
        super(fireMissionId);
        this.gunFireMissionState = gunFireMissionState;
    }

    public GunFireMissionState getGunFireMissionState() {
        return gunFireMissionState;
    }

    public void setGunFireMissionState(GunFireMissionState gunFireMissionState) {
        this.gunFireMissionState = gunFireMissionState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Delegates the class and fireMissionId check to PendingCommand before looking at the
        // state.
        if (!super.equals(o)) return false;
        PendingGfmState that = (PendingGfmState) o;
        // The state is compared with ==, by reference, not through an equals method.
        return gunFireMissionState == that.gunFireMissionState;
    }

    @Override
    public int hashCode() {
        // Mixes the base hash, built from fireMissionId, with the state, so both fields feed the
        // result.
        return Objects.hash(super.hashCode(), gunFireMissionState);
    }
}
