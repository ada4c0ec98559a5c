package com.privivio.sitaware.tactical.comms.service.network.management.rest;

/**
 * Ids of different missions. Users within a group will also be able to see data networks assigned to the mission.
 * This needs to match with the generated MissionId enumeration that is part of the Client application.
 */

public enum MissionId {
    /**
     * Jackson maps these constants by name, so renaming one changes the accepted JSON.
     */
    A,
    B,
    C,
    D,
    E,
    F,
    G,
    H,
    I,
    J
}
