/*
 * Pairs a persistence task with the ScheduledFuture returned when it was scheduled. Both are
 * final, so a holder can later cancel or query that scheduled run and still reach its task.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;

import java.util.concurrent.ScheduledFuture;

/**
 * Takes the scheduled dcs persistence task along with the scheduled future
 */
class ScheduledPersistTask<TDcsObject extends DcsObject<TId>, TId> {

    final DcsPersistenceManager.PersistDcsTask<TDcsObject, TId> persistTask;
    final ScheduledFuture<?> scheduledFuture;
    
    ScheduledPersistTask(DcsPersistenceManager.PersistDcsTask<TDcsObject, TId> persistTask, ScheduledFuture<?> scheduledFuture) {
        this.persistTask = persistTask;
        this.scheduledFuture = scheduledFuture;
    }
}
