/*
 * Provides one shared single-thread executor, named UnitOrg, on which unit work is serialised, and
 * a helper that runs a task there and waits for its result.
 */
package com.privivio.sitaware.bm.organisation.internal;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public enum UnitExecutor {
    UNIT_EXECUTOR;

    /**
     * Written by the thread factory when the pool creates its worker; volatile so other threads
     * see it.
     */
    private static volatile Thread unitThread;

    public final static ExecutorService es;

    public ExecutorService getInstance() {
        return es;
    }

    static {
        // Single worker thread; its thread is remembered so calls from it can run inline
        es = new ThreadPoolExecutor(1, 1,
                Long.MAX_VALUE, TimeUnit.DAYS,
                new LinkedBlockingDeque<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        unitThread = new Thread(r,"UnitOrg");
                        return unitThread;
                    }
                });
    }

    public <T> T executeOnUnitThread(final Callable<T> task) {
        // Running inline when already on UnitOrg avoids a deadlock: the only worker would
        // otherwise wait on a task queued behind itself.
        if (unitThread != null && Thread.currentThread().getId() == unitThread.getId()) {
            try {
                return task.call();
            } catch (Exception e) {
               throw new RuntimeException("FailedExecution",e);
            }
        } else {
            try {
                // Blocks the caller until the worker finishes; an exception thrown by the task
                // arrives wrapped in ExecutionException.
                return es.submit(task).get();
            } catch (InterruptedException | ExecutionException e) {
                throw new RuntimeException("FailedExecution",e);
            }
        }
    }
}
