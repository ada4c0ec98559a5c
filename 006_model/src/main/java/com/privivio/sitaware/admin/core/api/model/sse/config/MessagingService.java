/*
 * Describes a messaging mission whose data is named by exactly one gossip DCS identifier and no
 * flooding identifiers.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;

public class MessagingService extends DcsMissionProperties<MessagingService> {
    private String messagingDcsId;

    public MessagingService() {
        super(MessagingService.class);
    }

    public MessagingService(UUID id, String constantName, String aliasName, String messagingDcsId) {
        super(MessagingService.class, id, constantName, aliasName,
                -1);
        this.messagingDcsId = messagingDcsId;
    }

    /**
     * Wraps messagingDcsId in an immutable one-element set; a null id yields a set containing
     * null.
     */
    @Override
    public Set<String> getGossipDcsIds() {
        return Collections.singleton(messagingDcsId);
    }

    @Override
    public Set<String> getFloodingDcsIds() {
        return Collections.emptySet();
    }
}
