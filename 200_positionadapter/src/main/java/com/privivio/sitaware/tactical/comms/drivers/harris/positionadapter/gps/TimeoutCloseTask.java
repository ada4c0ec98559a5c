/*
 * Watchdog scheduled by GpsRequestTask 20 seconds out before a send. If it runs, it marks the
 * request as timed out and closes the connector, so a blocked send fails.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.gps;

import java.io.IOException;

class TimeoutCloseTask implements Runnable {
    final GpsRequestTask task;

    TimeoutCloseTask(GpsRequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // The flag is set before closing so that requestGpsInfo logs the resulting exception
            // at debug level.
            task.timedOut.set(true);
            task.client.log.debug("Closing {}", task.client.connector);
            task.client.connector.close();
            task.client.log.debug("Closed {}", task.client.connector);
        } catch (IOException ioe2) {
            task.client.log.debug("Error closing connector", ioe2);
        }
    }
}
