package com.privivio.sitaware.tactical.comms.service.fcs.model;

/**
 * Progress of the active fire mission as reported to the clients.
 */
public enum FireMissionProgressState {
    ADJUSTING,
    FFE1,
    FFE2
}
