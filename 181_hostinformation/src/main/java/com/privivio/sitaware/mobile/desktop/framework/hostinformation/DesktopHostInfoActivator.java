/*
 * Starts the desktop host-information module: on start it builds a fresh injection component, lets
 * it fill the injected service field, then hands that service to registerService under the
 * ExtendedHostInformation type. The field stays null until onStart has run inject.
 */
package com.privivio.sitaware.mobile.desktop.framework.hostinformation;

import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.services.api.ExtendedHostInformation;
import com.privivio.sitaware.mobile.desktop.framework.hostinformation.internal.component.DaggerDesktopHostInfoComponent;
import com.privivio.sitaware.mobile.desktop.framework.hostinformation.internal.component.DesktopHostInfoComponent;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activator class for the Desktop Host Information module. Register the {@link ExtendedHostInformation}
 * Service.
 */
public class DesktopHostInfoActivator extends BaseModuleLoader {

    private static final Logger LOGGER = LoggerFactory.getLogger(DesktopHostInfoActivator.class);

    @Inject
    ExtendedHostInformation extendedHostInformation;

    @Override
    protected Class<?>[] getRequiredServices() {
        // Declares no required service classes, so the base loader gets an empty array.
        return new Class[]{};
    }

    public DesktopHostInfoActivator() {
    }

    @Override
    protected void onStart() {
        LOGGER.debug("Starting Desktop Host Info Activator! ");
        DesktopHostInfoComponent.Factory desktopHostInfoComponent = DaggerDesktopHostInfoComponent.factory();
        desktopHostInfoComponent.create().inject(this);
        // Must come after inject; before it the field is null and a null service would be passed
        // on.
        registerService(extendedHostInformation, ExtendedHostInformation.class);
    }
}
