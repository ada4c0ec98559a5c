/*
 * Starts the clipboard module: it creates the clipboard service, registers it under the
 * ClipboardService interface, and then tracks ClipboardProvider services so each provider added
 * replaces the one inside that service.
 */
package com.privivio.sitaware.mobile.common.framework.clipboardutil.internal;

import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.framework.service.utility.ServiceTracker;
import com.privivio.sitaware.mobile.common.framework.clipboardutil.internal.provider.ClipboardProvider;
import com.privivio.sitaware.mobile.common.framework.clipboardutilapi.ClipboardService;

public class ClipboardUtilModuleLoader extends BaseModuleLoader {

    private ClipboardServiceImpl clipboardService;

    @Override
    protected Class<?>[] getRequiredServices() {
        // An empty array, so the module declares no required services.
        return new Class<?>[]{
        };
    }

    @Override
    protected void onStart() {
        clipboardService = new ClipboardServiceImpl();
        registerService(clipboardService, ClipboardService.class);

        // The service must exist before the tracker is added, since serviceAdded writes to
        // clipboardService.
        listenForClipboardProvider();
    }

    private void listenForClipboardProvider() {
        ServiceTracker<ClipboardProvider> clipboardProviderTracker = new ServiceTracker<ClipboardProvider>() {
            @Override
            protected void serviceAdded(ClipboardProvider clipboardProvider) {
                // With several providers, the one added last wins; until one arrives the default
                // provider stays in place.
                clipboardService.setClipboardProvider(clipboardProvider);
            }
        };
        addServiceTracker(clipboardProviderTracker, ClipboardProvider.class);

    }
}
