package com.privivio.sitaware.admin.core.api.model.sdk.config;

import java.util.UUID;

/**
 * The abstract module properties class
 */
public abstract class ModuleProperties<P extends ModuleProperties> extends AddonProperties<P> {
	
	/**
	 * Constructor
	 * 
	 * @param configType Type of config for use in dictionary lookups
	 */
	protected ModuleProperties(Class<P> configType) {
		// Common base for the Sfa, Sfa 3.x and edge module classes. It adds no fields and only
		// narrows the type parameter to ModuleProperties.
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
	protected ModuleProperties(Class<P> configType, UUID addonId, UUID configId, String moduleName) {
		super(configType, addonId, configId, moduleName);
	}
}
