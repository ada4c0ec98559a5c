package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

/**
 * Describes the functionality that an extra info message carrying data for token ring purposes must fulfil.
 */
public interface TokenRingExtraInfoMessage {
    /**
     * The ring address of this message.
     */
    TokenRingAddress getRingAddress();

    /**
     * The token ring extra info object.
     */
    TokenExtraInfo getExtraInfo();
}
