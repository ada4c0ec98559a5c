package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs;

/**
 * Notified after the primary mission changes. oldPrimary is a read-only copy, and newPrimary is
 * the live, mutable instance.
 */
public interface PrimaryContextListener {

    /**
     * Called to notify of changes done to the currently primary context.
     *
     * @param oldPrimary the old primary context.
     * @param newPrimary the new primary context.
     */
    void onPrimaryContextChanged(PrimaryMissionDcs oldPrimary, PrimaryMissionDcs newPrimary);
}
