/*
 * Reader for one connection, run on a daemon thread started by connect. It reads lines using the
 * client's read timeout and hands each one to the client's router. A null line or an IOException
 * ends the loop.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.gps;

import java.io.IOException;

class ReceiveLoop implements Runnable {
    final HarrisPositionClient client;

    ReceiveLoop(HarrisPositionClient client) {
        this.client = client;
    }

    @Override
    public void run() {

        int counter = HarrisPositionClient.controlCounter;

        try {
            for (String line; (line = client.connector.readLineWithTimeout(client.readTimeout)) != null; ) {
                client.router.onLine(line);

                if (counter != 0) {
                    return;
                }
            }
        } catch (IOException e) {
            // While closing is set, read errors come from connect tearing down the old connection,
            // so they are not logged.
            if (!client.closing.get()) {
                //Log errors that are unexpected
                client.log.error("Error receiving data from connector", e);
            }
        }
    }
}
