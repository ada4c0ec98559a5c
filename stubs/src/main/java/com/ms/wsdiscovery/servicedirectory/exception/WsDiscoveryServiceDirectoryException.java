package com.ms.wsdiscovery.servicedirectory.exception;

/**
 * Stand-in for java-ws-discovery's WsDiscoveryServiceDirectoryException (not served by any registry).
 */
public class WsDiscoveryServiceDirectoryException extends Exception {

    public WsDiscoveryServiceDirectoryException(String message) {
        super(message);
    }
}
