package com.privivio.sitaware.framework.discovery.wsdiscovery;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.service.remoteserviceadmin.EndpointDescription;
import org.osgi.service.remoteserviceadmin.EndpointListener;
import org.osgi.util.tracker.ServiceTrackerCustomizer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracks EndpointListener services and indexes them by the objectClass named in their scopes.
 * Endpoint additions and removals are relayed to listeners whose scope filter matches, and new or
 * modified listeners are replayed all known endpoints.
 */
public class EndpointListenerTrackerCustomizer implements ServiceTrackerCustomizer {

    private final BundleContext bctx;
    private static final Logger LOG = LoggerFactory.getLogger(EndpointListenerTrackerCustomizer.class);
    /**
     * The greedy leading .* picks the last objectClass term. For example,
     * "(&(objectClass=a.B)(x=1))" yields "a.B".
     */
    private static final Pattern OBJECTCLASS_PATTERN = Pattern.compile(".*\\(objectClass=([^)]+)\\).*");
    // finds every objectClass term in a scope
    private static final Pattern OBJECTCLASS_TERM_PATTERN = Pattern.compile("\\(objectClass=([^)]+)\\)");
    // we keep a list of endpointlistener, where the map is keyed by the
    // interfaceClass, which the scope pointed by the ServiceReference
    // is targeting
    private final Map<String, Set<ServiceReference>> interfaceToListeners = new HashMap<String, Set<ServiceReference>>();
    // this set is a fallback when a ServiceReference does not have an objectClass
    // scope to refer to.
    private final Set<ServiceReference> noObjectClassScope = new HashSet<ServiceReference>();
    // current active endpoints
    private final Set<EndpointDescription> endpoints = new HashSet<EndpointDescription>();

    public void endPointAdded(EndpointDescription endpointDescription) {
        Set<ServiceReference> listeners;
        // The endpoint set and listener snapshot are updated under the lock, but listeners are
        // called outside it so their callbacks never run holding it.
        synchronized (interfaceToListeners) {
            endpoints.add(endpointDescription);
            // figure the candidates for notification
            listeners = getPotentialListeners(endpointDescription);
        }
        notifyMatchingListeners(endpointDescription, listeners, false);
    }

    public void endPointRemoved(EndpointDescription endpointDescription) {
        Set<ServiceReference> listeners;
        synchronized (interfaceToListeners) {
            endpoints.remove(endpointDescription);

            listeners = getPotentialListeners(endpointDescription);
        }
        notifyMatchingListeners(endpointDescription, listeners, true);
    }

    /**
     * Candidates are listeners indexed under any of the endpoint's interfaces plus every listener
     * without an objectClass scope. The real filter match happens during notification.
     */
    private Set<ServiceReference> getPotentialListeners(EndpointDescription endpointDescription) {
        Set<ServiceReference> listeners = new HashSet<ServiceReference>();
        synchronized (interfaceToListeners) {
            for (String epInterface : endpointDescription.getInterfaces()) {
                Set<ServiceReference> set = interfaceToListeners.get(epInterface);
                if (set != null) {
                    listeners.addAll(set);
                }
            }
            listeners.addAll(noObjectClassScope);
        }
        return listeners;
    }

    private boolean isBundleContextOperational(BundleContext ctx) {
        int state = ctx.getBundle().getState();
        return ((Bundle.STARTING == state)
                || (Bundle.ACTIVE == state)
                || (Bundle.STOPPING == state));
    }

    private void notifyMatchingListeners(EndpointDescription epd, Set<ServiceReference> potential, boolean isRemoval) {
        LOG.trace("****************  notifyMatchingListeners({} , {})", epd, isRemoval);
        // Endpoints whose id contains "/restservices" are still stored but never reported.
        if (epd.getId().contains("/restservices")) {
            return;
        }

        // getService on a context whose bundle is not STARTING, ACTIVE or STOPPING throws
        // IllegalStateException, so nothing is sent then.
        if (!isBundleContextOperational(bctx)) {
            return;
        }
        // convert epd properties from Map to Dictionary
        Dictionary d = new Properties();
        final Map<String, Object> props = epd.getProperties();
        final Set<Entry<String, Object>> entries = props.entrySet();
        for (Entry<String, Object> entry : entries) {
            d.put(entry.getKey(), entry.getValue());
        }
        for (ServiceReference sref : potential) {
            Object service = bctx.getService(sref);
            if (service instanceof EndpointListener) {
                EndpointListener epl = (EndpointListener) service;
                for (String currentScope : Util.getScopes(sref)) {
                    try {
                        LOG.debug("matching {} against {}", epd, currentScope);
                        if (FrameworkUtil.createFilter(currentScope).match(d)) {
                            LOG.info("scheduling EndpointListener call for listener ; {} from bundle {} based on scope [{}]", epd, sref.getBundle().getSymbolicName(), currentScope);
                            if (isRemoval) {
                                epl.endpointRemoved(epd, currentScope);
                            } else {
                                epl.endpointAdded(epd, currentScope);
                            }
                            // Only the first matching scope is reported, so a listener gets at
                            // most one call per endpoint event.
                            break;
                        }
                    } catch (InvalidSyntaxException e) {
                        // An invalid scope is skipped, and the listener's remaining scopes are
                        // still tried.
                        LOG.warn("skipping scope [{}] of endpoint listener from bundle {} because it is invalid: {}",
                                currentScope, sref.getBundle().getSymbolicName(), e.getMessage());
                    }
                }
            }
            bctx.ungetService(sref);
        }
    }

    public EndpointListenerTrackerCustomizer(BundleContext bc) {
        this.bctx = bc;
    }

    @Override
    public Object addingService(ServiceReference sref) {
        LOG.debug("addingService: {}", sref);
        handleEndpointListener(sref);
        return sref;
    }

    @Override
    public void modifiedService(ServiceReference sref, Object service) {
        LOG.debug("modifiedService: {}", sref);
        handleEndpointListener(sref);
    }

    private void handleEndpointListener(ServiceReference sref) {
        for (String key : sref.getPropertyKeys()) {
            LOG.debug("modifiedService: property: {} => {}", key, (sref.getProperty(key)));
        }
        // Listeners carrying this property are skipped so that this discovery does not notify its
        // own listener.
        if ("true".equals(sref.getProperty("com.privivio.cxf.dosgi.discovery.wsdiscovery"))) {
            LOG.debug("found my own endpointListener ... skipping it");
            return;
        }
        synchronized (interfaceToListeners) {
            // Old mappings are cleared first so that scopes dropped by a modified listener no
            // longer point to it.
            removeMappingsToEndpointListener(sref);

            String[] scopes = Util.getScopes(sref);
            String objClass = null;
            boolean needsFallback = (scopes.length == 0);
            for (String scope : scopes) {
                objClass = getObjectClass(scope);
                if (null == objClass) {
                    LOG.debug("Skipping non-ObjectClass scope");
                    needsFallback = true;
                } else {
                    Matcher m = OBJECTCLASS_TERM_PATTERN.matcher(scope);
                    while (m.find()) {
                        objClass = m.group(1);
                        if (objClass.indexOf('*') >= 0) {
                            needsFallback = true;
                            continue;
                        }
                        LOG.debug("***********  objectClass: {}", objClass);
                        Set<ServiceReference> serviceReferenceList = interfaceToListeners.get(objClass);
                        if (null == serviceReferenceList) {
                            serviceReferenceList = new HashSet<ServiceReference>();
                            interfaceToListeners.put(objClass, serviceReferenceList);
                        }
                        serviceReferenceList.add(sref);
                    }
                }
            }
            // With no scopes, or any scope lacking a non-wildcard objectClass, the listener also
            // goes into the fallback set, even if other scopes were indexed.
            if (needsFallback) {
                noObjectClassScope.add(sref);
            }
        }
        // notify the newly configure serviceReference about pre-existing
        // endpoints
        notifyAboutExistingEndpoints(sref);
    }

    /**
     * Because this also runs on modification, a listener may get endpointAdded again for endpoints
     * it already saw.
     */
    private void notifyAboutExistingEndpoints(ServiceReference sref) {
        Set<ServiceReference> listener = new HashSet<ServiceReference>(1);
        listener.add(sref);
        // work on a copy so the lock is not held while notifying
        List<EndpointDescription> existingEndpoints;
        synchronized (interfaceToListeners) {
            existingEndpoints = new ArrayList<EndpointDescription>(endpoints);
        }
        for (EndpointDescription epd : existingEndpoints) {
            notifyMatchingListeners(epd, listener, false);
        }
    }

    @Override
    public void removedService(ServiceReference sref, Object service) {
        LOG.info("removedService: {}", sref);
        // The departing listener gets no endpointRemoved calls; it is only unmapped.
        removeMappingsToEndpointListener(sref);
    }

    private void removeMappingsToEndpointListener(ServiceReference sref) {
        synchronized (interfaceToListeners) {
            for (Set<ServiceReference> services : interfaceToListeners.values()) {
                services.remove(sref);
            }
            noObjectClassScope.remove(sref);
        }
    }

    /**
     * Returns null when the scope has no objectClass term.
     */
    private String getObjectClass(String scope) {
        Matcher m = OBJECTCLASS_PATTERN.matcher(scope);
        if (m.matches()) {
            return m.group(1);
        }
        return null;
    }
}
