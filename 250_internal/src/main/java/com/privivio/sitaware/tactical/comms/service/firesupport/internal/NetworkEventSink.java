/*
 * Callback contract for being told that a network id was added or removed.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internal;

interface NetworkEventSink {
    void notifyAdded(String networkId);
    void notifyRemoved(String networkId);
}
