package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;

import java.util.UUID;

/**
 * Platform properties for Edge installations, with an application id and a native location
 * provider flag.
 */
public class StcEdgeProperties extends StcPlatformProperties<StcEdgeProperties>
{
	private UUID applicationId;
    
    @SitaWareProperty(labelResource = "stclite.config.location.native.provider",
            descriptionResource = "stclite.config.location.native.provider.description",
            isAdvanced = true, displayOrder = 2000,
			propertyType = SitaWarePropertyType.Boolean)
    private Boolean locationNativeProvider;

    public StcEdgeProperties() {
        super(StcEdgeProperties.class);
    }

	/**
	 * applicationId is not set here and stays null until setApplicationId is called.
	 */
	public StcEdgeProperties(UUID id, UUID stcNetworkId, String fftLabel, Integer shortInstallationId, 
			Integer minIntervalBeforeUpdatingOwnPosition, Integer maxTimeBeforeUpdatingOwnPosition,
			Integer maxDistanceBeforeUpdatingOwnPosition, UUID missionConfigId,
			SymbolCodeProperties symbolCodeProperties, ExternalTrackIdInfo externalTrackIdInfo,
			Boolean systemTimeReliable,	Boolean locationNativeProvider) {

		// locationNativeProvider is assigned only after the base class has set the shared platform
		// fields.
		super(StcEdgeProperties.class, id, stcNetworkId, fftLabel, shortInstallationId,
			  minIntervalBeforeUpdatingOwnPosition, maxTimeBeforeUpdatingOwnPosition,
			  maxDistanceBeforeUpdatingOwnPosition, missionConfigId, symbolCodeProperties,
			  systemTimeReliable);

		this.locationNativeProvider = locationNativeProvider;
	}
    
    /**
     * Always reports Edge, whatever the stored settings are.
     */
    @Override
    public StcPlatformType getStcPlatformType() {
        return StcPlatformType.Edge;
    }

	/**
	 * Gets the application ID.
	 *
	 * @return {@link UUID} with the application ID
	 */
	public UUID getApplicationId() {
		return applicationId;
	}

	/**
	 * Sets the application ID.
	 *
	 * @param applicationId {@link UUID} that contains the application ID
	 */
	public void setApplicationId(UUID applicationId) {
		this.applicationId = applicationId;
	}

    /**
     * See {@link #locationNativeProvider}
     *
     * @return true if the provider is native, else false
     */
    public boolean isLocationNativeProvider() {
        // an unset value counts as not native
        return Boolean.TRUE.equals(locationNativeProvider);
    }

    /**
     * Set the location provider to native
     *
     * @param locationNativeProvider true if the
     *                           location provider is native
     */
    public void setLocationNativeProvider(boolean locationNativeProvider) {
        // Autoboxing stores a non-null Boolean, so the field can be null only if this setter was
        // never called.
        this.locationNativeProvider = locationNativeProvider;
    }
}
