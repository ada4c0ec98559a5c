/*
 * Lets code use a shared ExecutorService without being able to stop it. Task submission is
 * forwarded by the base wrapper, and both shutdown calls only log a warning. The status queries
 * and awaitTermination report the shared service's real state. Nothing in this class calls
 * shuttingDown, so the callback is never told of a shutdown from here.
 */
package com.privivio.sitaware.framework.utility.concurrent.internal;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An ExecutorServiceWrapper around a shared ExecutorService that its users may not dispose of.
 *
 * shutdown() and shutdownNow() are ignored; the shared service is only shut down by its owner.
 */
public class NonDisposableExecutorServiceWrapper extends ExecutorServiceWrapper {
    private static final Logger logger = LoggerFactory.getLogger(NonDisposableExecutorServiceWrapper.class);

    private final ExecutorService wrappedExecutorService;

    public NonDisposableExecutorServiceWrapper(ExecutorService wrappedExecutorService, ExecutorServiceWrapper.ShutdownCallback shutdownCallback) {
        super(wrappedExecutorService, shutdownCallback);
        this.wrappedExecutorService = wrappedExecutorService;
    }

    @Override
    public void shutdown() {
        logger.warn("Ignoring shutdown of a shared executor service");
    }

    @Override
    public List<Runnable> shutdownNow() {
        logger.warn("Ignoring shutdownNow of a shared executor service");
        // Empty because no queued tasks were drained; they stay queued on the shared service.
        return Collections.emptyList();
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
        // Blocks until the owner shuts the shared service down and it terminates, or until the
        // timeout passes.
        return wrappedExecutorService.awaitTermination(timeout, unit);
    }
}
