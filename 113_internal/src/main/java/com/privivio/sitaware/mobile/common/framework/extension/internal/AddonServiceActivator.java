/*
 * Publishes one AddonServiceImpl under the AddonService type on start, then keeps its provider set
 * in step with AddonProvider services through a tracker that adds each provider as it appears and
 * removes it when it goes away.
 */
package com.privivio.sitaware.mobile.common.framework.extension.internal;

import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.framework.service.utility.ServiceTracker;
import com.privivio.sitaware.mobile.common.framework.addon.AddonProvider;
import com.privivio.sitaware.mobile.common.framework.addon.AddonService;

public class AddonServiceActivator extends BaseModuleLoader {

    @Override
    protected Class<?>[] getRequiredServices() {
        // Empty array, so this module needs no other service before it starts.
        return new Class[]{};
    }

    @Override
    public void onStart() {
        final AddonServiceImpl addonService = new AddonServiceImpl();
        registerService(addonService, AddonService.class);
        addServiceTracker(new ServiceTracker<AddonProvider>() {
            @Override
            protected void serviceAdded(AddonProvider addonProvider) {
                addonService.addProvider(addonProvider);
            }

            @Override
            protected void serviceRemoved(final AddonProvider service) {
                addonService.removeProvider(service);
            }
        }, AddonProvider.class);

    }
}
