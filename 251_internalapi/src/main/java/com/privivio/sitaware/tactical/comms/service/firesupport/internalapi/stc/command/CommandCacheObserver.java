/*
 * Callback that receives a command id and its answered or timed-out result from CommandCache, run
 * on that cache's executor.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.command;

import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.Command;

public interface CommandCacheObserver {
    void commandResultReceived(Long commandId, Command command);
}
