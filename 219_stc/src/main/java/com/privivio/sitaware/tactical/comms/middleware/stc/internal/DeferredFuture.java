/*
 * Hands a caller a Future before the real one exists: get blocks until another thread supplies it
 * through setDelegate, after which every call is forwarded to it. The volatile field lets readers
 * skip the lock once the delegate is set, while the lock object pairs wait with notifyAll for
 * callers that must block.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A proxy / wrapper for a Future instance.
 * Used to pass a Future instance created by a task in queue to the caller.
 */
class DeferredFuture<R> implements Future<R> {
    private final Object lock = new Object();
    private volatile Future<R> delegate;

    DeferredFuture() {
    }

    void setDelegate(Future<R> future) {
        synchronized (lock) {
            delegate = future;
            lock.notifyAll();
        }
    }

    @Override
    public boolean cancel(boolean b) {
        // Before a delegate is set, cancel, isCancelled and isDone all return false and nothing is
        // cancelled.
        return delegate != null && delegate.cancel(b);
    }

    @Override
    public boolean isCancelled() {
        return delegate != null && delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate != null && delegate.isDone();
    }

    @Override
    public R get() throws InterruptedException, ExecutionException {
        awaitDelegate();
        return delegate.get();
    }

    @Override
    public R get(long l, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        awaitDelegate();
        return delegate.get(l, timeUnit);
    }

    private void awaitDelegate() throws InterruptedException {
        if (delegate == null) {
            synchronized (lock) {
                // Rechecks in a loop under the lock, so a spurious wakeup, or a delegate set
                // between the outer check and taking the lock, cannot leave the caller waiting.
                while (delegate == null) {
                    lock.wait();
                }
            }
        }

    }
}
