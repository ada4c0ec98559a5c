package com.privivio.sitaware.tactical.comms.middleware.addon.common.util;

/**
 * Observer interface.
 *
 */
public interface ParticipantCountObserver {
    /**
     * Inform observer of the current number of participants.
     *
     * @param numberOfParticipants number of detected network participants.
     */
    void setParticipantCount(int numberOfParticipants);
}
