/*
 * Describes a people-on-board mission whose data is named by exactly one gossip DCS identifier and
 * no flooding identifiers.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;

public class PeopleOnBoardService extends DcsMissionProperties<PeopleOnBoardService> {
    private String personDcsId;

    public PeopleOnBoardService() {
        super(PeopleOnBoardService.class);
    }

    public PeopleOnBoardService(UUID id, String constantName, String aliasName, String personDcsId) {
        super(PeopleOnBoardService.class, id, constantName, aliasName,
                -1);
        this.personDcsId = personDcsId;
    }

    /**
     * Wraps personDcsId in an immutable one-element set; a null id yields a set containing null.
     */
    @Override
    public Set<String> getGossipDcsIds() {
        return Collections.singleton(personDcsId);
    }

    @Override
    public Set<String> getFloodingDcsIds() {
        return Collections.emptySet();
    }
}
