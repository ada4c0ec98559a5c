package com.privivio.sitaware.admin.core.api.model.sdk.config;

import java.util.UUID;

/**
 * The abstract Sfa module properties class
 */
public abstract class SfaModuleProperties<SfaModulePropertiesType extends SfaModuleProperties> extends ModuleProperties<SfaModulePropertiesType> {
	
	/**
	 * Constructor
	 * 
	 * @param configType Type of config for use in dictionary lookups
	 */
	protected SfaModuleProperties(Class<SfaModulePropertiesType> configType) {
		// Adds no state. The Sfa lookups in SitaWareConfig return this type, so a concrete Sfa
		// addon must extend this class to appear among them.
		super(configType);
	}
	
	/**
	 * Constructor
	 * 
	 * @param configType Type of config for use in dictionary lookups
	 * @param addonId The ID of the ModuleProperties
	 * @param configId The ID of the configuration that the module belongs to
	 * @param moduleName The name of the ModuleProperties
	 */
	protected SfaModuleProperties(Class<SfaModulePropertiesType> configType, UUID addonId, UUID configId, String moduleName) {
		super(configType, addonId, configId, moduleName);
	}
}
