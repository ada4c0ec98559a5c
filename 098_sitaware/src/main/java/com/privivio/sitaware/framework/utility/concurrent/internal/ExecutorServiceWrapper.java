/*
 * Forwards every task submission of ExecutorService (execute, submit, invokeAll, invokeAny)
 * unchanged to one wrapped service and returns its futures or results as they are. The lifecycle
 * methods shutdown, shutdownNow, isShutdown, isTerminated and awaitTermination are not implemented
 * here. Each subclass decides whether a wrapper may stop the service it wraps. A subclass can
 * report a thread count when it shuts down through shuttingDown, which passes the count on to the
 * optional callback.
 */
package com.privivio.sitaware.framework.utility.concurrent.internal;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Hands the tasks on to a wrapped ExecutorService. Subclasses decide what shutting down the wrapper does.
 */
public abstract class ExecutorServiceWrapper implements ExecutorService {

    /**
     * Told how many threads a wrapper gave back when it was shut down.
     */
    public interface ShutdownCallback {
        void serviceShutdown(int numberThreads);
    }

    /**
     * Never reassigned; every forwarding method below goes through it, so submitted tasks run on
     * the wrapped service's own threads.
     */
    private final ExecutorService wrappedExecutorService;
    private final ShutdownCallback shutdownCallback;

    protected ExecutorServiceWrapper(ExecutorService wrappedExecutorService, ShutdownCallback shutdownCallback) {
        this.wrappedExecutorService = wrappedExecutorService;
        this.shutdownCallback = shutdownCallback;
    }

    /**
     * Tells the callback, if any, that the wrapped service is shutting down.
     */
    protected void shuttingDown(int numberThreads) {
        // The callback may be null; in that case the notification is skipped instead of failing
        // with a NullPointerException.
        if (shutdownCallback != null) {
            shutdownCallback.serviceShutdown(numberThreads);
        }
    }

    @Override
    public void execute(Runnable command) {
        wrappedExecutorService.execute(command);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        return wrappedExecutorService.submit(task);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        return wrappedExecutorService.submit(task, result);
    }

    @Override
    public Future<?> submit(Runnable task) {
        return wrappedExecutorService.submit(task);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
        return wrappedExecutorService.invokeAll(tasks);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
        return wrappedExecutorService.invokeAll(tasks, timeout, unit);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
        return wrappedExecutorService.invokeAny(tasks);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return wrappedExecutorService.invokeAny(tasks, timeout, unit);
    }
}
