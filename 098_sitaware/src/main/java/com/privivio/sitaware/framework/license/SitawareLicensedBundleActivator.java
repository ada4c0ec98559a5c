package com.privivio.sitaware.framework.license;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A bundle activator whose feature starts only when the {@link License} grants every licence in
 * {@link #getRequiredLicenses()}. It waits for the services of {@link #getServicesRequiredForBundle()}
 * and the License service; without the licences the feature is not started and nothing is
 * registered.
 */
public abstract class SitawareLicensedBundleActivator extends SitawareBundleActivator {

    /**
     * @return the licence tags that must all be granted; a tag may name alternatives separated by '|'
     */
    protected abstract Collection<String> getRequiredLicenses();

    /**
     * @return the services the feature needs before {@link #onFeatureStart()} runs
     */
    protected abstract Collection<Class<?>> getServicesRequiredForBundle();

    /**
     * Called when the required services are present and the licence grants the required licences.
     */
    protected abstract void onFeatureStart() throws Exception;

    @Override
    protected final Collection<Class<?>> getRequiredServices() {
        Collection<Class<?>> services = new ArrayList<Class<?>>(getServicesRequiredForBundle());
        if (!services.contains(License.class)) {
            services.add(License.class);
        }
        return services;
    }

    @Override
    protected final void onStart() throws Exception {
        License license = getService(License.class);
        for (String requiredLicense : getRequiredLicenses()) {
            if (!license.hasFeature(requiredLicense)) {
                logger.warn("No valid license for {}; {} is not started", requiredLicense, getClass().getName());
                return;
            }
        }
        onFeatureStart();
    }
}
