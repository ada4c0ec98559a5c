/*
 * Executor task that reports a file id with no usable route by calling onNoRouteFound on each
 * listener the manager holds at the moment the task runs.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing;

import com.privivio.sitaware.framework.filestore.FileID;

class RouteExpiredNotifier implements Runnable {
    final FileRouteManager manager;
    final FileID fileId;

    RouteExpiredNotifier(FileRouteManager manager, FileID fileId) {
        this.manager = manager;
        this.fileId = fileId;
    }

    @Override
    public void run() {
        for (RouteListener listener : manager.listeners) {
            listener.onNoRouteFound(fileId);
        }
    }
}
