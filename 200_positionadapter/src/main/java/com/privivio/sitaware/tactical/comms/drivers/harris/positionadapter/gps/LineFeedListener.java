/*
 * Route for GPS SATELLITE reply lines. Each line goes to countTracking on the client's shared
 * parser, the same parser that later parses GPS INFO lines.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.gps;

import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.internal.gps.nmea.util.LineListener;

class LineFeedListener implements LineListener {
    final HarrisPositionClient client;

    LineFeedListener(HarrisPositionClient client) {
        this.client = client;
    }

    @Override
    public void onLine(String line) {
        client.parser.countTracking(line);
    }
}
