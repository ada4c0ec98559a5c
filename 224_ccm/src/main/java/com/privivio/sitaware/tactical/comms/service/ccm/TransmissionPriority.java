package com.privivio.sitaware.tactical.comms.service.ccm;

/**
 * The priority a CCM transmission is sent with, from the lowest, Routine, to the highest, Flash.
 */
public enum TransmissionPriority {
    Routine,
    Priority,
    Immediate,
    Flash
}
