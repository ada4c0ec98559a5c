package com.privivio.sitaware.mobile.common.services.tacdrop.core.operation;

import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.OperationException;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.PreparedOperation;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Basic Operation Manager to queue different types of tasks
 */
public class OperationManager {
    private static final Logger logger = LoggerFactory.getLogger(OperationManager.class);
    private final ExecutorService executorService;
    /**
     * Holds only operations that are still running. run removes its entry in finally.
     */
    private final Map<UUID, ActiveOperation> operationMap = new ConcurrentHashMap<>();

    public OperationManager(ExecutorService executorService) {
        this.executorService = executorService;
    }

    /**
     * Submit a task to the operation manager
     *
     * @param operation PreparedOperation to submit for execution
     * @param listener  Listener to receive relevant events
     * @param id        Task ID to use
     * @param <O>       Operation output type
     */
    public <O> void submit(PreparedOperation<O> operation, OperationListener<O> listener, UUID id) {
        FutureTask<Void> future = new FutureTask<>(() -> run(id, operation, listener), null);
        operationMap.put(id, new ActiveOperation(future, listener));
        try {
            executorService.execute(future);
        } catch (RuntimeException e) {
            operationMap.remove(id);
            throw e;
        }
    }

    /**
     * Cancel a task via its task ID
     *
     * @param id Task ID
     */
    public void cancel(UUID id) {
        // An id whose operation has already finished is no longer in the map, so cancelling it
        // only logs a warning.
        ActiveOperation activeOperation = operationMap.remove(id);
        if (activeOperation != null) {
            activeOperation.cancel();
        } else {
            logger.warn("No operation found to cancel matching id: " + id);
        }
    }

    private <O> void run(UUID id, PreparedOperation<O> operation, OperationListener<O> listener) {
        try {
            listener.onStart();
            O output = operation.apply();
            listener.onComplete(output);
        } catch (OperationException e) {
            // cancel interrupts the task, which usually makes apply throw. That error is dropped
            // because the listener has already received onCancel.
            if (!isCanceled(id)) {
                listener.onOperationError(e);
                logger.error("Operation failed", e);
            }
        } catch (Exception e) {
            if (!isCanceled(id)) {
                listener.onError(e);
                logger.error("Operation encountered runtime exception", e);
            }
        } finally {
            operationMap.remove(id);
        }
    }

    /**
     * An absent entry counts as canceled, since cancel removes the entry before run's finally.
     */
    private boolean isCanceled(UUID id) {
        return !operationMap.containsKey(id);
    }

    /**
     * Pairs the task's Future with its listener so that cancel can both interrupt the work and
     * notify the listener.
     */
    private static class ActiveOperation {
        private final Future<?> future;
        private final OperationListener<?> listener;

        public ActiveOperation(Future<?> future, OperationListener<?> listener) {
            this.future = future;
            this.listener = listener;
        }

        public void cancel() {
            // The entry is removed from the map before interrupting, so that run's catch blocks see
            // it as canceled and suppress the error callback the interrupt may cause.
            this.future.cancel(true);
            this.listener.onCancel();
        }
    }
}
