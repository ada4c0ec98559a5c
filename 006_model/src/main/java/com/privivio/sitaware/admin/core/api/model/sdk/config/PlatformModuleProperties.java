package com.privivio.sitaware.admin.core.api.model.sdk.config;

import java.util.UUID;

/**
 * The abstract platform module properties class
 */
public abstract class PlatformModuleProperties<PlatformModulePropertiesType extends PlatformModuleProperties> extends AddonProperties<PlatformModulePropertiesType> {
	
	/**
	 * Constructor
	 * 
	 * @param configType Type of config for use in dictionary lookups
	 */
	public PlatformModuleProperties(Class<PlatformModulePropertiesType> configType) {
		// Extends AddonProperties directly rather than ModuleProperties, so it is not a subtype of
		// the Sfa or edge module classes. Its constructors are public, unlike theirs.
		super(configType);
	}
	
	/**
	 * Constructor
	 * 
	 * @param configType Type of config for use in dictionary lookups
	 * @param addonId The ID of the ModuleProperties
	 * @param configId The ID of the configuration that the platform addon belongs to
	 * @param moduleName The name of the ModuleProperties
	 */
	public PlatformModuleProperties(Class<PlatformModulePropertiesType> configType, UUID addonId, UUID configId, String moduleName) {
		super(configType, addonId, configId, moduleName);
	}
}
