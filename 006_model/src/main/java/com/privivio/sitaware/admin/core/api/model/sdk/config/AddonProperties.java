package com.privivio.sitaware.admin.core.api.model.sdk.config;

import java.util.UUID;

/**
 * Base of all classes, implementing SitaWare as a service that may have properties associated with it.
 * By having a common base class for all these properties it is easier to build wizards for them,
 * and integrate them into a single platform.
 *
 * AddonProperties should be used for Addon module properties like
 * controllers or sfa module properties but not for the full sfa.
 */
public abstract class AddonProperties<AddonPropertiesType extends AddonProperties>
        extends PropertiesBase<AddonPropertiesType> {

    /**
     * The Id of the configuration used to identify with whom platforms and sub-networks are part of a configuration.
     */
    private UUID configId;

    /**
     * Name of the config, dependent on the type of the config.
     */
    private String addOnName;

    /**
     * Default ctor
     *
     * @param configType Type of config for use in dictionary lookups
     */
    public AddonProperties(Class<AddonPropertiesType> configType) {
        // This constructor leaves configId and addOnName null until their setters are called. Only
        // configType reaches PropertiesBase here.
        super(configType);
    }

    /**
     * Constructor
     *
     * @param configType Type of config for use in dictionary lookups
     * @param addonId The ID of the Addon
     * @param configId The ID of the configuration that the module belongs to
     * @param addOnName The name of the AddOn
     */
    public AddonProperties(Class<AddonPropertiesType> configType, UUID addonId, UUID configId, String addOnName) {
        // addonId goes to PropertiesBase as this object's id. configId and addOnName are stored
        // here unchecked, so null is accepted for either. Subclasses pass them on in this same
        // order: addon id, then config id, then name.
        super(configType, addonId);
        this.configId = configId;
        this.addOnName = addOnName;
    }

    /**
     * Gets the name of the platform add on
     *
     * @return The name of the platform addon
     */
    public String getAddOnName() {
        return addOnName;
    }

    /**
     * Sets the name of the platform add on
     *
     * @param addOnName The name of the add on
     */
    public void setAddOnName(String addOnName) {
        this.addOnName = addOnName;
    }

    /**
     * Gets the id of the SitaWare configuration
     *
     * @return Returns the id of the SitaWare configuration 
     */
    public UUID getConfigId() {
        return configId;
    }

    /**
     * Sets the ID of the configuration that the module belongs to
     *
     * @param configId The ID of the configuration that the module belongs to
     */
    public void setConfigId(UUID configId) {
        this.configId = configId;
    }

    /**
     * Get information about the AddonProperties
     *
     * @return A String containing info about the AddonProperties object
     */
    public abstract String getInfo();

    /**
     * Set information about the AddonProperties. Does nothing here; subclasses
     * may store the information in their own properties.
     *
     * @param info The new info for the AddOn.
     */
    public void setInfo(String info) {
    }
}
