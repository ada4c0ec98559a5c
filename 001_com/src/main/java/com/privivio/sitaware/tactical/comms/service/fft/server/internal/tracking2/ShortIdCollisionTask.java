/*
 * Runnable that, each time it runs, reads the mapper service's current colliding short ids and
 * passes them to that service's collision handler.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

class ShortIdCollisionTask implements Runnable {

    final FftIdMapperService idMapperService;

    ShortIdCollisionTask(FftIdMapperService idMapperService) {
        this.idMapperService = idMapperService;
    }

    @Override
    public void run() {
        idMapperService.collisionHandler.shortInstallationIdCollisionDetected(idMapperService.getCollidingShortIds());
    }
}
