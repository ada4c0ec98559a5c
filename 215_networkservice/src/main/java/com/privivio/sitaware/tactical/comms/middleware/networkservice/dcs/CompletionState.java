package com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Utility class that takes a number of futures and make it appear as one single future.
 * The returned future is only done when all the sub futures are done.
 * Likewise cancellation of combined future will forward the cancellation to all sub futures
 */
public class CompletionState implements Future<Void> {

    /**
     * A Vector is used because get() reads without the lock while add() may append. The index loop
     * in get() also waits on futures added during the wait.
     */
    private final List<Future<Void>> futures = new Vector<>();
    private boolean isCancelled = false;

    public synchronized void add (Future<Void> f) {
        if (f == null) {
            return;
        }

        // A future added after cancel is cancelled at once but still stored, so isDone() still
        // checks it.
        if (isCancelled) {
            f.cancel(true);
        }

        futures.add(f);
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        isCancelled = true;
        boolean change = false;

        for (Future<Void> future : futures) {
            // |= keeps going after the first success, so every sub future gets a cancel call.
            change |= future.cancel(mayInterruptIfRunning);
        }

        return change;
    }

    @Override
    public synchronized boolean isCancelled() {
        // Reports only this object's flag. A sub future cancelled on its own does not set it.
        return isCancelled;
    }

    @Override
    public synchronized boolean isDone() {
        // An empty combination counts as done.
        for (Future<Void> future : futures) {
            if (!future.isDone()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public Void get() throws InterruptedException, ExecutionException {
        for (int i=0; futures.size()>i; i++) {
            futures.get(i).get();
        }

        return null;
    }

    @Override
    public Void get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        throw new UnsupportedOperationException();
    }
}
