package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.CompletionState;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract base class that runs the work of a {@link StoppableService2} target on the execution queue of an internal
 * actor.
 * 
 * 
 */
public abstract class ServiceActor<T extends StoppableService2> {

    /**
     * Sync calls that give no timeout wait 120 seconds, passed on as 120000 ms.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ServiceActor.class);
    private static final int DEFAULT_TIMEOUT_SECONDS = 120;

    private final TaskQueueExecutor actor;

    /** The service running on this actor. */
    protected final T target;

    /**
     * Initialize this Service Actor with the given service as its target.
     *
     * @param target the target service
     * @param loggerName the name to use for the logger
     */
    protected ServiceActor(T target, String loggerName) {

        // Each service actor owns its own execution queue, so the tasks of one target run in
        // submission order on that queue.
        this.actor = ActorExecutors.createActor(loggerName);
        this.target = target;
    }

    /**
     * Submit this runnable to the execution queue of this service. This method does not wait for completion.
     * 
     * @param runnable the runnable
     * @return a future, or null if the actor is shut down
     */
    protected Future<Void> submit(Runnable runnable) {

        Future<Void> result = null;

        try {

            // Once the actor is shut down, submitting returns null instead of throwing, so callers
            // must handle a null future.
            if (actor.isShutdown()) {
                return result;
            }

            result = actor.submit(runnable);

        // Wrap the rejection in the network service's own exception type.
        } catch (final RejectedExecutionException ree) {
            logFailure(ree);
            throw new com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.RejectedExecutionException("asyncCall", ree);

        } catch (final InterruptedException ie) {
            logFailure(ie);
            // propagate always throws, so the interrupt leaves this method as an unchecked throw
            // and the final return is never reached on this path.
            propagate(ie);

        } catch (final Error e) {
            logFailure(e);
            throw e;
        }

        return result;
    }

    /**
     * Submit this callable to the execution queue of this service. This method does not wait for completion.
     * 
     * 
     * @param callable the callable 
     * @return a future 
     * 
     */
    protected <V> Future<V> submit(Callable<V> callable) {
        
        Future<V> result = null;
        
        try {  
                
            // Same contract as the Runnable overload: a shut-down actor yields null, not an
            // exception.
            if (actor.isShutdown()) {
                return result;
            }
           
            result = actor.submit(callable); 
            
                     
        // Wrap the rejection in the network service's own exception type.
        } catch (final RejectedExecutionException ree) {  
            logFailure(ree);  
            throw new com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.RejectedExecutionException("asyncCall", ree);  
            
        } catch (final Error e) {  
            logFailure(e);  
            throw e;  
        }  
            
        return result;  
    }  
    
 
      /**
    * Execute this task on the execution queue of this service and return when ready.
    * 
    * @param runnable the task
    */
    protected void runSync(Runnable runnable) {

        callSync(() -> {
            runnable.run();
            return null;
        });
    }

    /**
    * Execute this task on the execution queue of this service and return when ready. Use default timeout.
    * 
    * @param callable the task
    */
    protected <R> R callSync(Callable<R> callable) {

        return callSyncWithTimeout(callable, DEFAULT_TIMEOUT_SECONDS);
    }

    /**
     * Execute this task on the execution queue of this service and return when ready.
     * 
     * @param callable the task
     * @param timeoutSeconds timeout in seconds.
     */
    protected <R> R callSyncWithTimeout(Callable<R> callable, int timeoutSeconds) {

        R result = null;

        try {
            // The process is run in a synchronous manner
            result = actor.runWithTimeout(callable, timeoutSeconds * 1000);
            
        } catch (final InterruptedException ie) {
            logFailure(ie);  
            propagate(ie);
            
            
        // The cause of an execution exception comes from the submitted callable, so that cause is rethrown
        } catch (final ExecutionException ee) { 
            logFailure(ee); 
            // The callable's own exception is rethrown as is, even when checked, so callers see
            // the real failure rather than an ExecutionException.
            propagate(ee.getCause());
            
        
        // The actor was asked to handle the request but did not accept it
        } catch (final RejectedExecutionException ree) {  
            
            // A rejection after shutdown is expected during stop, so only the message is logged;
            // otherwise the full stack is logged. Both cases still throw.
            if (!actor.isShutdown()) {
                
                logFailure(ree);  

            } else {  
                
                LOGGER.debug("Sync Call while Actor stopped. {}. {}", callable, ree.getMessage());
            }
            throw new com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.RejectedExecutionException("syncCall", ree);  
            
        // here the sync call has timed out and the caller needs to be notified somehow  
        } catch (final TimeoutException te) {
            logFailure(te);  
            throw new com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.TimeoutException("syncCall", te);  
                
        // Errors are logged and rethrown
        } catch (final Error e) {
            logFailure(e);  
            throw e;  
            
        } 
            
        // Reached only on success; every catch branch either throws or calls propagate, which
        // never returns.
        return result;  
    }

    /**
     * The generic return type lets a caller write "return propagate(e)" in a method that returns a
     * value; it never returns normally.
     */
    private <R> R propagate(Throwable e) {

        return sneakyThrow(e);
    }

    // Rethrows the given throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable, R> R sneakyThrow(Throwable e) throws E {

        // The cast is erased at runtime, so checked exceptions pass through without being wrapped
        // or declared.
        throw (E) e;
    }

    private void logFailure(Throwable e) {

        LOGGER.debug("Unexpected actor exception", e);
    }
    

    /** Wrap and submit target.stop(). */
    public Future<Void> stop() {

        // The stop task is submitted before the queue is shut down, so it is already queued when
        // shutdown begins.
        CompletionState future = new CompletionState();
        future.add(submit((Runnable) target::stop));
        shutdown();
        return future;
    }


    /**
     * Shuts the actor down; after this, submit returns null and sync calls end in a rejection.
     */
    protected void shutdown() {

        actor.shutdown();
    } 
}
