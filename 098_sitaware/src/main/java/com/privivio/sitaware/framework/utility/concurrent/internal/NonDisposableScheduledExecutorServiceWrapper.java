/*
 * Gives users of a shared ScheduledExecutorService the four scheduling methods while keeping the
 * non-disposable rules: shutdown and shutdownNow are still ignored, and status queries still read
 * the shared service. Each scheduling call goes straight to the shared scheduler. Delayed and
 * periodic tasks therefore keep running until their futures are cancelled or the owner shuts the
 * service down.
 */
package com.privivio.sitaware.framework.utility.concurrent.internal;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A NonDisposableExecutorServiceWrapper around a shared ScheduledExecutorService.
 */
public class NonDisposableScheduledExecutorServiceWrapper extends NonDisposableExecutorServiceWrapper implements ScheduledExecutorService {

    /**
     * Same object as the one passed to the superclass, kept with its scheduled type because the
     * inherited reference is private and typed as a plain ExecutorService.
     */
    private final ScheduledExecutorService wrappedScheduledExecutorService;

    public NonDisposableScheduledExecutorServiceWrapper(ScheduledExecutorService wrappedScheduledExecutorService, ExecutorServiceWrapper.ShutdownCallback shutdownCallback) {
        super(wrappedScheduledExecutorService, shutdownCallback);
        this.wrappedScheduledExecutorService = wrappedScheduledExecutorService;
    }

    @Override
    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        return wrappedScheduledExecutorService.schedule(command, delay, unit);
    }

    @Override
    public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return wrappedScheduledExecutorService.schedule(callable, delay, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        return wrappedScheduledExecutorService.scheduleAtFixedRate(command, initialDelay, period, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return wrappedScheduledExecutorService.scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }
}
