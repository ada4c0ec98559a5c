package com.privivio.sitaware.tactical.comms.service.fcs.firemission.pending;

import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.LastTimedOutPendingCommand;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.PendingCommand;

import java.util.List;

public interface PendingCommandsProvider {

    /**
     * Returns the commands still waiting for confirmation, one per pending entry.
     */
    List<PendingCommand> getPendingCommands();

    /**
     * Get the latest pending command that was timed out.
     *
     * @return latest timed out pending command
     */
    LastTimedOutPendingCommand getLastTimedOutCommand();

}
