/*
 * Identifies a raw-network peer by socket id, as sender or unicast target.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice.raw;

public interface RawAddress {

    String getSocketId();

}
