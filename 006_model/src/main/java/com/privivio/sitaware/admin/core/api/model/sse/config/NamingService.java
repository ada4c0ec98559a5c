/*
 * Describes a naming mission holding two DCS identifiers, of which only namingDcsId is reported as
 * a gossip id; no flooding ids are reported.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;

public class NamingService extends DcsMissionProperties<NamingService> {
    private String namingDcsId;
    private String namingDcsV2Id;
    public NamingService() {
        super(NamingService.class);
        // The no-argument constructor presets namingDcsV2Id to the text "248", while the full
        // constructor takes both ids from its caller, so this default applies only to objects
        // built empty. namingDcsId has no setter, so it stays null on that path.
        this.setNamingDcsV2Id(Integer.toString(248));
    }

    public NamingService(UUID id, String constantName, String aliasName, String namingDcsId, String namingDcsV2Id) {
        super(NamingService.class, id, constantName, aliasName,
                -1);
        this.namingDcsId = namingDcsId;
        this.namingDcsV2Id = namingDcsV2Id;
    }

    @Override
    public Set<String> getGossipDcsIds() {
        return Collections.singleton(namingDcsId);
    }

    @Override
    public Set<String> getFloodingDcsIds() {
        return Collections.emptySet();
    }

    public String getNamingDcsId() {
        return namingDcsId;
    }

    public String getNamingDcsV2Id() {
        return namingDcsV2Id;
    }

    public void setNamingDcsV2Id(String namingDcsV2Id) { this.namingDcsV2Id = namingDcsV2Id; }
}
