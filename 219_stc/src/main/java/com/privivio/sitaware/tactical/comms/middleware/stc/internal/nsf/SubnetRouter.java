/*
 * Keeps the set of known network services, the networks (subnets) with their socket factories, and
 * each service's associations per network. It turns these into attach and detach calls on the
 * NetworkRegistry. Every change to services, subnets or associations runs under this object's lock
 * and, through route, re-evaluates runsOn for the affected services on every known subnet.
 * Association listeners are told after the lock is released. Associations set for a service that
 * is not yet known are kept, and take effect when addNetworkService routes that service.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.nsf;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.AssociationListener;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.socket.ManagedSocketFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Decides which network services run on which networks. A service with associations runs on the
 * networks it is associated with. A service without any runs on every network, except a DCS,
 * which only synchronises on the networks it is associated with.
 */
class SubnetRouter {

    private static final Logger log = LoggerFactory.getLogger(SubnetRouter.class);

    private final NetworkRegistry networkRegistry;
    private final DcsManager dcsManager;
    /**
     * Insertion-ordered, so services are routed in the order they were added.
     */
    private final Set<NetworkServiceId> networkServices = new LinkedHashSet<>();
    /**
     * Maps a network id to the socket factory that provides it. A second addSubnet with the same
     * id replaces the factory.
     */
    private final Map<String, ManagedSocketFactory> subnets = new LinkedHashMap<>();
    /**
     * Maps a service id to its associations, keyed by network id. An inner map is removed once it
     * is empty, so runsOn then falls back to its default rule.
     */
    private final Map<NetworkServiceId, Map<String, NsNetworkAssociation>> associations = new LinkedHashMap<>();
    /**
     * Copy-on-write, so the listener loops can run outside the lock while listeners are added or
     * removed.
     */
    private final Set<AssociationListener> listeners = new CopyOnWriteArraySet<>();

    SubnetRouter(NetworkRegistry networkRegistry, DcsManager dcsManager) {
        this.networkRegistry = networkRegistry;
        this.dcsManager = dcsManager;
    }

    synchronized void addNetworkService(NetworkServiceId networkServiceId) {
        // Adding an already known service is not rejected; the service is simply routed again.
        networkServices.add(networkServiceId);
        route(networkServiceId);
    }

    synchronized void removeNetworkService(NetworkServiceId networkServiceId) {
        // Only a known service is detached. Its associations stay, so adding it again restores the
        // same routing.
        if (networkServices.remove(networkServiceId)) {
            for (String subnet : subnets.keySet()) {
                networkRegistry.detach(networkServiceId, subnet);
            }
        }
    }

    synchronized void addSubnet(String subnet, ManagedSocketFactory factory) {
        subnets.put(subnet, factory);
        // A new network can change where every service runs, so all known services are routed
        // again across all subnets.
        for (NetworkServiceId networkServiceId : networkServices) {
            route(networkServiceId);
        }
    }

    synchronized void removeSubnet(String subnet) {
        // Only forgets the network; nothing is detached here.
        subnets.remove(subnet);
    }

    /**
     * Forgets the networks of a socket factory that went away.
     */
    synchronized void removeMonitor(ManagedSocketFactory factory) {
        // Removes every network whose factory equals the given one, through the map's values view.
        subnets.values().removeIf(factory::equals);
    }

    void setAssociation(NsNetworkAssociation association) {
        synchronized (this) {
            // A later association for the same service and network replaces the earlier one.
            associations.computeIfAbsent(association.getNetworkServiceId(), id -> new LinkedHashMap<>())
                    .put(association.getNetworkId(), association);
            // Only DCS associations are also handed to the DcsManager; every association goes to
            // the registry for its bandwidth reservation.
            if (association instanceof DcsNetworkAssociation) {
                dcsManager.associate((DcsNetworkAssociation) association);
            }
            networkRegistry.associate(association);
            route(association.getNetworkServiceId());
        }
        // The state change is already complete here; logging and listener calls happen outside the
        // lock.
        log.debug("Association set: {}", association);
        for (AssociationListener listener : listeners) {
            listener.associationSet(association);
        }
    }

    void removeAssociation(NetworkServiceId networkServiceId, String networkId) {
        NsNetworkAssociation removed = null;
        synchronized (this) {
            Map<String, NsNetworkAssociation> serviceAssociations = associations.get(networkServiceId);
            if (serviceAssociations != null) {
                removed = serviceAssociations.remove(networkId);
                // Dropping the empty map makes runsOn treat the service as having no associations.
                // For example, removing a non-DCS service's only association, on "A", puts it back
                // on every network.
                if (serviceAssociations.isEmpty()) {
                    associations.remove(networkServiceId);
                }
            }
            // An unknown service or network changes nothing and notifies no listener.
            if (removed == null) {
                return;
            }
            dcsManager.removeAssociation(networkServiceId, networkId);
            route(networkServiceId);
        }
        for (AssociationListener listener : listeners) {
            listener.associationRemoved(removed);
        }
    }

    /**
     * Returns a new flat list, grouped by service in insertion order and then by network.
     */
    synchronized List<NsNetworkAssociation> getAssociations() {
        List<NsNetworkAssociation> result = new ArrayList<>();
        associations.values().forEach(byNetwork -> result.addAll(byNetwork.values()));
        return result;
    }

    void addAssociationListener(AssociationListener listener) {
        listeners.add(listener);
    }

    void removeAssociationListener(AssociationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Example: a service associated only with "A" runs on "A" but not on "B". A service without
     * associations runs everywhere, unless the DcsManager reports a DCS for it, in which case it
     * runs nowhere.
     */
    boolean runsOn(NetworkServiceId networkServiceId, String subnet) {
        Map<String, NsNetworkAssociation> serviceAssociations = associations.get(networkServiceId);
        if (serviceAssociations != null && !serviceAssociations.isEmpty()) {
            return serviceAssociations.containsKey(subnet);
        }
        return !dcsManager.hasDcs(networkServiceId);
    }

    /**
     * Attaches the known service to the networks it runs on and detaches it from the others.
     */
    private void route(NetworkServiceId networkServiceId) {
        // Unknown services are skipped here, so an association set before its service is added is
        // applied later by addNetworkService.
        if (!networkServices.contains(networkServiceId)) {
            return;
        }
        // Each subnet gets exactly one attach or detach call, so the registry sees the full
        // decision every time.
        for (String subnet : subnets.keySet()) {
            if (runsOn(networkServiceId, subnet)) {
                networkRegistry.attach(networkServiceId, subnet);
            } else {
                networkRegistry.detach(networkServiceId, subnet);
            }
        }
    }
}
