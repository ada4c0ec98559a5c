package com.privivio.sitaware.admin.core.api.model.sdk.config;

import java.util.UUID;

/**
 * The abstract Sfa 3.x module properties class
 */
@Deprecated
public abstract class Sfa3xModuleProperties<Sfa3xModulePropertiesType extends Sfa3xModuleProperties> extends ModuleProperties<Sfa3xModulePropertiesType> {
	
	/**
	 * Constructor
	 * 
	 * @param configType Type of config for use in dictionary lookups
	 */
	protected Sfa3xModuleProperties(Class<Sfa3xModulePropertiesType> configType) {
		// The class is deprecated and adds no state. configType and the ids pass unchanged to
		// ModuleProperties, which hands them on to AddonProperties and PropertiesBase.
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
	protected Sfa3xModuleProperties(Class<Sfa3xModulePropertiesType> configType, UUID addonId, UUID configId, String moduleName) {
		super(configType, addonId, configId, moduleName);
	}
}
