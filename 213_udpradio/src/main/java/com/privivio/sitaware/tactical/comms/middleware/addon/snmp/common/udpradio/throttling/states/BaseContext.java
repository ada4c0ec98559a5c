package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.states;

/**
 * Base interface for all context operations
 */
public interface BaseContext {

}
