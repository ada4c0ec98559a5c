package com.privivio.sitaware.framework.utility.concurrent;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The proxy pattern is a well-known pattern that achieves thread-safety through confinement; i.e. instead of granting
 * control of an object to another thread you grant responsibility for the object to the another thread (actually the
 * proxy). While a proxy class is not recommended in many cases, if you determine that you need one then this is the
 * base class you want.<br>
 * <br>
 * The proxy class has a single thread which is then used by all proxy methods to ensure thread safety within the proxy.
 */
@JapiAnnotations.SDKUsersImplement
public class Proxy {
    
    /**
     * A single dedicated thread, so tasks run one at a time in submission order and state confined
     * to the proxy is touched by one thread.
     */
    private ExecutorService executor;
    
    /**
     * Construct a proxy using the supplied thread name for the single thread.
     * 
     * @param threadName
     *            The thread name.
     */
    protected Proxy(final String threadName) {
        // The thread is not a daemon, so it keeps the JVM running until the executor is shut down.
        executor = ExecutorServiceFactory.getDedicatedSingleThreadExecutor(threadName);
    }
    
    /**
     * Make an asynchronous call to another method (the supplied {@link Runnable}) of the proxy and return immediately.
     * <b>Use with care!!</b> you are returning control to another thread, after which anything can happen to any data
     * not owned purely by the proxy (i.e. data not thread confined).
     * 
     * @param task
     *            A task to be executed.
     */
    protected void asyncCall(Runnable task) {
        // The Future is discarded, so an exception thrown by the task is kept there and never
        // reported.
        executor.submit(task);
    }
    
    /**
     * Make a synchronous call to another method (the supplied {@link Callable}) of the proxy. This method blocks until
     * the task has been performed (or failed to perform). <b>No warranty regarding thread safety provided!</b> Usage of
     * this method does not make things thread-safe unless you ensure by yourself that no public methods of the caller
     * using this call can be executed by other threads while the callable is executing!!
     * 
     * @param task
     *            A task to be executed and waited for.
     */
    protected <R> R syncCall(Callable<R> task) {
        // Calling this from the proxy's own thread blocks forever, because the task queues behind
        // the caller that waits for it.
        Future<R> future = executor.submit(task);
        try {
            return future.get();
        } catch (InterruptedException e) {
            Logger logger = LoggerFactory.getLogger(this.getClass());
            logger.debug("syncCall", e);
            throw new RuntimeException("syncCall", e);
        } catch (ExecutionException e) {
            Logger logger = LoggerFactory.getLogger(this.getClass());
            logger.debug("syncCall", e);
            throw new RuntimeException("syncCall", e);
        }
    }
}
