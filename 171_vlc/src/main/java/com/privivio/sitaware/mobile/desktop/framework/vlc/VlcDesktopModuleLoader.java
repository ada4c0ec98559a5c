/*
 * Registers the desktop VLC player service, built on the configuration service this loader
 * requires, under the VlcClientService interface, so other modules reach it through that type.
 */
package com.privivio.sitaware.mobile.desktop.framework.vlc;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.services.vlc.VlcClientService;

/**
 * Module loader of the desktop VLC player service.
 */
public class VlcDesktopModuleLoader extends BaseModuleLoader {

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[] {ConfigurationService.class};
    }

    @Override
    protected void onStart() {
        registerService(new VlcClientServiceImpl(getService(ConfigurationService.class)), VlcClientService.class);
    }
}
