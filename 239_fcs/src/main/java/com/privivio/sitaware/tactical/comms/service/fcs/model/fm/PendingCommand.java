/*
 * Abstract base for commands queued against a fire mission, holding the mission id shared by every
 * subtype. Jackson records the concrete subtype as a name in a type property, "@type" by default
 * for name ids. It picks the subclass from that name when reading. Equality starts here with the
 * class and mission id, and each subtype adds its own field.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.model.fm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;
import java.util.Objects;

/**
 * Base class of the pending commands of a fire mission.
 * Sub-classes are resolved by their type name; unknown names map to UnknownPendingCommand.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, defaultImpl = UnknownPendingCommand.class)
@JsonSubTypes({
        // Each name string is the value stored in the type property; changing a name here stops
        // JSON written with the old name from resolving to this subclass.
        @JsonSubTypes.Type(value = PendingGfmState.class, name = "PendingGfmState"),
        @JsonSubTypes.Type(value = PendingMessageToObserver.class, name = "PendingMessageToObserver"),
        @JsonSubTypes.Type(value = PendingRejectedFireOrder.class, name = "PendingRejectedFireOrder")})
public abstract class PendingCommand implements Serializable {


    private Id fireMissionId;

    public PendingCommand(Id fireMissionId) {
        this.fireMissionId = fireMissionId;
    }

    public PendingCommand() {
    }

    public Id getFireMissionId() {
        return fireMissionId;
    }

    public void setFireMissionId(Id fireMissionId) {
        this.fireMissionId = fireMissionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means commands of different subtypes never compare equal, even
        // when they share the same fireMissionId.
        if (o == null || getClass() != o.getClass()) return false;
        PendingCommand that = (PendingCommand) o;
        return Objects.equals(fireMissionId, that.fireMissionId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fireMissionId);
    }
}
