package com.privivio.sitaware.mobile.common.application.web.jaxrs;

/** This runtime exception indicates that a given JAX-RS component is currently not supported */
public class JaxRsUnsupportedException extends RuntimeException {
    /**
     * Thrown by the JAX-RS overrides in this package that have no implementation.
     */
    public JaxRsUnsupportedException() {
        super("This JAX-RS Operation is not supported on this server");
    }
}
