package com.privivio.sitaware.bm.routeexecution.internal.util;

import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import org.osgi.framework.ServiceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class for running calls towards SitaWare Tactical Comms and tracking whether the connection is lost.
 * A lost connection is detected by a ServiceException thrown by the call and is reported to the user once,
 * until a later call succeeds again.
 * Calls can be run on the calling thread or on the Route Execution Service executor, which runs in a separate
 * single thread. ConnectionState returned by {@code tryExecute} allows running follow-up commands depending on
 * the connection state via {@code andIfConnectionAvailable} and {@code orIfConnectionWasLost}.
 */
public class StcConnectionChecker {

    private static final Logger logger = LoggerFactory.getLogger(StcConnectionChecker.class);
    private static final ResourceManager RM = new ResourceManager(StcConnectionChecker.class);
    private static final String CONNECTION_LOST_MESSAGE = RM.getString("RouteExecution.STC.ConnectionLost");
    private static final ExecutorService routeExecutionService = ExecutorServiceFactory.getExecutorService(
            "Route Execution Thread", 1);
    /**
     * Shared by every caller and by ConnectionState. It starts false, so the connection is assumed
     * available until a call fails.
     */
    private static final AtomicBoolean connectionIsLost = new AtomicBoolean();

    /**
     * Executes the task on the calling thread and updates the connection state.
     *
     * @param task method which returns nothing
     * @return Instance of ConnectionState
     */
    public static ConnectionState tryExecute(Runnable task) {
        executeAndUpdateConnectionState(() -> {
            task.run();
            return null;
        });
        // ConnectionState holds no snapshot. Its methods read the shared flag at the moment they
        // are called.
        return new ConnectionState();
    }

    /**
     * Method is executed in a separate thread and does not block the calling method.
     * It is enqueued by a single thread executor service and executed in the order of submission.
     *
     * @param task method which returns nothing.
     */
    public static void tryExecuteLater(Runnable task) {
        routeExecutionService.submit(() -> {
            tryExecute(task);
        });
    }

    /**
     * Execute method which result we want to get if query to STC is executed successfully. If the connection was
     * lost during the query then an empty Optional is returned.
     *
     * @param task lambda method.
     * @param <T> Type of wanted result.
     * @return Result and if query was executed successfully then Optional container is returned, otherwise empty.
     */
    public static <T> Optional<T> tryExecuteAndGet(Supplier<T> task) {
        // Blocks the caller until the task has run on the single executor thread. Calling this
        // from a task already running on that thread would wait on itself.
        return submitAndGet(() -> executeAndUpdateConnectionState(task));
    }

    /**
     * Executes the method only if the connection is available.
     * Will get the returned result as optional if connection is available.
     *
     * @param task lambda method returning result.
     * @param <T>  Type of wanted result
     * @return Value and if query was executed successfully then Optional container is returned, otherwise empty.
     */
    public static <T> Optional<T> tryExecuteAndGetWithCheckForConnection(Supplier<T> task) {
        // The connection check runs on the executor thread, so it sees the state left by every
        // task queued earlier.
        return submitAndGet(() -> isConnectionAvailable() ? executeAndUpdateConnectionState(task) : Optional.empty());
    }

    /**
     * Helper method to get current connection state.
     *
     * @return Is connection available
     */
    public static boolean isConnectionAvailable() {
        return !connectionIsLost.get();
    }

    /**
     * Will run passed lambda in single thread executor and return result
     * @param task lambda which returns 'Optional' as result
     * @param <T> Type of wanted result
     * @return Value with optional container
     */
    private static <T> Optional<T> submitAndGet(Callable<Optional<T>> task) {
        try {
            Future<Optional<T>> taskFuture = routeExecutionService.submit(task);
            return taskFuture.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag. An interrupted or failed task yields an empty Optional.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            logger.error("Route execution task failed", e.getCause());
        }

        return Optional.empty();
    }

    /**
     * Will update connection state and return optional result.
     * In case the task throws a ServiceException the locally cached connection state is updated and empty optional
     * is returned.
     * @param task lambda method returning result.
     * @param <T> Type of wanted result
     * @return Value with optional container
     */
    private static <T> Optional<T> executeAndUpdateConnectionState(Supplier<T> task) {
        try {
            T result = task.get();
            // Any successful call clears the flag, so the next failure shows the alert again.
            connectionIsLost.set(false);

            // A null result also gives an empty Optional, the same as a failed call.
            return Optional.ofNullable(result);
        } catch (ServiceException e) {
            handleConnectionLost();

            return Optional.empty();
        }
    }

    /**
     * Will display error connection message.
     */
    private static void handleConnectionLost() {
        // getAndSet makes sure only the first failure of a loss shows the alert, even when
        // failures happen concurrently.
        if (!connectionIsLost.getAndSet(true)) {
            UIAlerts.showAlert(CONNECTION_LOST_MESSAGE);
        }
    }

    /**
     * Represents the connection state.
     */
    public static final class ConnectionState {

        /**
         * If connection is available then execute the command.
         *
         * @param command
         * @return Instance of ConnectionState
         */
        public ConnectionState andIfConnectionAvailable(Runnable command) {
            if (!connectionIsLost.get()) {
                command.run();
            }
            return this;
        }

        /**
         * If connection was lost then execute the command.
         *
         * @param command
         * @return Instance of ConnectionState
         */
        public ConnectionState orIfConnectionWasLost(Runnable command) {
            if (connectionIsLost.get()) {
                command.run();
            }
            return this;
        }
    }
}
