package com.privivio.sitaware.admin.core.api.model.sdk.config;

import java.util.UUID;

/**
 * Abstract class, to be extended by addon configurations
 */
public abstract class SharedAssetProperties<SharedAssetPropertiesType extends SharedAssetProperties<SharedAssetPropertiesType>>  extends PropertiesBase<SharedAssetPropertiesType> {
	
	/**
	 * Constructor
	 * 
	 * @param configType Type of config for use in dictionary lookups
	 */
	public SharedAssetProperties(Class<SharedAssetPropertiesType> configType) {
		super(configType);
	}
	
	/**
	 * The argument order here is id then configType. PropertiesBase takes them the other way
	 * round, as configType then id.
	 */
	public SharedAssetProperties(UUID id, Class<SharedAssetPropertiesType> configType) {
		super(configType, id);
	}
	
	/**
	 * Gets the type of Shared Asset this is a view of.
	 * 
	 * @return The type of Shared Asset this is a view of
	 */
	public Class<SharedAssetPropertiesType> getSharedAssetType() {
		// The asset type is the configType fixed at construction, so setSharedAssetType cannot
		// change what this returns.
		return getConfigType();
	}
	
	/**
	 * Does nothing; the type of Shared Asset can only be set in the constructor.
	 * 
	 * @param sharedAssetType The Shared Asset type
	 */
	public void setSharedAssetType(Class<SharedAssetPropertiesType> sharedAssetType) {
	}
}
