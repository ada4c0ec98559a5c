package com.privivio.sitaware.bm.platform.connection;

import com.privivio.sitaware.bm.platform.connection.internal.PlatformConnectionExceptionUtil;

import java.util.Optional;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The PlatformConnection handles the complexity of STC needing to run under disconnection from the platform.
 * It intercepts messages from STC to the Platform and handles them in some manner.
 *
 * Handling code that needs to know the result of a method call can be implemented using the {@code  safeCallback}
 * method. This gives you the method.onResult(Consumer<T>) which captures the result and an onError(Consumer<Exception>) which captures
 * an Exception this result from the method.
 *
 * Code that just needs to be run if the result was a success or error can use submitSync which returns a result class which contains an onError method.
 *
 * In general you should not try to catch exceptions from methods, but rather use safeCallback or submitSync.
 *
 * Example usages:
 * fetch method:
 * Optional<String> s = PlatformConnection.fetch(() -> deviceSettingsService.getDeviceId().toString());
 *
 * callback method:
 * String param = ...
 * PlatformConnection.callbackSync(() -> trafficGroupDijkstraNotificationService.requestMessages(param)).
 *      .onResult(i -> ...)
 *      .onError(e -> ...);
 *
 * "add" type service method:
 * PlatformConnection
 *          .submitSync(() -> wktCircleRestrictionService.add(rss))
 *          .onError(e -> ...);
 *
 */
public class PlatformConnection {
    private static final Logger logger = LoggerFactory.getLogger(PlatformConnection.class);

    /**
     * Handles the method synchronously and intercepts any <code>NoConnectionException</code>s.
     *
     * Example usages:
     * callback method:
     * String param = ...
     * PlatformConnection.callbackSync(() -> trafficGroupDijkstraNotificationService.requestMessages(param)).
     *      .onResult(i -> ...)
     *      .onError(e -> ...);
     *
     * "add" type service method:
     * WktCircleRestrictionService service = ...
     * CircleRestrictionSettings rss = ...
     * PlatformConnection
     *          .callbackSync(() -> service.add(rss))
     *          .onResult(reseult -> {...} );
     *
     * @param method The method to handle
     * @param <T> The type returned from the method
     * @return the result or exception of the call
     */
    public static <T> CallbackResult<T> callbackSync(SupplierWithException<T> method) {
        // An Error escapes safeCallback and is caught here. The result then holds neither value
        // nor exception, so no callback fires.
        try {
            return safeCallback(method);
        } catch (Throwable throwable) {
            logger.error("Error in exception handling", throwable);

            return new CallbackResult<>(null, null);
        }
    }

    private static <T> CallbackResult<T> safeCallback(SupplierWithException<T> method) {
        try {
            // A null return gives a result on which onResult does not fire.
            return new CallbackResult<>(method.get(), null);
        } catch (Exception e) {
            // Add debug print information
            logIfNeeded(e);

            return new CallbackResult<>(null, e);
        }
    }

    /**
     * Runs the task and keeps only its exception. There is no result value.
     */
    public static SubmitResult submitSync(Task task) {
        try {
            return safeRunTask(task);
        } catch (Throwable throwable) {
            // The SubmitResult built below holds no exception, so onError is not called after
            // this.
            logger.error("Error in exception handling", throwable);

            return new SubmitResult(null);
        }
    }

    private static SubmitResult safeRunTask(Task task) {
        try {
            task.run();

            return new SubmitResult(null);
        } catch (Exception e) {
            // Add debug print information
            logIfNeeded(e);

            return new SubmitResult(e);
        }
    }

    public static <T> Optional<T> fetch(SupplierWithException<T> method) {
        try {
            return safeFetch(method);
        } catch (Throwable throwable) {
            logger.error("Error in exception handling", throwable);

            return Optional.empty();
        }
    }

    private static <T> Optional<T> safeFetch(SupplierWithException<T> method) {
        try {
            // A null return and a failure both give an empty Optional, so callers cannot tell them
            // apart.
            return Optional.ofNullable(method.get());
        } catch (Exception e) {
            // Add debug print information
            logIfNeeded(e);

            return Optional.empty();
        }
    }

    /**
     * Logs at warn only when the connection status says the error matters. If a
     * NoConnectionException is in the cause chain, only its message is logged, without a stack
     * trace. Everything else goes to debug.
     */
    private static void logIfNeeded(Exception e) {
        try {
            if (PlatformConnectionStatus.shouldLogError(e)) {

                Exception noConnectionException = PlatformConnectionExceptionUtil.getNoConnectionException(e);

                if(noConnectionException != null) {
                    logger.warn("Platform connection error: " +
                            noConnectionException.getLocalizedMessage());
                } else {
                    logger.warn("Platform connection error: ", e);
                }
            } else if (logger.isDebugEnabled()) {
                logger.debug("Platform connection error: ", e);
            }
        } catch (Exception e1) {
            logger.error("Error in exception handling", e1);
        }
    }

    /**
     * Holds a result, an exception or neither. Both callbacks run at once on the calling thread
     * and return this, so onResult and onError can be chained.
     */
    public static class CallbackResult<T> {
        private final T result;
        private final Exception exception;

        private CallbackResult(T result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        public CallbackResult<T> onResult(Consumer<T> t) {
            if(!(result == null)) {
                try {
                    // Exceptions from the consumer are logged, not passed to the caller.
                    t.accept(result);
                } catch (Throwable throwable) {
                    logger.error("onResult exception: ", throwable);
                }
            }

            return this;
        }

        public CallbackResult<T> onError(Consumer<Exception> e) {
            if(!(exception == null)) {
                try {
                    e.accept(exception);
                } catch (Throwable throwable) {
                    logger.error("onError exception: ", throwable);
                }
            }

            return this;
        }
    }

    public static class SubmitResult {
        private final Exception exception;

        private SubmitResult(Exception exception) {
            this.exception = exception;
        }

        /**
         * Returns nothing, so onError ends the chain.
         */
        public void onError(Consumer<Exception> e) {
            if(!(exception == null)) {
                try {
                    e.accept(exception);
                } catch (Throwable throwable) {
                    logger.error("onError exception: ", throwable);
                }
            }
        }
    }
}
