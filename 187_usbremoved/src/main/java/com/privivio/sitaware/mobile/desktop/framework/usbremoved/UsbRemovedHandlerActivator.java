package com.privivio.sitaware.mobile.desktop.framework.usbremoved;

import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.OnScreenKeyboardController;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activator for the desktop USB-removed handler.
 * <p>
 * This handler kills the running JVM if the USB-stick is removed ({@link Runtime#halt(int)} is used, so any shutdown hooks will be prevented)
 */
public class UsbRemovedHandlerActivator extends BaseModuleLoader {

    private static final Logger logger = LoggerFactory.getLogger(UsbRemovedHandlerActivator.class);

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[]{
                OnScreenKeyboardController.class
        };
    }

    @Override
    protected void onStart() {
        OnScreenKeyboardController onScreenKeyboardController = getService(OnScreenKeyboardController.class);
        // Removal is detected by watching the directory named by this property disappear.
        String bundleDir = System.getProperties().getProperty("systematic.sitaware.home");

        final File fileToMonitor = new File(bundleDir);
        if (fileToMonitor.exists()) {
            FileExistenceMonitor fileExistenceMonitor = new FileExistenceMonitor();
            fileExistenceMonitor.addFile(fileToMonitor);
            fileExistenceMonitor.addListener(files -> {
                // The list holds every missing monitored file, so this checks that the watched
                // directory is among them.
                if (files.contains(fileToMonitor)) {
                    // Close the on-screen keyboard before halting.
                    try {
                        // Halt skips shutdown hooks, so the keyboard must be closed here or it
                        // would stay open.
                        if (onScreenKeyboardController != null) {
                            onScreenKeyboardController.close();
                        }
                    } catch (Exception e) {
                        // Ignore - the JVM is halted anyway.
                    }
                    Runtime.getRuntime().halt(-3);
                }
            });

            fileExistenceMonitor.start();

        } else {
            // No monitor is created in this case, so later removal goes undetected.
            logger.error("Could not find {}. Will not be able to detect USB-stick removal.", fileToMonitor.getAbsoluteFile());
        }
    }

}
