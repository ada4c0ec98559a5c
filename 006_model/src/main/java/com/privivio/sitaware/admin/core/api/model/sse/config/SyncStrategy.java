/*
 * Declares two constant choices, GOSSIP and FLOODING, with no other members.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

public enum SyncStrategy {
    GOSSIP,
    FLOODING
}
