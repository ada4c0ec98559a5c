package com.privivio.sitaware.admin.core.api.model.sse.config;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;

/**
 * The properties attached to the mission.
 *
 */
public class StandardStcMission extends DcsMissionProperties<StandardStcMission> {

    private String fftDcsId;
    private String sitDcsId;
    private String unitDcsId;
    private String msgDcsId;
    private OrbatProperties orbatProperties;

    /**
     * Array of asset data sharing filter configurations
     */
    private MissionSharingFilterConfiguration[] filterConfigurationList;

    /**
     * All DCS ids, orbatProperties and the filter array stay null until their setters are called.
     */
    public StandardStcMission() {
        super(StandardStcMission.class);
    }

    public StandardStcMission(UUID id, String constantName, String aliasName, Integer constantColor,
                              String fftDcsId, String sitDcsId, String unitDcsId, String msgDcsId,
                              MissionSharingFilterConfiguration[] filterConfigurationList) {
        // orbatProperties is not a constructor argument, so it stays null until setOrbatProperties
        // is called.
        super(StandardStcMission.class, id, constantName, aliasName, constantColor);

        this.fftDcsId = fftDcsId;
        this.sitDcsId = sitDcsId;
        this.msgDcsId = msgDcsId;
        this.unitDcsId = unitDcsId;
        // The caller's array is stored as is, not copied, so later changes to its elements show
        // through here.
        this.filterConfigurationList = filterConfigurationList;
    }

    /**
     * Only sitDcsId is gossiped. unitDcsId and msgDcsId appear in neither this set nor the
     * flooding set.
     */
    @Override
    public Set<String> getGossipDcsIds() {
        return Collections.singleton(sitDcsId);
    }

    /**
     * Only fftDcsId is flooded. The returned set has one element, which may be null, and cannot be
     * modified.
     */
    @Override
    public Set<String> getFloodingDcsIds() {
        return Collections.singleton(fftDcsId);
    }

    /**
     * Gets the FFT DCS identifier.
     *
     * @return the FFT DCS identifier
     */
    public String getFftDcsId() {
        return fftDcsId;
    }

    /**
     * Sets the FFT DCS identifier.
     *
     * @param fftDcsId the FFT DCS identifier
     */
    public void setFftDcsId(String fftDcsId) {
        this.fftDcsId = fftDcsId;
    }

    /**
     * Gets the SIT DCS identifier.
     *
     * @return the SIT DCS identifier
     */
    public String getSitDcsId() {
        return sitDcsId;
    }

    /**
     * Sets the SIT DCS identifier.
     *
     * @param sitDcsId the SIT DCS identifier
     */
    public void setSitDcsId(String sitDcsId) {
        this.sitDcsId = sitDcsId;
    }

    /**
     * Gets the Unit DCS identifier.
     *
     * @return the Unit DCS identifier
     */
    public String getUnitDcsId() {
        return unitDcsId;
    }

    /**
     * Sets the Unit DCS identifier.
     *
     * @param unitDcsId the Unit DCS identifier
     */
    public void setUnitDcsId(String unitDcsId) {
        this.unitDcsId = unitDcsId;
    }

    /**
     * Gets the Msg DCS identifier.
     *
     * @return the Msg DCS identifier
     */
    public String getMsgDcsId() {
        return msgDcsId;
    }

    /**
     * Sets the Msg DCS identifier.
     *
     * @param msgDcsId the Msg DCS identifier
     */
    public void setMsgDcsId(String msgDcsId) {
        this.msgDcsId = msgDcsId;
    }

    /**
     * Gets the ORBAT properties.
     *
     * @return the ORBAT properties
     */
    public OrbatProperties getOrbatProperties() {
        return orbatProperties;
    }

    /**
     * Sets the ORBAT properties.
     *
     * @param orbatProperties the ORBAT properties
     */
    public void setOrbatProperties(OrbatProperties orbatProperties) {
        this.orbatProperties = orbatProperties;
    }

    /**
     * Gets the asset data sharing filter configuration list.
     *
     * @return the asset data sharing filter configuration list
     */
    public MissionSharingFilterConfiguration[] getFilterConfigurationList() {
        // Returns the stored array itself, so writes into it change this mission.
        return filterConfigurationList;
    }

    /**
     * Sets the asset data sharing filter configuration list.
     *
     * @param filterConfigurationList asset data sharing filter configuration list
     */
    public void setFilterConfigurationList(MissionSharingFilterConfiguration[] filterConfigurationList) {
        this.filterConfigurationList = filterConfigurationList;
    }
}
