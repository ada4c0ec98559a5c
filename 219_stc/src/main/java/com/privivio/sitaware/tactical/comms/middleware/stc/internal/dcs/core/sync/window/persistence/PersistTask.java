package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.core.sync.window.persistence;

import java.util.Map;

/**
 * Runnable wrapper that hands the map given at construction to the manager's writeNow when run;
 * the map is stored as passed in.
 */
class PersistTask implements Runnable {
    final PersistenceManager manager;
    final Map localMap;

    PersistTask(PersistenceManager manager, Map map) {
        this.manager = manager;
        this.localMap = map;

    }

    @Override
    public void run() {
        manager.writeNow(localMap);
    }
}
