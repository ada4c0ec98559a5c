package com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache;

import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;

import java.util.Set;

/**
 * Listener interface for created, updated and expired naming DCS payloads
 */
public interface NamingDcsObjectListener {

    /**
     * Payloads arrive as one set per call, split by lifecycle event.
     */
    void payloadsCreated(Set<NamingDcsObjectPayload> payloads);

    void payloadsUpdated(Set<NamingDcsObjectPayload> payloads);

    void payloadsExpired(Set<NamingDcsObjectPayload> payloads);
}
