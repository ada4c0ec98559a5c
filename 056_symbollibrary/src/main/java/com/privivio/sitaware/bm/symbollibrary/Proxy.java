/*
 * Runs symbol-service work on the executor that ExecutorServiceFactory returns as a dedicated
 * single-thread executor. Tasks from one Proxy therefore run one after another in submission
 * order. asyncCall queues a task and returns at once, while syncCall blocks until its task's
 * result is ready.
 */
package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Proxy {

    private ExecutorService executor = ExecutorServiceFactory.getDedicatedSingleThreadExecutor("SymbolService");

    protected void asyncCall(Runnable task) {
        executor.execute(task);
    }

    protected <R> R syncCall(Callable<R> task) {
        Future<R> future = executor.submit(task);
        try {
            // Blocks the caller until the task finishes. Interruption and task exceptions are both
            // logged and rethrown wrapped in a RuntimeException. A task already running on this
            // executor that calls syncCall would wait on itself.
            return future.get();
        } catch (InterruptedException e) {
            Logger logger = LoggerFactory.getLogger(getClass());
            logger.error("syncCall", e);
            throw new RuntimeException("syncCall", e);
        } catch (ExecutionException e) {
            Logger logger = LoggerFactory.getLogger(getClass());
            logger.error("syncCall", e);
            throw new RuntimeException("syncCall", e);
        }
    }

}
