package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import java.util.concurrent.Future;

/**
 * An interface for resources with an asynchronous <code>stop()</code> method.
 */
public interface StoppableService2 {

    /**
     * Initiates the shutdown. May take some time.
     * <p>
     * Returns a future so that the shutdown completion can be awaited.
     *
     * @return future
     */
    Future<Void> stop();
}
