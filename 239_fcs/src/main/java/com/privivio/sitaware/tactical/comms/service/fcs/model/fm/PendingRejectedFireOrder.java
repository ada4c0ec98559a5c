/*
 * Records a rejected fire order that is still pending: a PendingCommand for one fire mission ID
 * that also carries the gun's reject reason. Jackson builds it through the no-argument constructor
 * and the setter, and ignores unknown JSON properties. Equality covers both the inherited state
 * and the reason.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.model.fm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionRejectReason;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;
import java.util.Objects;

/**
 * @see PendingCommand
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PendingRejectedFireOrder extends PendingCommand implements Serializable {
    /**
     * Null after the no-argument constructor until the setter or JSON binding fills it.
     */
    private GunFireMissionRejectReason gunFireMissionRejectReason;

    /**
     * Constructor
     *
     * @param fireMissionId fire mission ID.
     */
    public PendingRejectedFireOrder(final Id fireMissionId, final GunFireMissionRejectReason gunFireMissionRejectReason) {
        super(fireMissionId);
        this.gunFireMissionRejectReason = gunFireMissionRejectReason;
    }

    /**
     * Constructor for Jackson JSON binding.
     */
    public PendingRejectedFireOrder() {
    }

    public GunFireMissionRejectReason getGunFireMissionRejectReason() {
        return gunFireMissionRejectReason;
    }

    public void setGunFireMissionRejectReason(final GunFireMissionRejectReason gunFireMissionRejectReason) {
        this.gunFireMissionRejectReason = gunFireMissionRejectReason;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means an object of another PendingCommand
        // subclass, such as UnknownPendingCommand, is never equal to this one, even for the same
        // fire mission.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PendingRejectedFireOrder that = (PendingRejectedFireOrder) o;
        return gunFireMissionRejectReason == that.gunFireMissionRejectReason;
    }

    @Override
    public int hashCode() {
        // Mixes the base hash with the reason so that objects equal under equals also get equal
        // hashes; Objects.hash accepts a null reason.
        return Objects.hash(super.hashCode(), gunFireMissionRejectReason);
    }
}
