package com.privivio.sitaware.admin.core.api.model.sdk.config;

import com.privivio.sitaware.admin.core.api.model.sse.config.ApplicationProperties;
import com.privivio.sitaware.admin.core.api.model.sse.config.IdentifiableConfig;
import com.privivio.sitaware.admin.core.api.model.sse.config.StandardStcMission;
import com.privivio.sitaware.admin.core.api.model.sse.config.StcPlatformProperties;
import com.privivio.sitaware.admin.core.api.model.sse.config.StcPlatformType;
import com.privivio.sitaware.framework.security.CryptoAlgorithm;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Wrapper interface that contains all SitaWare backend settings
 */
public interface SitaWareConfig extends IdentifiableConfig {

    /**
     * The SitaWare API version/plugin version required to support this
     * SitaWare configuration
     *
     * @return The version
     */
    String getVersion();

    /**
     * Gets if system properties should be signed
     *
     * @return boolean value representing the previous settings
     */
    boolean isEnableSignSystemProperties();

    /**
     * Gets the currently-active shared assets config
     *
     * @return The currently active shared assets config
     */
    SharedAssetsConfig getCurrentSharedAssets();

    /**
     * Gets an STC network configuration by its id
     *
     * @param stcNetworkId The id of the STC network that should be found
     * @return The STC network configuration with the selected id
     */
    StcNetworkConfig getStcNetwork(UUID stcNetworkId);

    /**
     * Gets all STC networks
     *
     * @return all STC networks
     */
    Collection<StcNetworkConfig> getStcNetworks();

    /**
     * Returns a list of static call sign lists
     *
     * @return Collection of Strings representing the previous static call signs
     */
    Collection<String> getCallSigns();

    /**
     * Returns a collection of applications settings
     *
     * @return Collection of ApplicationProperties objects
     */
    Collection<ApplicationProperties> getApplications();

    /**
     * Gets the current plugin version (even if the plugin isn't loaded)
     *
     * @param configType The type to get the plugin version for
     *
     * @return Plugin version
     */
    <PropertiesBaseType extends PropertiesBase<PropertiesBaseType>>  int getPluginVersion(Class<PropertiesBaseType> configType);

    /**
     * Get the Application that matches the given Id
     *
     * @param applicationId The id of the Application instance to match
     * @return The Application property instance matching the given id
     */
    ApplicationProperties getApplication(UUID applicationId);


    /**
     * Gets the STC Platform
     *
     * @param stcPlatformId id of STC platform
     * @return The STC Platform
     */
    StcPlatformProperties getPlatform(UUID stcPlatformId);


    /**
     * Gets a platform add on with a given id
     *
     * @param platformAddonTemplateId The id of the platform add on
     * @return A platform add on with a given id
     */
    PlatformModuleProperties getPlatformAddonTemplate(UUID platformAddonTemplateId);

    /**
     * Returns all platform configurations of the specified type and it's sub classes
     *
     * @param platformType The type to search for
     * @param stcPlatformType Filters platforms by type (optional)
     * @return Collection of StcPlatform's of type StcPlatformPropertiesType
     */
    <StcPlatformPropertiesType extends StcPlatformProperties>
        Collection<StcPlatformPropertiesType> getPlatforms(Class<StcPlatformPropertiesType> platformType,
        StcPlatformType... stcPlatformType);

    /**
     * Gets all SfaModuleProperties
     *
     * @return All SfaModuleProperties
     */
    Collection<SfaModuleProperties> getSfaAddonTemplates();

    /**
     * Gets a collection of add on templates for the specified STC Platform
     *
     * @param stcPlatformId The id of the chosen STC Platform
     * @return A collection of add on templates for the specified SITAWARE application
     */
    Collection<SfaModuleProperties> getAddonsForSfa(UUID stcPlatformId);

    /**
     * Gets an add on that matches the type and id specified.
     *
     * @param addonType The type of add on to search for
     * @param addonId The id of the add on to get
     * @return The add on that matches the specified requirements
     */
    <SfaModulePropertiesType extends SfaModuleProperties> SfaModulePropertiesType getSfaAddon(Class<SfaModulePropertiesType> addonType, UUID addonId);

    /**
     * Gets an add on template based on its ID.
     *
     * @param addonId The id of the add on to search for
     * @return The AddOnTemplate with the specified id
     */
    SfaModuleProperties getSfaAddon(UUID addonId);

    /**
     * Determines whether a SitaWare addon template exists
     *
     * @param addonId The id of the add on to search for
     *
     * @return true if the sfa addon template exists
     */
    boolean isSfaAddon(UUID addonId);

    /**
     * Gets templates for edge addons
     * 
     * @return All edge add on templates
     */
    Collection<EdgeModuleProperties> getEdgeAddonTemplates();

    /**
     * Gets the edge add on templates for the specified edge platform
     * 
     * @param edgePlatformId The id of the edge platform
     * @return The add on templates
     */
    Collection<EdgeModuleProperties> getAddonsForEdge(UUID edgePlatformId);

    /**
     * Gets the edge add on template with the specified type and id
     * 
     * @param <T> The type of the edge addon
     * @param addonType The type of the edge add on
     * @param addonId The id of the addon
     * 
     * @return The edge add on template
     */
    <T extends EdgeModuleProperties> T getEdgeAddon(Class<T> addonType, UUID addonId);

    /**
     * Gets the edge add on template with the specified id
     * 
     * @param addonId The id of the addon
     * 
     * @return The edge add on template
     */
    EdgeModuleProperties getEdgeAddon(UUID addonId);

    /**
     * Determines whether an edge addon template exists
     *
     * @param addonId The id of the edge add on to search for
     *
     * @return true if the edge addon template exists
     */
    boolean isEdgeAddon(UUID addonId);

    /**
     * Gets a specific SITAWARE mission by ID
     *
     * @param missionId The id of the mission
     * @return The SITAWARE mission with the specified ID
     */
    StandardStcMission getStandardStcMission(UUID missionId);

    /**
     * Gets all SITAWARE missions
     *
     * @return A list of all SITAWARE missions
     */
    List<StandardStcMission> getStandardStcMissions();

    /**
     * Gets the cryptography algorithm used in Message level encryption
     * @return The cryptography algorithm
     */
    CryptoAlgorithm getCryptoAlgorithm();

    /**
     * Get the SMT Locale, this determines the language used on the map package cache files.
     * 
     * @return The Locale to use
     */
    Locale getSmtLocale();
}
