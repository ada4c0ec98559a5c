/*
 * Carries the unsigned version number read from a multi-service datagram header.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

class FormatHeader {
    final int version;

    FormatHeader(int version) {
        this.version = version;
    }
}
