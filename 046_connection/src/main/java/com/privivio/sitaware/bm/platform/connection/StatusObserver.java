package com.privivio.sitaware.bm.platform.connection;

/**
 * An observer of changes to the status of the connection to the platform.
 * The interface has a single method to allow you to use lambdas, see usage example:
 *
 *  status -> {
 *      switch (status) {
 *          case WAITING_FOR_INITIAL_CONNECTION:
 *              // do something
 *              break;
 *
 *          case DISCONNECTED:
 *              // do something
 *              break;
 *
 *          case CONNECTED:
 *              // do something
 *              break;
 *      }
 *  }
 *
 *  @see PlatformConnectionStatus
 */
public interface StatusObserver {

    /**
     * The implementation that is called when the status changes.
     * @param connectionStatus the new status
     */
    void onChange(ConnectionStatus connectionStatus);
}
