/*
 * Decides feature and capability availability by combining stored feature settings with the
 * license. A feature that is present in the settings but not enabled is always refused; otherwise
 * names in a fixed licensed set are checked against the license under a product-prefixed key, and
 * all other names against the settings.
 */
package com.privivio.sitaware.mobile.common.application.service.feature;

import com.google.common.collect.ImmutableSet;
import com.privivio.sitaware.framework.configuration.internalapi.features.FeatureSettingsHelper;
import com.privivio.sitaware.framework.configuration.internalapi.features.Features;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.framework.api.feature.FeatureService;

import java.util.Set;

/**
 * Implementation of the Feature Service.
 */
class FeatureServiceImpl implements FeatureService {
    /**
     * Builds license keys such as 'P/ccm', where P is the product name; if the system property is
     * unset the key becomes 'null/ccm'.
     */
    private static final String LICENSE_FORMAT = "%s/%s";
    private static final Set<String> LICENSED_FEATURES = ImmutableSet.of(
            "ccm",
            "custom-graphics",
            "fire-support",
            "fire-support-fcs-interface",
            "in-contact-status",
            "video-advanced");

    private final Features configuredFeatures;
    private final License license;
    private final String productName;

    FeatureServiceImpl(License license, PersistenceStorageInternal persistenceStorage) {
        // Read once here, so later changes to the system property are not seen.
        this.productName = System.getProperty("systematic.sitaware.product.license");
        this.configuredFeatures = FeatureSettingsHelper.readFeatures(persistenceStorage);
        this.license = license;
    }

    @Override
    public boolean hasFeature(String featureName) {
        if (isDisabled(featureName)) {
            return false;
        }

        // Licensed names skip the settings presence check: 'ccm' absent from the settings is still
        // granted when the license holds 'P/ccm'.
        if (LICENSED_FEATURES.contains(featureName)) {
            return license.hasFeature(String.format(LICENSE_FORMAT, productName, featureName));
        } else {
            return configuredFeatures.hasFeature(featureName);
        }
    }

    @Override
    public boolean hasCapability(String featureName, String capability) {
        if (isDisabled(featureName)) {
            return false;
        }

        // Here the capability name, not the feature name, picks the license path, so a licensed
        // capability needs only the license once its feature is not disabled.
        if (LICENSED_FEATURES.contains(capability)) {
            return license.hasFeature(String.format(LICENSE_FORMAT, productName, capability));
        } else {
            return configuredFeatures.hasFeature(featureName) && configuredFeatures.hasCapability(featureName, capability);
        }
    }

    private boolean isDisabled(String featureName) {
        // Only features present in the settings can count as disabled; an absent feature falls
        // through to the license or settings lookup.
        return configuredFeatures.hasFeature(featureName) && !configuredFeatures.isFeatureEnabled(featureName);
    }
}
