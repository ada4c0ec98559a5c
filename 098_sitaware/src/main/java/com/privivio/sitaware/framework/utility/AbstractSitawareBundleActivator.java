package com.privivio.sitaware.framework.utility;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Base class for {@link org.osgi.framework.BundleActivator}s based on the SDK. All SDK based bundles should extends
 * from this class.
 *
 */
@JapiAnnotations.SDKUsersImplement
public abstract class AbstractSitawareBundleActivator implements BundleActivator {

    /**
     * Call back method that is invoked when the bundle starts up. Override this method to initialize component in the
     * bundle.
     * @param context The context of this bundle.
     * @throws Exception When there is a problem starting the component.
     */
    @Override
    public void start(BundleContext context) throws Exception {

    }

    /**
     * Call back method that is invoked when the bundle stops. Override this method to stop component in the bundle.
     * @param context The context of this bundle.
     * @throws Exception When there is a problem stopping the component.
     */
    @Override
    public void stop(BundleContext context) throws Exception {

    }
}
