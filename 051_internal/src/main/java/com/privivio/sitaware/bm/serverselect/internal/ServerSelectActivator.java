/*
 * Tracks ServerSelectionListener services and listens for Remote Service Admin events, choosing
 * the host of the first imported endpoint that has one. The listener list and the chosen location
 * share the lock on listeners. A listener is therefore told either when it is added or in the loop
 * that makes the choice, never both and never neither. The location is set at most once and is
 * never cleared.
 */
package com.privivio.sitaware.bm.serverselect.internal;

import com.privivio.sitaware.bm.serverselect.ServerSelectionListener;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.registration.Registrations;

import java.util.ArrayList;
import java.util.List;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.service.remoteserviceadmin.RemoteServiceAdminEvent;
import org.osgi.service.remoteserviceadmin.RemoteServiceAdminListener;

/**
 * Activator of the server selection: the selected server is the host of the first service endpoint that the client
 * imports (the STC whose services the client's bundles wait for). Each {@link ServerSelectionListener} is told it,
 * also one registered after the selection.
 */
public class ServerSelectActivator implements BundleActivator, RemoteServiceAdminListener {

    private final Registrations registrations = new Registrations();
    private final List<ServerSelectionListener> listeners = new ArrayList<>();
    private String serverLocation;

    @Override
    public void start(BundleContext context) {
        registrations.register(new BmServiceListener<ServerSelectionListener>(context, ServerSelectionListener.class) {
            @Override
            protected void serviceAdded(ServerSelectionListener listener) {
                synchronized (listeners) {
                    listeners.add(listener);
                    if (serverLocation != null) {
                        listener.serverSelected(serverLocation);
                    }
                }
            }

            @Override
            protected void serviceRemoved(ServerSelectionListener listener) {
                synchronized (listeners) {
                    listeners.remove(listener);
                }
            }
        });
        // Registering this object as a RemoteServiceAdminListener is what feeds remoteAdminEvent.
        // The registration goes into registrations, so stop removes it together with the listener
        // tracker.
        registrations.add(BMServiceUtil.registerService(context, RemoteServiceAdminListener.class, this));
    }

    @Override
    public void remoteAdminEvent(RemoteServiceAdminEvent event) {
        if (event.getType() != RemoteServiceAdminEvent.IMPORT_REGISTRATION) {
            return;
        }
        // Empty for an endpoint without a web service address
        String host = Util.GetHostAddr(event.getImportReference().getImportedEndpoint());
        synchronized (listeners) {
            // Example: a first import with host "" is skipped and leaves the choice open. A later
            // one with host stc.example is chosen. Any import after that changes nothing.
            if (serverLocation == null && !host.isEmpty()) {
                serverLocation = host;
                for (ServerSelectionListener listener : listeners) {
                    listener.serverSelected(host);
                }
            }
        }
    }

    @Override
    public void stop(BundleContext context) {
        registrations.unregisterAll();
    }
}
