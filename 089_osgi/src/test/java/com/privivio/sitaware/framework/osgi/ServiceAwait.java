package com.privivio.sitaware.framework.osgi;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/** For the activator tests: the reference of a service once it is registered, or null after five seconds. */
public final class ServiceAwait {

    private ServiceAwait() {
    }

    public static <T> ServiceReference<T> await(BundleContext context, Class<T> type) throws InterruptedException {
        ServiceReference<T> reference = context.getServiceReference(type);
        for (int i = 0; i < 100 && reference == null; i++) {
            Thread.sleep(50);
            reference = context.getServiceReference(type);
        }
        return reference;
    }
}
