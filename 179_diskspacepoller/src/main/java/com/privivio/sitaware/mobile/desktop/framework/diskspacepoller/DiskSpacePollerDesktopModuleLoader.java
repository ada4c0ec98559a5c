/*
 * Publishes a desktop implementation of the disk space poller provider once the module starts, and
 * lists no required services beforehand.
 */
package com.privivio.sitaware.mobile.desktop.framework.diskspacepoller;

import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.services.diskspacepoller.api.DiskSpacePollerProvider;
import com.privivio.sitaware.mobile.desktop.framework.diskspacepoller.internal.DiskSpacePollerProviderDesktopImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Module loader that publishes an implementation of DiskSpacePollerProvider
 */
public class DiskSpacePollerDesktopModuleLoader extends BaseModuleLoader {
    private static final Logger logger = LoggerFactory.getLogger(DiskSpacePollerDesktopModuleLoader.class);

    @Override
    protected Class<?>[] getRequiredServices() {
        // An empty array declares that this loader depends on no other services.
        return new Class<?>[]{};
    }

    @Override
    protected void onStart() {
        logger.info("DiskSpacePollerDesktopModuleLoader.onStart called");
        // A new provider instance is built each time onStart runs and is registered under the
        // DiskSpacePollerProvider interface type, not its desktop class.
        registerService(new DiskSpacePollerProviderDesktopImpl(), DiskSpacePollerProvider.class);

    }
}
