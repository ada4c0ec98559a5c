package com.privivio.sitaware.admin.core.api.model.sse.config;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;

/**
 * The properties attached to the sniper mission.
 *
 */
public class SniperMission extends DcsMissionProperties<SniperMission> {

    private String shooterDcsId;
    private String rangeCardDcsId;

    /**
     * Both ids stay null here, so until they are set the gossip and flooding sets each hold a
     * single null.
     */
    public SniperMission() { super(SniperMission.class); }

    public SniperMission(UUID id, String constantName, String aliasName, Integer constantColor,
                         String shooterDcsId, String rangeCardDcsId) {

        super(SniperMission.class, id, constantName, aliasName, constantColor);

        this.shooterDcsId = shooterDcsId;
        this.rangeCardDcsId = rangeCardDcsId;
    }

    /**
     * Only the range card id is gossiped. The set always has exactly one element and cannot be
     * modified.
     */
    @Override
    public Set<String> getGossipDcsIds() {
        return Collections.singleton(rangeCardDcsId);
    }

    /**
     * Only the shooter id is flooded. The set always has exactly one element and cannot be
     * modified.
     */
    @Override
    public Set<String> getFloodingDcsIds() {
        return Collections.singleton(shooterDcsId);
    }

    /**
     * Gets the DCS identifier for the shooter information.
     *
     * @return the shooter information DCS identifier
     */
    public String getShooterDcsId() {
        return shooterDcsId;
    }

    /**
     * Sets the DCS identifier for the shooter information.
     *
     * @param shooterDcsId the shooter information DCS identifier
     */
    public void setShooterDcsId(String shooterDcsId) {
        this.shooterDcsId = shooterDcsId;
    }

    /**
     * Gets the DCS identifier for the range card information.
     *
     * @return the range card information DCS identifier
     */
    public String getRangeCardDcsId() {
        return rangeCardDcsId;
    }

    /**
     * Sets the DCS identifier for the range card information.
     *
     * @param rangeCardDcsId the range card information DCS identifier
     */
    public void setRangeCardDcsId(String rangeCardDcsId) {
        this.rangeCardDcsId = rangeCardDcsId;
    }
}
