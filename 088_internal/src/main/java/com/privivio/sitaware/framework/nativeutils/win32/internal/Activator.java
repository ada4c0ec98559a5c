/*
 * On Windows, registers a NativeUtilities service at once, then hands the DeviceWatcher setup to
 * the shared main executor. That task builds the watcher, attaches every DeviceListener service to
 * it through a tracking listener, and starts it. Both the task and stop lock on the activator, and
 * the stopped flag lets a task that runs late return without building anything. Each registration
 * is collected so stop can undo them all in one call before it stops the watcher.
 */
package com.privivio.sitaware.framework.nativeutils.win32.internal;

import com.privivio.sitaware.framework.nativeutils.DeviceListener;
import com.privivio.sitaware.framework.nativeutils.NativeUtilities;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.framework.utilityjse.util.windows.WindowsTools;

import java.io.IOException;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activator instantiating and controlling the lifecycle of the NativeUtilities service.
 */
public class Activator implements BundleActivator {

    private static final Logger logger = LoggerFactory.getLogger(Activator.class);

    /**
     * Filled from both the start thread and the executor task; stop empties it with one
     * unregisterAll call.
     */
    private Registrations registrations = new Registrations();
    private DeviceWatcher watcher;
    /**
     * Written only while holding the activator's lock, so the deferred task sees whether stop has
     * already run.
     */
    private boolean stopped;

    @Override
    public void start(BundleContext bundleContext) throws Exception {

        synchronized (this) {
            stopped = false;
        }
        // On other systems nothing is registered, and stop finds an empty set and a null watcher.
        if (WindowsTools.isWindowsOs()) {
            registerNativeUtilities(bundleContext);
            // start returns before this runs; the lock below decides whether it runs before or
            // after stop.
            ExecutorServiceFactory.getMainExecutorService().submit(() -> {
                synchronized (this) {
                    if (stopped) {
                        return;
                    }
                    try {
                        watcher = new DeviceWatcher();
                        // The watcher must be assigned first, because the listener callbacks below
                        // use the watcher field.
                        registerDeviceListener(bundleContext);
                        watcher.start();
                    } catch (IOException e) {
                        logger.error("Failed to initialize file watcher.", e);
                    }
                }
            });
        }
    }

    private void registerDeviceListener(BundleContext bundleContext) {
        BmServiceListener<DeviceListener> listener = new BmServiceListener<DeviceListener>(bundleContext, DeviceListener.class) {
            @Override
            protected void serviceAdded(DeviceListener service) {
                watcher.addListener(service);
            }
            
            @Override
            protected void serviceRemoved(DeviceListener service) {
                watcher.removeListener(service);
            }
        };
        listener.register();
        registrations.add(listener);
    }

    private void registerNativeUtilities(BundleContext bc) {

        registrations.add(BMServiceUtil.registerService(bc, NativeUtilities.class, new NativeUtilitiesWin32Impl()));
    }

    @Override
    public synchronized void stop(BundleContext bundleContext) {        
        stopped = true;
        // The watcher field is set to null so a repeated stop skips it.
        registrations.unregisterAll();
        if(watcher != null) {
        	watcher.stop();
        	watcher = null;
        }
    }

}
