package com.privivio.sitaware.mobile.common.services.networkconfiguration.model;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Data Transfer Object for sending updated properties and enabled missions.
 */
public class NetworkAdapterConfigurationDto {
    /**
     * Unlike the map and collection, providerId has no null fallback, so getProviderId may return
     * null.
     */
    private String providerId;
    private Map<String, String> updatedProperties;
    private Collection<String> enabledMissions;

    /**
     * Constructor for NetworkAdapterConfigurationDto.
     */
    public NetworkAdapterConfigurationDto() {
    }

    /**
     * Constructor for NetworkAdapterConfigurationDto. Setting all the fields.
     *
     * @param providerId        the provider id of the network adapter that was updated
     * @param updatedProperties the updated properties of a network adapter
     * @param enabledMissions   the enabled missions of a network adapter
     */
    public NetworkAdapterConfigurationDto(String providerId, Map<String, String> updatedProperties, Collection<String> enabledMissions) {
        this.providerId = providerId;
        // The map and collection are kept by reference, not copied, so changes by the caller show
        // through the getters.
        this.updatedProperties = updatedProperties;
        this.enabledMissions = enabledMissions;
    }

    /**
     * Gets the provider id of the NetworkAdapter.
     *
     * @return the provider id
     */
    public String getProviderId() {
        return providerId;
    }

    /**
     * Sets the provider id of the NetworkAdapter.
     *
     * @param providerId the provider id
     */
    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    /**
     * Gets updated properties. A never null response is guaranteed, empty map if none.
     *
     * @return the updated properties
     */
    public Map<String, String> getUpdatedProperties() {
        if (updatedProperties == null) {
            // Null is replaced by an immutable empty map kept in the field. Callers cannot put
            // entries into it, and repeated calls return the same map.
            updatedProperties = Collections.emptyMap();
        }
        return updatedProperties;
    }

    /**
     * Sets the updated properties.
     *
     * @param updatedProperties the updated properties
     */
    public void setUpdatedProperties(Map<String, String> updatedProperties) {
        this.updatedProperties = updatedProperties;
    }

    /**
     * Gets the enabled missions of a NetworkAdapter. A never null response is guaranteed, empty list if none.
     *
     * @return the enabled missions
     */
    public Collection<String> getEnabledMissions() {
        if (enabledMissions == null) {
            // Null becomes a stored, immutable empty list. A non-null collection is returned as
            // given.
            enabledMissions = Collections.emptyList();
        }
        return enabledMissions;
    }

    /**
     * Sets the enabled missions of a NetworkAdapter.
     *
     * @param enabledMissions the enabled missions
     */
    public void setEnabledMissions(Collection<String> enabledMissions) {
        this.enabledMissions = enabledMissions;
    }
}
