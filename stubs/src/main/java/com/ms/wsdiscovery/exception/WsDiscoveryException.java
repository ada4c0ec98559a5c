package com.ms.wsdiscovery.exception;

/**
 * Stand-in for java-ws-discovery's WsDiscoveryException (not served by any registry).
 */
public class WsDiscoveryException extends Exception {

    public WsDiscoveryException(String message, Throwable cause) {
        super(message, cause);
    }
}
