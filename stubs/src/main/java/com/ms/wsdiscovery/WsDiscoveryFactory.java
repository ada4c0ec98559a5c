package com.ms.wsdiscovery;

import com.ms.wsdiscovery.exception.WsDiscoveryException;
import com.ms.wsdiscovery.interfaces.IWsDiscoveryServer;

/**
 * Stand-in for java-ws-discovery's factory (not served by any registry).
 */
public final class WsDiscoveryFactory {

    private WsDiscoveryFactory() {
    }

    public static IWsDiscoveryServer createServer() throws WsDiscoveryException {
        return new WsDiscoveryServer();
    }
}
