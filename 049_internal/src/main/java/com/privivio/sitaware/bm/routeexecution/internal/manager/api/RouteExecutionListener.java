package com.privivio.sitaware.bm.routeexecution.internal.manager.api;

import java.util.EventListener;

/**
 * The interface for handling route execution events.
 */
public interface RouteExecutionListener extends EventListener {

    /**
     * Executed when the route execution is started.
     */
    void executionStarted();

    /**
     * Executed when the route execution is finished.
     */
    void executionFinished();
}
