/*
 * Starts the SIT REST endpoint once SitService is available. It wraps that service in
 * SitRestServiceImpl and registers it as a JSON REST service for the SitApi interface. The
 * registration carries properties that name the exception mapper classes used to turn thrown
 * exceptions into responses.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.server.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.IllegalArgumentExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SitService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.exception.InvalidSymbolsMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.exception.LocationExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.exception.SymbolNotFoundMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.server.internal.api.SitApi;

import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;

/**
 * Activator for the SIT REST internal API service.
 */
public class SitRestServerActivator extends SitawareBundleActivator {

    /**
     * Declares SitService as the single required service, which onStart later fetches with
     * getService.
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Collections.singleton(SitService.class);
    }

    @Override
    protected void onStart() {
        SitService sitService = getService(SitService.class);
        SitRestServiceImpl service = new SitRestServiceImpl(sitService);
        registerAsRestServiceSingleContextJson(SitApi.class, service, getProperties());
    }

    private Dictionary<String, Object> getProperties() {
        Dictionary<String, Object> properties = new Hashtable<>();
        // The same mapper list goes under the CXF provider key and the remote service admin
        // extra-intents key, and each put calls getExceptionMapperClassNames anew, so the two
        // entries hold separate arrays.
        properties.put("org.apache.cxf.rs.provider", getExceptionMapperClassNames());
        properties.put(org.osgi.service.remoteserviceadmin.RemoteConstants.SERVICE_EXPORTED_INTENTS_EXTRA, getExceptionMapperClassNames());
        return properties;
    }

    /**
     * Adding a mapper here registers it under both property keys, because getProperties reads this
     * one list for each.
     */
    private String[] getExceptionMapperClassNames() {
        return new String[] {
            IllegalArgumentExceptionMapper.class.getName(),
            LocationExceptionMapper.class.getName(),
            SymbolNotFoundMapper.class.getName(),
            InvalidSymbolsMapper.class.getName()
        };
    }
}
