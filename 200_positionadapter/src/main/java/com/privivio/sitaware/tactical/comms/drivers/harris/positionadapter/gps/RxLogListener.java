/*
 * Fallback route for lines that match no known command. They are only written to the client's
 * trace log with an RX prefix, so unexpected device output can be inspected.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.gps;

import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.internal.gps.nmea.util.LineListener;

class RxLogListener implements LineListener {
    final HarrisPositionClient client;

    RxLogListener(HarrisPositionClient client) {
        this.client = client;
    }

    @Override
    public void onLine(String line) {
        client.log.trace("RX: {}", line);
    }
}
