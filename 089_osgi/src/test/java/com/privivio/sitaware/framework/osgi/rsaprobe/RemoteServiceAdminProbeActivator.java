/*
 * Registers two services on start. One is a RemoteServiceAdmin whose only effect is to record the
 * service.id of each service it is asked to export. The other is a Supplier tagged probe=exports
 * that hands back that live set, so export requests can be counted without anything being
 * exported.
 */
package com.privivio.sitaware.framework.osgi.rsaprobe;

import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.service.remoteserviceadmin.EndpointDescription;
import org.osgi.service.remoteserviceadmin.ExportReference;
import org.osgi.service.remoteserviceadmin.ExportRegistration;
import org.osgi.service.remoteserviceadmin.ImportReference;
import org.osgi.service.remoteserviceadmin.ImportRegistration;
import org.osgi.service.remoteserviceadmin.RemoteServiceAdmin;

/**
 * A distribution provider's bundle: it registers a remote service admin as it starts, which notes the services it is
 * asked to export and offers their ids as a Supplier service with probe=exports.
 */
public class RemoteServiceAdminProbeActivator implements BundleActivator {
    /**
     * Shared by CountingAdmin and the Supplier, and concurrent because export calls and reads can
     * come from different threads; being a set, repeated requests for one service id count once.
     */
    private final Set<Object> exported = ConcurrentHashMap.newKeySet();

    @Override
    public void start(BundleContext context) {
        context.registerService(RemoteServiceAdmin.class, new CountingAdmin(), null);
        Hashtable<String, Object> properties = new Hashtable<>();
        properties.put("probe", "exports");
        // The Supplier returns the set itself, not a copy, so its size grows as later exports
        // arrive.
        context.registerService(Supplier.class, () -> exported, properties);
    }

    @Override
    public void stop(BundleContext context) {
    }

    /** Notes the services it is asked to export, and exports none. */
    private class CountingAdmin implements RemoteServiceAdmin {
        @Override
        public Collection<ExportRegistration> exportService(ServiceReference<?> reference, Map<String, ?> properties) {
            exported.add(reference.getProperty(Constants.SERVICE_ID));
            // An empty list means no export registration is made, so the service stays local.
            return Collections.emptyList();
        }

        @Override
        public ImportRegistration importService(EndpointDescription endpoint) {
            // Returning null means no endpoint is imported.
            return null;
        }

        @Override
        public Collection<ExportReference> getExportedServices() {
            return Collections.emptyList();
        }

        @Override
        public Collection<ImportReference> getImportedEndpoints() {
            return Collections.emptyList();
        }
    }
}
