package com.privivio.sitaware.mobile.common.framework.addon;

import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.framework.service.utility.sdk.SDKUsersImplement;
import com.privivio.sitaware.mobile.common.framework.api.resources.ResourceResponse;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Addon loaders should inherit this class.
 */
@SDKUsersImplement
public abstract class AddonLoader extends BaseModuleLoader {

    private static final Logger LOGGER = LoggerFactory.getLogger(AddonLoader.class);
    private static final String RESOURCE_FOLDER_NAME = "/assets";
    private static final String DEFAULT_ENCODING = "UTF-8";
    private Addon addon;

    /**
     * Override this to start module related work.
     */
    protected abstract void onStartAddon();

    /**
     * Override this to stop module related work.
     */
    protected abstract void onStopAddon();

    protected final void onStart() {
        onStartAddon();
        // addon must be set through setAddon before onStart runs, otherwise this line and the
        // namespace property both fail on a null addon.
        LOGGER.info("Addon started: " + addon.getName());
        // Registered after onStartAddon returns, through the override that adds the namespace.
        registerService(new AddonProviderImpl(), AddonProvider.class);
    }

    @Override
    protected final void onStop() {
        super.onStop();
        onStopAddon();
    }

    @Override
    protected final <T, S extends T> void registerService(final S service, final Class<T> serviceClass, Map<String, Object> properties) {
        // A caller's map is changed in place, and any namespace key it already holds is
        // overwritten by the addon name.
        properties = properties != null ? properties : new HashMap<String, Object>();
        properties.put("systematic.service.exported.namespace", addon.getName());
        super.registerService(service, serviceClass, properties);
    }

    /**
     * Registers a service to the registry. Namespace will automatically be set to
     * the addon name.
     * 
     * @param service
     *            the service object to register.
     * @param serviceClass
     *            the service class to register.
     */
    protected final <T, S extends T> void registerService(final S service, final Class<T> serviceClass) {
        this.registerService(service, serviceClass, new HashMap<String, Object>());
    }

    /**
     * Sets the addon value for the module. Do NOT use this!
     * 
     * @param addon
     *            the addon to set.
     */
    public void setAddon(final Addon addon) {
        this.addon = addon;
    }

    private class AddonProviderImpl implements AddonProvider {

        @Override
        public Addon getAddon() {
            return addon;
        }

        public ResourceResponse service(String url) {
			// The lookup uses the concrete loader class, so assets come from its class loader. A
			// url of "/index.html" reads "/assets/index.html". A missing resource gives a null
			// stream.
			InputStream resourceStream = AddonLoader.this.getClass().getResourceAsStream(AddonLoader.RESOURCE_FOLDER_NAME + url);
            return new ResourceResponse(DEFAULT_ENCODING, resourceStream);
        }
    }
}
