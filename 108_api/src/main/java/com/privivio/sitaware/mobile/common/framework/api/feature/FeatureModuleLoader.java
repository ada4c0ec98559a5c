package com.privivio.sitaware.mobile.common.framework.api.feature;

import com.privivio.sitaware.framework.ServiceRegistry;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This module loader is used to define a new feature inside the core module.
 * It allows hooking into the feature lifecycle.
 *
 */
public abstract class FeatureModuleLoader extends BaseModuleLoader {
    private static final Logger logger = LoggerFactory.getLogger(FeatureModuleLoader.class);

    /**
     * Set only in onStart; the stop, pause, resume and stopping hooks run only while it is true.
     */
    private final AtomicBoolean isEnabled = new AtomicBoolean(false);
    private final String featureTag;

    /**
     * Create a feature module with a tag.
     *
     * @param featureTag the feature tag
     */
    protected FeatureModuleLoader(String featureTag) {
        this.featureTag = featureTag;
    }

    /**
     * All getRequiredServices will automatically return FeatureService, don't need to add it
     *
     * @return services required for this module loader
     */
    protected final Class<?>[] getRequiredServices() {
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and add
        // would throw.
        final List<Class<?>> featureServices = new ArrayList<>(Arrays.asList(getRequiredFeatureServices()));
        // Skipped when the subclass already lists FeatureService, so it is never required twice.
        if (!featureServices.contains(FeatureService.class)) {
            featureServices.add(FeatureService.class);
        }
        return featureServices.toArray(new Class[]{});
    }

    /**
     * Get all required services for this module
     *
     * @return array of service interfaces
     */
    protected abstract Class<?>[] getRequiredFeatureServices();

    /**
     * Enables the feature and calls onFeatureStart if the feature service has the feature tag,
     * otherwise marks the feature as disabled.
     */
    protected final void onStart() {
        final FeatureService featureService = getService(FeatureService.class);
        // A missing FeatureService is treated like an absent tag, so the feature stays disabled.
        if (featureService != null && featureService.hasFeature(featureTag)) {
            logger.debug("Enabling feature: " + featureTag);

            // Set before onFeatureStart, so the flag is already true while that hook runs and
            // stays true if it throws.
            isEnabled.set(true);

            onFeatureStart();
        } else {
            logger.debug("Disabling feature: " + featureTag);

            isEnabled.set(false);
        }
    }

    /**
     * Calls onFeatureStop if the feature is enabled.
     */
    protected final void onStop() {
        // The flag is not cleared here, so later pause, resume or stopping calls still reach their
        // hooks.
        if (isEnabled.get()) {
            onFeatureStop();
        }
    }

    /**
     * Calls onFeaturePause if the feature is enabled.
     *
     * @param registry service registry
     */
    @Override
    public final void onPause(ServiceRegistry registry) {
        // The flag stays set, so a later onResume still calls onFeatureResume.
        if (isEnabled.get()) {
            onFeaturePause();
        }
    }

    @Override
    public final void onResume(ServiceRegistry registry) {
        if (isEnabled.get()) {
            onFeatureResume();
        }
    }

    @Override
    public final void onStopping(ServiceRegistry serviceRegistry) {
        if (isEnabled.get()) {
            onFeatureStopping();
        }
    }

    /**
     * Called after a call to {@link FeatureService#hasFeature} returns true.
     */
    protected abstract void onFeatureStart();

    /**
     * Called before this feature stops.
     */
    protected void onFeatureStopping() {
    }

    /**
     * Called when an enabled feature is stopped.
     */
    protected void onFeatureStop() {
    }

    protected void onFeaturePause() {
    }

    protected void onFeatureResume() {
    }
}
