package com.privivio.sitaware.admin.core.api.model.sdk.config;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.admin.core.api.model.sse.config.MissionMembership;
import com.privivio.sitaware.admin.core.api.model.sse.config.MissionProperties;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

/**
 * Base class for all types of subnet properties.
 */
public abstract class SubnetProperties<SubnetPropertiesType extends SubnetProperties> extends PropertiesBase<SubnetPropertiesType> {

    private final static String SUBNET_NAME_REGEXP = "^[^\\/?%*:\\\\\\\\|\"<>.!]+$";

    //Fields
    private UUID stcNetworkId;

    private Collection<UUID> platformIds = new HashSet<>();

    private Map<UUID, MissionMembership> missionMemberships = new HashMap<>();

    @SitaWareProperty(isUniqueIdentifier = true, displayOrder = 50, isRequired = true, labelResource =
            "config.label.name", maxLength = 25, descriptionResource = "config.label.name", pattern = SUBNET_NAME_REGEXP)
    private String subnetName;
    @SitaWareProperty(labelResource = "stc.sockets.mtusize.label",
            descriptionResource = "stc.sockets.mtusize.description",
            propertyType = SitaWarePropertyType.Integer,
            lowerBoundValue = 128,
            upperBoundValue = 20000,
            displayOrder = 100,
            isRequired = true)
    protected Integer mtuSize;

    /**
     * Creates an instance of SubnetProperties of the given type.
     */
    public SubnetProperties(Class<SubnetPropertiesType> subnetType) {
        super(subnetType);
    }

    /**
     * Creates an instance of SubnetProperties.
     *
     * @param stcNetworkId       the STC network id.
     * @param id                 the subnetId.
     * @param subnetName         the unique name of the subnet.
     * @param missionMemberships the missionMemberships.
     * @param mtuSize            the mtu size.
     */
    public SubnetProperties(Class<SubnetPropertiesType> subnetType, UUID stcNetworkId, UUID id,
            String subnetName, Map<UUID, MissionMembership> missionMemberships,
            Integer mtuSize) {
        super(subnetType, id);
        this.stcNetworkId = stcNetworkId;
        this.subnetName = subnetName;
        this.missionMemberships = new HashMap<>();
        if (missionMemberships != null && missionMemberships.size() > 0) {
            this.missionMemberships.putAll(missionMemberships);
        }
        this.mtuSize = mtuSize;
    }

    @JsonIgnore
    public abstract Boolean isCcmNetwork();

    @JsonIgnore
    public abstract Boolean isLinkStateServiceDefaultActive();

    /**
     * Returns the STC network id.
     *
     * @return the STC network id.
     */
    public UUID getStcNetworkId() {
        return stcNetworkId;
    }

    /**
     * Sets the STC network id.
     *
     * @param stcNetworkId the STC network id.
     */
    public void setStcNetworkId(UUID stcNetworkId) {
        this.stcNetworkId = stcNetworkId;
    }

    /**
     * Returns a collction of platform ids associated with the subnet.
     *
     * @return the platform ids.
     */
    public Collection<UUID> getPlatformIds() {
        return Collections.unmodifiableCollection(platformIds);
    }

    /**
     * Set the platform ids associated with this subnet.
     *
     * @param platformIds the platform ids.
     */
    public void setPlatformIds(Collection<UUID> platformIds) {
        this.platformIds = new HashSet<>(platformIds);
    }

    /**
     * Add multiple platform ids to be associated with this subnet.
     *
     * @param platformIds the platform ids.
     */
    public void addPlatforms(Collection<UUID> platformIds) {
        this.platformIds.addAll(platformIds);
    }

    /**
     * Add a platform id to be associated with this subnet
     *
     * @param platformId the platform id.
     */
    public void addPlatform(UUID platformId) {
        this.platformIds.add(platformId);
    }

    /**
     * Remove a collection of platform ids associated with this subnet.
     *
     * @param platformIds a collection of platform ids.
     */
    public void removePlatforms(Collection<UUID> platformIds) {
        this.platformIds.removeAll(platformIds);
    }

    /**
     * Removes a platform id associated with this subnet.
     *
     * @param platformId the platform id to remove.
     */
    public void removePlatform(UUID platformId) {
        this.platformIds.remove(platformId);
    }

    /**
     * Removes all platform ids associated with this subnet.
     */
    public void clearPlatForms() {
        this.platformIds.clear();
    }

    /**
     * Gets the MissionMembership object for a mission that this subnet is a member of.
     * Note that the returned object is not strongly typed.
     * In order to get the stronly typed object, call method
     * {@link #getTypedMissionMembership(UUID, Class)} instead.
     *
     * @param missionId id of mission.
     * @return MissionMembership object.
     */
    @SuppressWarnings("unchecked")
    public MissionMembership getMissionMembership(UUID missionId) {
        return missionMemberships.get(missionId);
    }

    /**
     * Gets the MissionMembership object for a mission that this subnet is a member of.
     *
     * @param missionId   id of mission.
     * @param missionType strong type of the mission type.
     * @return MissionMembership object.
     */
    @SuppressWarnings("unchecked")
    public <MissionPropertiesType extends MissionProperties<MissionPropertiesType>> MissionMembership<MissionPropertiesType, MissionMembership> getTypedMissionMembership(UUID missionId, Class<MissionPropertiesType> missionType) {
        return missionMemberships.get(missionId);
    }

    /**
     * Adds multiple missions to this subnet.
     *
     * @param missionMemberships the mission memberships to add.
     */
    public void addMissions(Collection<MissionMembership<? extends MissionProperties, ? extends MissionMembership>> missionMemberships) {
        for (MissionMembership<? extends MissionProperties, ? extends MissionMembership> missionMembership : missionMemberships) {
            addMission(missionMembership);
        }
    }

    /**
     * Adds a single mission to this subnet.
     *
     * @param missionMembership the mission membership to add.
     */
    public void addMission(MissionMembership<? extends MissionProperties, ? extends MissionMembership> missionMembership) {
        missionMemberships.put(missionMembership.getObjectId(), missionMembership);
    }

    /**
     * Removes multiple missions from this subnet.
     *
     * @param missionIds the mission ids of the membership(s) to remove.
     */
    public void removeMissions(Collection<UUID> missionIds) {
        for (UUID missionId : missionIds) {
            missionMemberships.remove(missionId);
        }
    }

    /**
     * Removes a mission from this subnet.
     *
     * @param missionId the mission id of the membership to remove.
     */
    public void removeMision(UUID missionId) {
        missionMemberships.remove(missionId);
    }

    /**
     * Removes all missions from this subnet.
     */
    public void clearMissions() {
        missionMemberships.clear();
    }

    /**
     * Returns the subnet name.
     *
     * @return the subnet name.
     */
    public String getSubnetName() {
        return subnetName;
    }

    /**
     * Sets the subnet name.
     *
     * @param subnetName the subnet name.
     */
    public void setSubnetName(String subnetName) {
        this.subnetName = subnetName;
    }

    /**
     * Return the mission memberships.
     *
     * @return the mission memberships.
     */
    public Map<UUID, MissionMembership> getMissionMemberships() {
        return missionMemberships;
    }

    /**
     * Sets the mission memberships for this subnet.
     *
     * @param missionMemberships the mission memberships.
     */
    public void setMissionMemberships(Map<UUID, MissionMembership> missionMemberships) {
        this.missionMemberships = missionMemberships;
    }

    /**
     * Returns the MTU size
     *
     * @return the MTU size.
     */
    public Integer getMtuSize() {
        return mtuSize;
    }

    /**
     * Sets the MTU size.
     *
     * @param mtuSize the MTU size.
     */
    public void setMtuSize(Integer mtuSize) {
        this.mtuSize = mtuSize;
    }
}
