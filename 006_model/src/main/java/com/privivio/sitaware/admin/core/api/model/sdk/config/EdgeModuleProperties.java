package com.privivio.sitaware.admin.core.api.model.sdk.config;

import java.util.UUID;

/**
 * The abstract Edge module properties class
 */
public abstract class EdgeModuleProperties<EdgeModulePropertiesType extends EdgeModuleProperties> extends ModuleProperties<EdgeModulePropertiesType> {
	
	/**
	 * Constructor
	 * 
	 * @param configType Type of config for use in dictionary lookups
	 */
	protected EdgeModuleProperties(Class<EdgeModulePropertiesType> configType) {
		// Adds no state of its own. The edge lookups in SitaWareConfig return this type, so a
		// concrete edge addon must extend this class to appear there.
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
	protected EdgeModuleProperties(Class<EdgeModulePropertiesType> configType, UUID addonId, UUID configId, String moduleName) {
		super(configType, addonId, configId, moduleName);
	}
}
