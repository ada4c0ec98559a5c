package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands;

/**
 * A CommandRejected used when the command timed out.
 */
public class CommandTimedOut extends CommandRejected {
}
