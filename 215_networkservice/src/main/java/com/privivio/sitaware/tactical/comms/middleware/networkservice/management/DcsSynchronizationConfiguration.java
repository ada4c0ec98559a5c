/*
 * Empty marker type implemented by the ack, diode, flooding and gossip configurations.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice.management;

public interface DcsSynchronizationConfiguration {
}
