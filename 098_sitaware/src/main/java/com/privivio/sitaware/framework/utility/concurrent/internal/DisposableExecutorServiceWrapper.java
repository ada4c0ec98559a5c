package com.privivio.sitaware.framework.utility.concurrent.internal;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * An ExecutorServiceWrapper that can be disposed. That is, resources allocated by the ExecutorService may be released.
 *
 * When shutting down, shuttingDown(int numberThreads) is called once per wrapper; even if the actual ExecutorService
 * already is shutdown.
 *
 * This only applies to shutdown() and shutdownNow()
 */
public class DisposableExecutorServiceWrapper extends ExecutorServiceWrapper {
    /**
     * Static, so one lock is shared by every wrapper instance. It guards only the isShutdown check
     * and set, not the wrapped shutdown call.
     */
    private final static Object SHUTDOWN_SYNC = new Object();

    private final ExecutorService wrappedExecutorService;
    private final int numberThreads;
    /**
     * Guarded by SHUTDOWN_SYNC. It is set once and never cleared, so shuttingDown runs at most
     * once per wrapper, even if both shutdown and shutdownNow are called.
     */
    private boolean isShutdown;

    public DisposableExecutorServiceWrapper(ExecutorService wrappedExecutorService, int numberThreads, ExecutorServiceWrapper.ShutdownCallback shutdownCallback) {
        super(wrappedExecutorService, shutdownCallback);
        this.wrappedExecutorService = wrappedExecutorService;
        this.numberThreads = numberThreads;
    }

    @Override
    public void shutdown() {
        synchronized (SHUTDOWN_SYNC) {
            if (!isShutdown) {
                isShutdown = true;
                // Runs before the wrapped service is shut down. It still runs when that service
                // was already shut down elsewhere.
                shuttingDown(numberThreads);
            }
        }
        wrappedExecutorService.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        synchronized (SHUTDOWN_SYNC) {
            if (!isShutdown) {
                isShutdown = true;
                shuttingDown(numberThreads);
            }
        }
        return wrappedExecutorService.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return wrappedExecutorService.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return wrappedExecutorService.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return wrappedExecutorService.awaitTermination(timeout, unit);
    }
}
