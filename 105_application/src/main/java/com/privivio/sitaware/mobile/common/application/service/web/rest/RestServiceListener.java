/*
 * Filters framework service events down to services meant to be served over REST, then hands them
 * to subclasses through restServiceAdded and restServiceRemoved. Each event is wrapped in a
 * RestServiceReference that reads the exported class, namespace, access level and export flag from
 * the service properties. Only events whose exported class carries @Path and whose export flag is
 * not FALSE are passed on.
 */
package com.privivio.sitaware.mobile.common.application.service.web.rest;

import com.privivio.sitaware.framework.ServiceListener;
import com.privivio.sitaware.framework.ServiceReference;
import com.privivio.sitaware.mobile.framework.application.framework.ServiceAccessLevel;

import java.util.Objects;

import javax.ws.rs.Path;

/**
 * This class can be used by the user to listen for services with a @Path annotation
 *
 */
public abstract class RestServiceListener implements ServiceListener<Object> {

    @Override
    public final void serviceAdded(ServiceReference<Object> serviceReference) {
        RestServiceReference restReference = new RestServiceReference(serviceReference);
        if (restReference.isRestService() && restReference.exportAsRestService()) {
            restServiceAdded(restReference);
        }
    }

    @Override
    public final void serviceRemoved(ServiceReference<Object> serviceReference) {
        RestServiceReference restReference = new RestServiceReference(serviceReference);
        if (restReference.isRestService() && restReference.exportAsRestService()) {
            restServiceRemoved(restReference);
        }
    }
    
    /**
     * Indicates that a REST service has been published.
     */
    protected abstract void restServiceAdded(RestServiceReference reference);

    /**
     * Indicates that a REST service has been removed.
     */
    protected abstract void restServiceRemoved(RestServiceReference reference);
    
    protected static class RestServiceReference {
        private final Class<?> serviceClass;
        private final String namespace;
        private final ServiceAccessLevel accessLevel;
        private final ServiceReference<Object> serviceReference;
        private final Boolean exportAsRestService;

        /**
         * A property holding a value of the wrong type raises ClassCastException here, because the
         * generic cast is checked only on assignment to the typed field. That exception escapes
         * serviceAdded or serviceRemoved.
         */
        private RestServiceReference(ServiceReference<Object> serviceReference) {
            this.serviceReference = serviceReference;
            serviceClass = tryGetProperty("systematic.service.exported.class", serviceReference);
            namespace = tryGetProperty("systematic.service.exported.namespace", serviceReference);
            accessLevel = tryGetProperty("systematic.service.access.level", serviceReference);
            exportAsRestService = tryGetProperty("systematic.service.export.as.rest", serviceReference);
        }

        private boolean isRestService() {
            // A service with no exported class property is never treated as REST.
            return serviceClass != null && serviceClass.isAnnotationPresent(Path.class);
        }
        
        private boolean exportAsRestService() {
            // An absent flag (null) counts as export, so only an explicit Boolean.FALSE suppresses
            // the service.
            return !Objects.equals(exportAsRestService, Boolean.FALSE);
        }

        String getRestPath() {
            // Returns the raw @Path value, or null for a non-REST service.
            return isRestService() ? serviceClass.getAnnotation(Path.class).value() : null;
        }

        public boolean isInternalService() {
            // A missing access level (null) or any other level is not internal.
            return accessLevel == ServiceAccessLevel.PRIVATE || accessLevel == ServiceAccessLevel.PUBLIC;
        }

        public Class<?> getServiceClass() {
            return serviceClass;
        }

        public String getNamespace() {
            return namespace;
        }

        public ServiceReference<Object> getServiceReference() {
            return serviceReference;
        }

        @SuppressWarnings("unchecked")
        private <T> T tryGetProperty(String key, ServiceReference<Object> serviceReference) {
            Object value = serviceReference.getProperty(key);
            return value != null ? (T) value : null;
        }
    }
}
