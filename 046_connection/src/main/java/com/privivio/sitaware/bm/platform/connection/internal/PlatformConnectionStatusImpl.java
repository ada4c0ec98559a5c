package com.privivio.sitaware.bm.platform.connection.internal;

import com.privivio.sitaware.bm.platform.connection.ConnectionStatus;
import com.privivio.sitaware.bm.platform.connection.StatusObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;

/**
 * The PlatformConnectionStatus is the interface to the connection status to the platfrom (or services executing on the platform).
 *
 * It passes connection events on to the connection context, tells whether an exception should be logged
 * and has methods for managing observers of status changes.
 */
public class PlatformConnectionStatusImpl {
    private final ConnectionContext connectionContext;
    private final Object OBSERVER_LOCK = new Object();
    /**
     * Guarded by OBSERVER_LOCK. Duplicates are kept, so an observer added twice is notified twice.
     */
    private final Collection<StatusObserver> observers = new ArrayList<>();
    private final ExecutorService executorService;

    public PlatformConnectionStatusImpl(ExecutorService executorService, ConnectionContext connectionContext) {
        this.executorService = executorService;
        this.connectionContext = connectionContext;
        // Registers itself so the context can report status changes here.
        connectionContext.setPlatformConnectionStatusImpl(this);
    }

    public void onNoConnectionToService() {
        this.connectionContext.onNoConnectionToService();
    }

    public void onSuccessfullCallToService() {
        this.connectionContext.onSuccessfullCallToService();
    }

    public boolean shouldLogError(Throwable t) {
        return connectionContext.shouldLogException(t);
    }

    public void addObserver(StatusObserver statusObserver) {
        synchronized (OBSERVER_LOCK) {
            // Sent under the lock, so the current status is submitted before any later change
            // reaches this observer.
            notify(statusObserver, connectionContext.getConnectionStatus());
            observers.add(statusObserver);
        }
    }

    public void removeObserver(StatusObserver statusObserver) {
        synchronized (OBSERVER_LOCK) {
            observers.remove(statusObserver);
        }
    }

    void statusChanged(ConnectionStatus connectionStatus) {
        synchronized (OBSERVER_LOCK) {
            for(StatusObserver o : observers) {
                notify(o, connectionStatus);
            }
        }
    }

    private void notify(StatusObserver statusObserver, ConnectionStatus connectionStatus) {
        // Each notification is a separate executor task. Observers run off the caller's thread,
        // and an exception from onChange stays inside the discarded Future.
        executorService.submit(() -> {
            statusObserver.onChange(connectionStatus);
        });
    }
}
