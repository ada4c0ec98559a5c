package com.privivio.sitaware.bm.platform.connection;

import com.privivio.sitaware.bm.platform.connection.internal.ConnectionContext;
import com.privivio.sitaware.bm.platform.connection.internal.PlatformConnectionStatusImpl;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The PlatformConnectionStatus class should be used to get information about the status of
 * the connection to the Platform.
 *
 * The class currently supports asking whether a specific exception should be logged or not.
 *
 * Use e.g:
 *          if(PlatformConnectionStatus.shouldLogError(t)) {
 *              logger.error("Failed to get platform config", t);
 *          } else {
 *              logger.debug("STC is disconnected - failed to get platform config", t);
 *          }
 *
 * The status of the connection can also be observed, which can be used to inform the user about the status.
 * The states are: {WAITING_FOR_INITIAL_CONNECTION, DISCONNECTED, CONNECTED}, see {@see com.privivio.sitaware.bm.platform.connection.ConnectionStatus}.
 *
 * Add an observer like this:
 * private StatusObserver statusObserver = status -> {
 *                                          // do something
 *                                       };
 * PlatformConnectionStatus.addObserver(statusObserver);
 *
 */
public class PlatformConnectionStatus {
    /**
     * One shared status for the process. Observer notifications run on the main executor service,
     * not on the thread that changed the status.
     */
    private static final PlatformConnectionStatusImpl platformConnectionStatusImpl
            = new PlatformConnectionStatusImpl(ExecutorServiceFactory.getMainExecutorService(), new ConnectionContext());

    /**
     * Declared before the static block, as is the logger, so both are set before that block
     * registers its observer.
     */
    private static boolean hasBeenConnected = false;
    private static final Logger logger = LoggerFactory.getLogger(PlatformConnectionStatus.class);

    static {
        // Add observer that log switches to CONNECTED or DISCONNECTED.
        addObserver(status -> {
            switch (status) {
                case CONNECTED:
                    // The first CONNECTED is not logged; only later reconnections are.
                    // DISCONNECTED is logged every time.
                    if (hasBeenConnected) {
                        logger.info("Connected to platform");
                    }
                    hasBeenConnected = true;
                    break;

                case DISCONNECTED:
                    logger.info("Connection to platform timed out, some information could be lost");
                    break;

                default:
                    break;
            }
        });
    }

    /**
     * Should be called when no connection to the platform has been found. Is handled internally.
     */
    static void onNoConnectionToService() {
        // Failures in the status handling are logged and swallowed, so the calling CXF interceptor
        // is not disturbed by them.
        try {
            platformConnectionStatusImpl.onNoConnectionToService();
        } catch (Throwable newThrowable) {
            logger.error("Error calling onNoConnectionToService: ",  newThrowable);
        }
    }

    /**
     * Should be called when the call to the platform succeeded.
     */
    static void onSuccessfullCallToService() {
        try {
            platformConnectionStatusImpl.onSuccessfullCallToService();
        } catch (Throwable newThrowable) {
            logger.error("Error calling onSuccessfullCallToService: ",  newThrowable);
        }
    }

    /**
     * Check if the platform related exception should be logged or not.
     * @param t the exception
     * @return if the platform related exception should be logged or not
     */
    public static boolean shouldLogError(Throwable t) {
        try {
            return platformConnectionStatusImpl.shouldLogError(t);
        } catch (Throwable newThrowable) {
            logger.error("Error asking for status: ",  newThrowable);

            // Default to logging
            return true;
        }
    }

    /**
     * Add an status change observer.
     * @param statusObserver The status change observer
     */
    public static void addObserver(StatusObserver statusObserver) {
        // The observer is sent the current status at once, then each later change.
        platformConnectionStatusImpl.addObserver(statusObserver);
    }

    /**
     * Remove an status change observer.
     * @param statusObserver The status change observer
     */
    public static void removeObserver(StatusObserver statusObserver) {
        platformConnectionStatusImpl.removeObserver(statusObserver);
    }
}
