package com.privivio.sitaware.admin.core.api.model.sse.config;

/**
 * Interface for generic ip connection.
 */
public interface IpPortConnection {
    /**
     * Boxed Integer, so an implementation may return null.
     */
    Integer getIpPort();
}
