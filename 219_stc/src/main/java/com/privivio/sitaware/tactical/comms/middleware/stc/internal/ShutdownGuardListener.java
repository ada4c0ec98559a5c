package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Listens for services delegating to instances of IBmServiceListener.
 * Once the application is shutting down will terminates the propagation
 * of incoming events.
 */
class ShutdownGuardListener<T> implements SitawareBundleActivator.IBmServiceListener<T> {

    /**
     * Shared by every wrapper. The code here only ever sets it to true, so once shutdown starts it
     * stays set.
     */
    static AtomicBoolean shuttingDown = new AtomicBoolean(false);
    private final SitawareBundleActivator.IBmServiceListener<T> delegate;

    /**
     * Returns a Runnable for installation as a shutdown hook that will suppress
     * dispatch of certain STC events once the Application is shutting down.
     *
     * @return Runnable for installation as a shutdown hook
     */
    public static Runnable createShutdownHook() {
        return ShutdownGuardListener::markShuttingDown;
    }

    ShutdownGuardListener(SitawareBundleActivator.IBmServiceListener<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void serviceAddedOrRemoved(T service, boolean added) {
        // After shutdown starts, both additions and removals are dropped, so the delegate is not
        // told about services leaving during shutdown.
        if (!shuttingDown.get()) {
            delegate.serviceAddedOrRemoved(service, added);
        }
    }

    private static void markShuttingDown() {
        shuttingDown.set(true);
    }
}
