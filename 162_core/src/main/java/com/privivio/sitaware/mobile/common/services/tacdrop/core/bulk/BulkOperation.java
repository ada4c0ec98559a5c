package com.privivio.sitaware.mobile.common.services.tacdrop.core.bulk;

import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.OperationListener;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.OperationProgress;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.Operation;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.OperationException;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.PreparedOperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * BulkOperation describes an operation that contains a number of operations that are performed.<br/>
 * There are three types of our operations that can be handled with BulkOperation.<br/>
 * <ul>
 *     <li>Pre-operation</li>
 *     <li>Bulk entries</li>
 *     <li>Post-operation</li>
 * </ul>
 * The post-operation is the last entry in the execution chain and generates the result of the operation.
 * This operation accept the results from the bulk entries in the operation.
 * <br/><br/>
 * The BulkOperation yields progress reports to listeners added using the {@link #addListener(OperationListener)}.
 * This yielding is dependent on the size of the internal entries so implementers must use the
 * {@link #add(PreparedOperation)} methods to add a custom operation as needed. Then the progress will consist of
 * the number of entries produced with each progress containing the given names and progress data.
 * <br/><br/>
 * The progress yielding begins after the initial operation entry, which is not counted. Each bulk entry reports
 * its step number, starting at 1, out of the total number of bulk entries before it is executed.
 * Once all entries are completed the result of the result operation is returned.
 * @param <I> Input type
 * @param <O> Output type
 */
public class BulkOperation<I, O> implements PreparedOperation<O> {

    /**
     * Optional operation to perform before executing all other bulk operations
     */
    private PreparedOperation<?> initialOperation;

    /**
     * Queue of operations to perform
     */
    private final Queue<PreparedOperation<I>> bulkOperations;

    /**
     * Resulting operation for when all operations have been executed
     */
    private final Operation<Collection<I>, O> resultOperation;

    /**
     * List of operation listeners
     */
    private final List<OperationListener<O>> listeners;

    /**
     * Private constructor
     * @param resultOperation the result operation
     */
    private BulkOperation(Operation<Collection<I>, O> resultOperation) {
        // Entries run in the order they were added, since the queue is first-in, first-out.
        this.bulkOperations = new LinkedList<>();
        this.resultOperation = resultOperation;
        // A copy-on-write list lets listeners be added while notifyListeners is iterating without
        // a ConcurrentModificationException; each loop sees a snapshot.
        this.listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Creates a new BulkOperation instance with the given {@link Operation} as the result operation
     * @param resultOperation operation generating the final result
     * @param <I> bulk entry type
     * @param <O> result operation type
     * @return an {@link BulkOperation} instance
     */
    public static <I, O> BulkOperation<I, O> create(Operation<Collection<I>, O> resultOperation) {
        return new BulkOperation<>(resultOperation);
    }

    /**
     * Adds a PreparedOperation<?> to be executed before the bulk operations
     * @param prepareOperation operation to execute first
     */
    public void first(PreparedOperation<?> prepareOperation) {
        // Only one initial operation is kept, so a second call replaces the first.
        this.initialOperation = prepareOperation;
    }

    /**
     * Adds a new operation to the internal work queue
     * @param operation operation to add
     */
    public void add(PreparedOperation<I> operation) {
        bulkOperations.add(operation);
    }

    /**
     * Adds a {@link OperationListener} to the internal list of listeners
     * @param listener operation listener to add
     */
    public void addListener(OperationListener<O> listener) {
        listeners.add(listener);
    }

    /**
     * Runs the operation by first running the {@link #initialOperation}
     * <br/>
     * Secondly all other internal operations are executed. These operations produce progress reports which are communicated
     * to all registered {@link OperationListener} instances added using {@link #addListener(OperationListener)}.
     * <br/>
     * The progress counts the number of executed operations NOT including the initial operation
     * <br/>
     * When all operations have executed successfully the result of the result operation is returned
     * @return resulting data or null
     * @throws OperationException error
     */
    @Override
    public O apply() throws OperationException {

        // Process the initial operation
        if(initialOperation != null) {
            // Its result is discarded. If it throws, no bulk entry runs and no progress is
            // reported.
            initialOperation.apply();
        }

        // Create result list
        List<I> results = new ArrayList<>();

        // Process all operations
        Queue<PreparedOperation<I>> operations = new LinkedList<>(bulkOperations);
        // The loop works on a copy so bulkOperations keeps its size for the progress numbers and
        // apply can be run again. A null entry ends the loop, so entries after it are not run.
        for(PreparedOperation<I> operation = operations.poll(); operation != null; operation = operations.poll()) {
            String stepName = operation.toString();
            // Example with 3 entries: after the first poll 2 remain, so stepNo = 3 - 2 = 1; the
            // last entry gives 3 of 3.
            int stepNo = bulkOperations.size() - operations.size();
            int totalSteps = bulkOperations.size();
            // Progress is sent before the entry runs, so a failing entry has already been
            // announced.
            notifyListeners(new OperationProgress(stepNo, totalSteps, stepName));
            // Results keep entry order. If an entry throws, earlier results are dropped and
            // resultOperation is not called. With no entries it receives an empty list.
            results.add(operation.apply());
        }

        // Apply all results for result operation
        return resultOperation.apply(results);
    }

    /**
     * Yields progress for all registered {@link #listeners}
     * @param progress progress data
     */
    private void notifyListeners(OperationProgress progress) {
        for(OperationListener<O> listener : listeners) {
            // An exception thrown by a listener leaves apply and stops the remaining entries.
            listener.onProgress(progress);
        }
    }
}
