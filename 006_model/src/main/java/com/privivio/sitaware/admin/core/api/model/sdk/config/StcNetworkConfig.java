package com.privivio.sitaware.admin.core.api.model.sdk.config;

import com.privivio.sitaware.admin.core.api.model.sse.config.IdentifiableConfig;
import com.privivio.sitaware.admin.core.api.model.sse.config.NetworkDiagramFilterProperties;
import com.privivio.sitaware.admin.core.api.model.sse.config.StcPlatformProperties;

import java.util.Collection;
import java.util.UUID;

/**
 * Represents a collection of OpenSTC configuration units: sensors, subnets, platforms and platform add ons.
 */
public interface StcNetworkConfig extends IdentifiableConfig {
    /**
     * Gets the platforms in the network
     *
     * @return platforms in the network
     */
    Collection<? extends StcPlatformProperties> getPlatforms();

    /**
     * Gets the subnets in the network
     *
     * @return an Iterable/collection of subnets
     */
    Collection<? extends SubnetProperties> getSubnets();

    /**
     * Gets the sensors in the network
     *
     * @return sensors in the network
     */
    Collection<StcSensorProperties> getSensorTemplates();

    /**
     * All the STC platform add on templates are returned
     *
     * @return Collection of all STC platform add on templates
     */
    Collection<PlatformModuleProperties> getPlatformAddonTemplates();

    /**
     * Gets the subnet connection for a platform
     *
     * @param platformId The id of the platform
     * @return The subnet connection
     */
    Collection<SubnetConnection<? extends SubnetProperties, ? extends SubnetConnection>> getSubnetsForPlatform(UUID platformId);

    /**
     * Gets the sensors connected to a specified platform
     *
     * @param connectedPlatformId The id of the platform where the sensor is connected
     * @return The sensors
     */
    Collection<StcSensorProperties> getSensorsForPlatform(UUID connectedPlatformId);

    /**
     * Determines whether the add on is a platform add on
     *
     * @param addOnId The id of the add on to check
     *
     * @return true if the add on is a platform add on
     */
    boolean isPlatformAddon(UUID addOnId);

    /**
     * Returns the set of all StcPlatformProperties
     *
     * @param subnetId Id of subnet matching the platform
     * @return Collection of StcPlatformProperties for StcPlatforms in that subnet
     */
    Collection<? extends StcPlatformProperties> getPlatformsInSubnet(UUID subnetId);

    /**
     * Gets an STC Platform configuration
     *
     * @param id The id of the platform to search for
     * @param platformType he type of platform to search for
     * @return Platform with the given id
     */
    <StcPlatformPropertiesType extends StcPlatformProperties> StcPlatformPropertiesType getPlatform(Class<StcPlatformPropertiesType> platformType, UUID id);

    /**
     * Gets a subnet
     *
     * @param id id of the subnet to return
     * @param subnetType The type of subnet to search for
     * @return subnet with the given id
     */
    <SubnetPropertiesType extends SubnetProperties> SubnetPropertiesType getSubnet(Class<SubnetPropertiesType> subnetType, UUID id);

    /**
     * Gets a subnet with the given id.
     * Use {@link #getSubnet(Class, UUID)} for getting subnets of a specific type
     * instead of this method. 
     *
     * @param id The ID of the subnet to return
     * @return The {@link SubnetProperties }with the given ID
     */
    SubnetProperties getSubnet(UUID id);

    /**
     * @param connectedPlatformId id of a platform
     * @return add ons connected to the platform with the given id. See also {@link SitaWareConfig#getAddonsForSfa(java.util.UUID)}
     */
    Collection<PlatformModuleProperties<? extends PlatformModuleProperties>> getAddonsForPlatform(UUID connectedPlatformId);

    /**
     * See {@link #getSensor(java.util.UUID) }. Gives option to select type of sensor (for convenience).
     *
     * @param <StcSensorPropertiesType> The sub-type of StcSensorProperties
     * @param id id of the sensor
     * @param sensorType The type/class of sensor to search for
     * @return The sensor
     */
    <StcSensorPropertiesType extends StcSensorProperties> StcSensorPropertiesType getSensor(Class<StcSensorPropertiesType> sensorType, UUID id);

    /**
     * @param id id of sensor template in the network
     * @return the sensor template with the given id
     */
    StcSensorProperties getSensor(UUID id);

    /**
     * Gets the add on with the specified id
     *
     * @param <PlatformModulePropertiesType> Type of platform add on
     * @param platformAddonTemplateType The type of platform add on
     * @param addonId The id of the platform add on
     *
     * @return The add on with the given id
     */
    <PlatformModulePropertiesType extends PlatformModuleProperties> PlatformModulePropertiesType getPlatformAddonTemplate(Class<PlatformModulePropertiesType> platformAddonTemplateType, UUID addonId);

    /**
     * @param addonId id of the add on
     * @return Add on with the given id
     */
    PlatformModuleProperties getPlatformAddonTemplate(UUID addonId);

    /**
     * Gets the STC Platform with the given id
     *
     * @param id id of the platform
     * @return Platform with the given id
     */
    StcPlatformProperties getPlatform(UUID id);


    /**
     * Determines whether a platform exists
     *
     * @param platformId id of the STC 3.x platform
     * @return true if the plattform exists
     */
    boolean platFormExists(UUID platformId);

    /**
     * Determines whether a sensor template exists
     *
     * @param sensorTemplateId id of the sensor
     * @return true if the sensor template exists
     */
    boolean sensorTemplateExists(UUID sensorTemplateId);

    /**
     * Determines whether a platform addon template exists
     *
     * @param addonId id of the add on
     * @return true if the platform addon template exists
     */
    boolean platFormAddonTemplateExists(UUID addonId);

    /**
     * Gives the filters in the network configuration
     *
     * @return The collection of filters
     */
    public Collection<NetworkDiagramFilterProperties> getFilters();

    /**
     * Gets the filter with the given id
     *
     * @param filterId The ID of the filter to get
     * @return The filter with the given id
     */
    public NetworkDiagramFilterProperties getFilter(UUID filterId);

    /**
     * Gets a flag telling whether the specified sensor template type exists
     *
     * @param sensorTemplateType The type of sensor to search for
     * @return true if sensor template type exists
     */
    boolean sensorTemplateTypeExists(Class<? extends StcSensorProperties> sensorTemplateType);

    /**
     * Gets a flag telling whether the specified platform addon template type exists
     *
     * @param platformAddonTemplateType The type of platform addon to search for
     * @return true if platform addon template type exists
     */
    boolean platFormAddonTemplateTypeExists(Class<? extends PlatformModuleProperties> platformAddonTemplateType);
}
