/*
 * Scheduled by OwnGunStatusUpdater.start at a fixed rate. Each run calls updateOwnGunStatus, which
 * publishes only when the status is stale.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internal.owngun;

/**
 * Task for periodically refreshing OwnGunStatus.
 */
class GunStatusTask implements Runnable {
    final OwnGunStatusUpdater updater;

    GunStatusTask(OwnGunStatusUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        updater.updateOwnGunStatus();
    }
}
