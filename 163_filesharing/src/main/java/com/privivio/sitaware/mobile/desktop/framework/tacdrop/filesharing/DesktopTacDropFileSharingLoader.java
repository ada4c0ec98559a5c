/*
 * Starts once a ConfigurationService is available and registers the desktop drive finder, built on
 * that configuration, and the desktop drive access handler under their common service interfaces.
 */
package com.privivio.sitaware.mobile.desktop.framework.tacdrop.filesharing;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.DriveIOHandler;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.drive.DriveFindingStrategy;

/**
 * Module loader that gives the TacDrop client the desktop's drive finding and drive access.
 */
public class DesktopTacDropFileSharingLoader extends BaseModuleLoader {

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[] {ConfigurationService.class};
    }

    @Override
    protected void onStart() {
        // The finder keeps this configuration service and reads the drive settings from it on each
        // lookup.
        registerService(new DesktopDriveFindingStrategy(getService(ConfigurationService.class)), DriveFindingStrategy.class);
        registerService(new DesktopDriveIOHandler(), DriveIOHandler.class);
    }
}
