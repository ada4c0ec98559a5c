/*
 * Wires the link state REST endpoint into the OSGi framework. The activator declares
 * LinkStateInformationService as its one required service. On start it fetches that service, wraps
 * it in a LinkStateRestServiceImpl and registers the result as a single-context JSON REST service
 * for the LinkstateApi interface. The registration carries a property table naming three exception
 * mappers, so those exception types, when thrown while serving a request, are handled by the
 * mappers.
 */
package com.privivio.sitaware.tactical.comms.service.linkstate.rest.server.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.linkstate.LinkStateInformationService;
import com.privivio.sitaware.tactical.comms.service.linkstate.rest.server.internal.api.LinkstateApi;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.IllegalArgumentExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.NoSuchElementExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.NullPointerExceptionMapper;

import java.util.Arrays;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;

/**
 * OSGi bundle activator for the Link State REST service. Performs bundle activation and
 * wires up required services: LinkStateInformationService.
 */
public class LinkStateRestServiceActivator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Arrays.asList(LinkStateInformationService.class);
    }

    @Override
    protected void onStart() throws Exception {
        // Required services
        LinkStateInformationService linkStateInformationService = getService(LinkStateInformationService.class);

        // Create Link State REST service implementation
        LinkStateRestServiceImpl linkStateRestService = new LinkStateRestServiceImpl(
                linkStateInformationService);

        // Register the service
        registerAsRestServiceSingleContextJson(LinkstateApi.class, linkStateRestService, getProperties());
    }

    /* Returns the properties to be used for export */
    private Dictionary<String, Object> getProperties() {

        Dictionary<String, Object> props = new Hashtable<>();
        // The same mapper class names go under two keys: the CXF JAX-RS provider key and the extra
        // exported intents key. Each call to getExceptionMapperClassNames builds a new array, so
        // the two entries hold separate arrays.
        props.put("org.apache.cxf.rs.provider", getExceptionMapperClassNames());
        props.put("service.exported.intents.extra", getExceptionMapperClassNames());

        return props;
    }

    /* Returns the classnames for the exception mappers. */
    private String[] getExceptionMapperClassNames() {

        return new String[]{
                IllegalArgumentExceptionMapper.class.getName(),
                NullPointerExceptionMapper.class.getName(),
                NoSuchElementExceptionMapper.class.getName()
        };
    }
}
