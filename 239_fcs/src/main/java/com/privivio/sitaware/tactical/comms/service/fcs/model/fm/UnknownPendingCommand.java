package com.privivio.sitaware.tactical.comms.service.fcs.model.fm;

import java.io.Serializable;

/**
 * @see PendingCommand
 */
public class UnknownPendingCommand extends PendingCommand implements Serializable {
}
