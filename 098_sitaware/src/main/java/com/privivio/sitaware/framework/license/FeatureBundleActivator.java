/*
 * Starts a licensed feature through a listener on License services that start registers: each
 * License reported added that grants featureId starts the feature, and any License reported
 * removed stops it. The featureStarted flag, guarded by the synchronized helpers, keeps
 * startFeature and stopFeature to one call each per start-stop cycle, whatever the number of
 * licences. stop unregisters the listener before it stops the feature.
 */
package com.privivio.sitaware.framework.license;

import com.privivio.sitaware.framework.utility.BmServiceListener;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A bundle activator for one licensed feature: {@link #startFeature(BundleContext)} runs when a
 * {@link License} that grants the feature appears, and {@link #stopFeature(BundleContext)} when
 * that licence goes away or the bundle stops.
 */
public abstract class FeatureBundleActivator implements BundleActivator {
    private static final Logger logger = LoggerFactory.getLogger(FeatureBundleActivator.class);

    private final String featureId;
    private BmServiceListener<License> licenseListener;
    private boolean featureStarted;

    /**
     * @param featureId the licence tag of the feature; alternatives are separated by '|'
     */
    protected FeatureBundleActivator(String featureId) {
        this.featureId = featureId;
    }

    protected abstract void startFeature(BundleContext context);

    protected abstract void stopFeature(BundleContext context);

    @Override
    public void start(final BundleContext context) {
        licenseListener = new BmServiceListener<License>(context, License.class) {
            @Override
            protected void serviceAdded(License license) {
                if (license.hasFeature(featureId)) {
                    startFeatureOnce(context);
                } else {
                    logger.warn("No valid license for {}; the feature is not started", featureId);
                }
            }

            @Override
            protected void serviceRemoved(License license) {
                // Any License removed stops the feature, even if another granting licence is still
                // registered.
                stopFeatureOnce(context);
            }
        };
        licenseListener.register();
    }

    @Override
    public void stop(BundleContext context) {
        if (licenseListener != null) {
            licenseListener.unregister();
            licenseListener = null;
        }
        stopFeatureOnce(context);
    }

    /**
     * The flag is set only after startFeature returns, so a start that throws can be tried again
     * by the next granting licence.
     */
    private synchronized void startFeatureOnce(BundleContext context) {
        if (!featureStarted) {
            startFeature(context);
            featureStarted = true;
        }
    }

    private synchronized void stopFeatureOnce(BundleContext context) {
        if (featureStarted) {
            // Cleared before stopFeature runs, so a stop that throws is not repeated.
            featureStarted = false;
            stopFeature(context);
        }
    }
}
