/*
 * Wires the fftsearch REST endpoint into the bundle lifecycle. onStart fetches the
 * FftSearchService, wraps it in FftSearchRestServiceImpl, and registers that as the FftsearchApi
 * JSON service. The registration carries one property that lists three exception mapper class
 * names under service.exported.intents.extra, and getProperties builds it fresh on each start.
 */
package com.privivio.sitaware.tactical.comms.service.v1.fft.search.rest.server.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.FftSearchService;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.IllegalArgumentExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.IllegalStateExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.NullPointerExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.v1.fft.search.rest.server.internal.api.FftsearchApi;

import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;

/**
 * Activator class for the fftsearch RESTful service.
 * <p>
 * Expects the FftSearchService, to have been registered before it is started.
 */
public class FftSearchRestServerActivator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // Declares the single service type this activator requires, which onStart then fetches, so
        // the two must name the same type.
        return Collections.singleton(FftSearchService.class);
    }

    @Override
    protected void onStart() {
        FftSearchService fftSearchService = getService(FftSearchService.class);

        FftSearchRestServiceImpl restService = new FftSearchRestServiceImpl(fftSearchService);

        // The properties built here are the only place this endpoint is given the exception mapper
        // class names.
        registerAsRestServiceSingleContextJson(FftsearchApi.class, restService, getProperties());
    }

    private Dictionary<String, Object> getProperties() {
        // A Hashtable satisfies the Dictionary type the registration takes, and it rejects null
        // keys and values, so every entry must be non-null.
        Dictionary<String, Object> properties = new Hashtable<>();
        properties.put("service.exported.intents.extra", getExceptionMapperClassNames());
        return properties;
    }

    /**
     * Removing a name from this array stops that mapper's class name from reaching the
     * registration.
     */
    private String[] getExceptionMapperClassNames() {
        return new String[]{IllegalArgumentExceptionMapper.class.getName(),
            IllegalStateExceptionMapper.class.getName(),
            NullPointerExceptionMapper.class.getName()
        };
    }
}
