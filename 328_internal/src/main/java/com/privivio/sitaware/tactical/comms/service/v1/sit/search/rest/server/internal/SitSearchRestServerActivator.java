/*
 * Publishes the sit search REST endpoint once the search service is available. It declares
 * SitSearchService as its one required service, and onStart fetches it, wraps it in
 * SitSearchRestServiceImpl and registers that object under the SitsearchApi interface as a JSON
 * REST service. The registration properties carry a String array under the exported-intents key,
 * holding the class names of three exception mappers for the argument, state and null-pointer
 * exception types.
 */
package com.privivio.sitaware.tactical.comms.service.v1.sit.search.rest.server.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.IllegalArgumentExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.IllegalStateExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.NullPointerExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.SitSearchService;
import com.privivio.sitaware.tactical.comms.service.v1.sit.search.rest.server.internal.api.SitsearchApi;

import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;

public class SitSearchRestServerActivator extends SitawareBundleActivator {

    /**
     * Names the single service that onStart later looks up with getService.
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Collections.singleton(SitSearchService.class);
    }

    @Override
    protected void onStart() {
        // This lookup depends on SitSearchService being listed in getRequiredServices.
        SitSearchService sitSearchService = getService(SitSearchService.class);

        SitSearchRestServiceImpl restService = new SitSearchRestServiceImpl(sitSearchService);

        registerAsRestServiceSingleContextJson(SitsearchApi.class, restService, getProperties());
    }

    /**
     * Get any properties that should be used when publishing rest services.
     * @return property list
     */
    private Dictionary<String, Object> getProperties() {
        Dictionary<String, Object> properties = new Hashtable<>();

        //Add support for exception mappers
        properties.put("service.exported.intents.extra", getExceptionMapperClassNames());
        return properties;
    }

    /**
     * Get names of any exception mapper classes which should be used for this rest-service.
     * @return names of exception mapper classes
     */
    private String[] getExceptionMapperClassNames() {
        return new String[]{
            IllegalArgumentExceptionMapper.class.getName(),
            IllegalStateExceptionMapper.class.getName(),
            NullPointerExceptionMapper.class.getName()
        };
    }
}
