/*
 * Builds and publishes the direction REST endpoint when the bundle starts. getRequiredServices
 * names DirectionService as the one dependency. onStart fetches that service, wraps it in
 * DirectionRestServiceImpl and registers the wrapper under the DirectionRestService interface,
 * attaching the two exception mappers through service properties.
 */
package com.privivio.sitaware.tactical.comms.service.direction.rest.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;
import com.privivio.sitaware.tactical.comms.service.direction.rest.DirectionRestService;
import com.privivio.sitaware.tactical.comms.service.direction.rest.internal.exception.DirectionTypeNotSupportedExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.direction.rest.internal.exception.InvalidAngleRangeExceptionMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;

public class DirectionRestServiceActivator extends SitawareBundleActivator {

    /**
     * The list is mutable and holds only DirectionService, the same service that onStart later
     * fetches with getService.
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return new ArrayList<>(Collections.singleton(DirectionService.class));
    }

    @Override
    protected void onStart() throws Exception {
        DirectionService directionService = getService(DirectionService.class);

        DirectionRestService directionWebService = new DirectionRestServiceImpl(directionService);

        // Both properties get the same mapper class names, which match the IntentName property
        // that each mapper component declares.
        registerAsRestServiceSingleContext(DirectionRestService.class, directionWebService, new Hashtable<String, Object>() {{
            put("org.apache.cxf.rs.provider", getExceptionMapperClassNames());
            put("service.exported.intents.extra", getExceptionMapperClassNames());
        }}, true);
    }

    /**
     * A fresh array is built on each call, so each of the two properties receives its own array.
     */
    private String[] getExceptionMapperClassNames() {
        return new String[] {
                DirectionTypeNotSupportedExceptionMapper.class.getName(),
                InvalidAngleRangeExceptionMapper.class.getName()
        };
    }
}
