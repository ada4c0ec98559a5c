/*
 * Hands out one SnmpMultiplexerImpl per local port and address, creating it on the first request
 * and returning the same instance afterwards. Lookup and creation happen in one synchronized
 * method, so concurrent callers with the same key get a single instance. The timeout passed with a
 * later request for an existing key is ignored, and the first caller's value stays in use.
 */
package com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer.internal;

import com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer.SnmpMultiplexer;
import com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer.SnmpMultiplexerService;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SnmpMultiplexerServiceImpl implements SnmpMultiplexerService {
    private static final Logger logger = LoggerFactory.getLogger(SnmpMultiplexerServiceImpl.class);

    private Map<String, SnmpMultiplexer> snmpMultiplexers = new HashMap<>();

    public SnmpMultiplexerServiceImpl() {
    }

    @Override
    public synchronized SnmpMultiplexer getSnmpMultiplexerForPort(int localPort, InetAddress inetAddress, Integer maxSnmpResponseTimeout) {
        String key = createKey(localPort, inetAddress);

        logger.info("Requested:" + key);

        SnmpMultiplexer snmpMultiplexer = snmpMultiplexers.get(key);
        if (snmpMultiplexer == null) {
            logger.info("Created for first use:" + key);
            snmpMultiplexer = new SnmpMultiplexerImpl(localPort, inetAddress, maxSnmpResponseTimeout);
            snmpMultiplexers.put(key, snmpMultiplexer);
        }

        return snmpMultiplexer;
    }

    private String createKey(int localPort, InetAddress inetAddress) {
        // The key is the port, " at ", and the address text, so port and address together select
        // the instance.
        return "" + localPort + " at " + inetAddress.toString();
    }
}
