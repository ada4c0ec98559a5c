package com.privivio.sitaware.framework.osgi.rsaprobe;

import java.util.Hashtable;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.service.remoteserviceadmin.RemoteConstants;

/**
 * A bundle that registers services to export from a thread of its own as it starts, as the program's licensed bundles
 * do once what they wait for is there, while the bundles after it start.
 */
public class ServicesProbeActivator implements BundleActivator {
    public static final int SERVICES = 2000;

    @Override
    public void start(BundleContext context) {
        new Thread(() -> {
            for (int i = 0; i < SERVICES; i++) {
                Hashtable<String, Object> properties = new Hashtable<>();
                properties.put(RemoteConstants.SERVICE_EXPORTED_INTERFACES, "*");
                context.registerService(Runnable.class, () -> { }, properties);
            }
        }).start();
    }

    @Override
    public void stop(BundleContext context) {
    }
}
