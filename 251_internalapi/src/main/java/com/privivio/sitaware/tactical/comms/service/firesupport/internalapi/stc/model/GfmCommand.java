/*
 * Abstract base for commands that act on a GunFireMission together with its FireMission; the only
 * state it holds itself is a gun track Id. Subclasses supply the gun id, the two boolean checks,
 * the apply step and an optional report time.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model;

import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunId;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;
import java.util.Objects;

/**
 * Base class for the GFM commands.
 *
 */
@DontObfuscateClass
public abstract class GfmCommand implements Command, Serializable  {

    private Id gunTrackId;

    /**
     * Leaves gunTrackId null until setGunTrackId is called.
     */
    public GfmCommand() {

    }

    public GfmCommand(Id gunTrackId) {
        this.gunTrackId = gunTrackId;
    }

    public Id getGunTrackId() {
        return gunTrackId;
    }

    public void setGunTrackId(Id gunTrackId) {
        this.gunTrackId = gunTrackId;
    }

    public abstract GunId getGunId();

    public abstract void setGunId(GunId gunId);

    public abstract boolean verifyAssumedFields(GunFireMission gfm, FireMission fm);

    public abstract boolean verifyParams(GunFireMission gfm, FireMission fm);

    public abstract void applyCommand(GunFireMission gfm, FireMission fm);

    /**
     * Return the report time of this command.
     *
     * @return the report time or <code>null</code> if the command does not have a report time.
     */
    public abstract Long getReportTime();

    @Override
    public String toString() {
        // Prints only the gun track id, not any subclass state.
        return "GfmCommand{" +
                "gunTrackId=" + gunTrackId +
                '}';
    }

    /**
     * Requires the exact same runtime class, so two different subclasses never compare equal, even
     * with the same gunTrackId. Fields declared in subclasses are ignored unless the subclass
     * overrides this method.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GfmCommand that = (GfmCommand) o;
        return Objects.equals(gunTrackId, that.gunTrackId);
    }

    @Override
    public int hashCode() {
        // Hashes only gunTrackId and gives 0 when it is null, which keeps it consistent with
        // equals.
        return gunTrackId != null ? gunTrackId.hashCode() : 0;
    }
}
