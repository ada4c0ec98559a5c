package com.privivio.sitaware.mobile.common.framework.api.feature;

import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;

/**
 * Interface for the feature service.
 */
@SDKProvidedService
public interface FeatureService {

    /**
     * Test if the feature is enabled.
     *
     * @param featureTag the feature tag string
     * @return true if the feature exists
     */
    boolean hasFeature(String featureTag);

    /**
     * Test if the a capability is part of a feature.
     *
     * @param featureTag the feature tag string
     * @param capability the capability string contained in the feature
     * @return true if the feature has the capability
     */
    boolean hasCapability(String featureTag, String capability);
}
