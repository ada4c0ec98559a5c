package com.privivio.sitaware.framework.nativeutils.win32.internal;

import com.privivio.sitaware.framework.nativeutils.DeviceListener;
import com.privivio.sitaware.framework.nativeutils.NativeUtilities;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.framework.utilityjse.util.windows.WindowsTools;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The module loader that registers the Windows implementation of {@code NativeUtilities} and hands the
 * device changes to the registered {@code DeviceListener}s, as the bundle's {@link Activator} does under OSGi.
 */
public class NativeUtilsWindowsLoader extends BaseModuleLoader {

    private static final Logger logger = LoggerFactory.getLogger(NativeUtilsWindowsLoader.class);

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[0];
    }

    @Override
    protected void onStart() {
        if (!WindowsTools.isWindowsOs()) {
            return;
        }
        registerService(new NativeUtilitiesWin32Impl(), NativeUtilities.class);
        try {
            DeviceWatcher watcher = new DeviceWatcher();
            addServiceTracker(watcher::addListener, watcher::removeListener, DeviceListener.class);
            addStoppableService(watcher::stop);
            watcher.start();
        } catch (IOException e) {
            logger.error("Failed to initialize file watcher.", e);
        }
    }
}
