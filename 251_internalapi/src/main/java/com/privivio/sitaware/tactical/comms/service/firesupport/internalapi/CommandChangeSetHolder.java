package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi;

/**
 * Marks where the command change sets of the fire support cache are held; the cache loads it when it is created.
 */
final class CommandChangeSetHolder {

    private CommandChangeSetHolder() {
    }
}
