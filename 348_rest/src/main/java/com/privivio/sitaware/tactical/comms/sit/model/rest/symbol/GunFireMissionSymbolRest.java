/*
 * Links a symbol to a fire mission by IdRest and records whether its creation has finished; both
 * fields are private, start as null and false, and are reached only through the accessors, which
 * name the JSON properties fireMissionId and creationFinished.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.IdRest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GunFireMissionSymbolRest extends SymbolRestModel {

    private IdRest fireMissionId = null;
    private boolean creationFinished = false;

    public IdRest getFireMissionId() {
        return fireMissionId;
    }

    public void setFireMissionId(IdRest fireMissionId) {
        this.fireMissionId = fireMissionId;
    }

    public boolean isCreationFinished() {
        return creationFinished;
    }

    public void setCreationFinished(boolean creationFinished) {
        this.creationFinished = creationFinished;
    }
}
