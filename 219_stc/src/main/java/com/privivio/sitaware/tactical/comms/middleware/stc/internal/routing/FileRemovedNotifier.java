/*
 * Executor task that tells each listener in the manager's list, when it runs, that the given file
 * id has lost its route, via onRouteRemoved.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing;

import com.privivio.sitaware.framework.filestore.FileID;

class FileRemovedNotifier implements Runnable {
    final FileRouteManager manager;
    final FileID fileId;

    FileRemovedNotifier(FileRouteManager manager, FileID fileId) {
        this.manager = manager;
        this.fileId = fileId;
    }

    @Override
    public void run() {
        for (RouteListener listener : manager.listeners) {
            listener.onRouteRemoved(fileId);
        }
    }
}
