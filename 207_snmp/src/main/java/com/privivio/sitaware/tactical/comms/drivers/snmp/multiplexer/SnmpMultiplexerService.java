package com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer;

import java.net.InetAddress;

/**
 * Interface responsible for providing a unique SnmpMultiplexer for each port
 * <p>
 * If code allows for multiple pairs of devices to talk together within the same bundle,
 * they will have to select the correct SnmpMultiplexer.
 */
public interface SnmpMultiplexerService {

    /**
     * Returns the SnmpMultiplexer to the caller. If the SnmpMultiplexer is unknown an instance will be
     * created, remembered and returned to the caller.
     *
     * @param localPort for the new SnmpMultiplexer
     * @param localAddress which we want for SnmpMultiplexer
     * @param maxSnmpResponseTimeout the max timeout for SNMP responses
     * @return the SnmpMultiplexer for the given port and address
     */
    SnmpMultiplexer getSnmpMultiplexerForPort(int localPort, InetAddress localAddress, Integer maxSnmpResponseTimeout);

}
