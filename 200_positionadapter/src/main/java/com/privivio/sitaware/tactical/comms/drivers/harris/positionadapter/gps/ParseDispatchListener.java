/*
 * Route for GPS INFO reply lines. Each line goes to the client's handleLine, which parses it and
 * updates the time provider and position adapter.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.gps;

import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.internal.gps.nmea.util.LineListener;

class ParseDispatchListener implements LineListener {
    final HarrisPositionClient client;

    ParseDispatchListener(HarrisPositionClient client) {
        this.client = client;
    }

    @Override
    public void onLine(String line) {
        client.handleLine(line);
    }
}
