/*
 * Publishes the zeroize service as a REST endpoint. getRequiredServices declares ZeroizeService as
 * the one dependency, and onStart fetches it, wraps it in ZeroizeRestServiceImpl and registers
 * that object under the ZeroizeApi interface as single-context JSON. The registration carries a
 * property dictionary that lists the exception mapper classes.
 */
package com.privivio.sitaware.tactical.comms.service.zeroize.rest.server.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.IllegalArgumentExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.IllegalStateExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.NullPointerExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeService;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.server.internal.api.ZeroizeApi;

import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;

/**
 * Registers the core service as a rest service interface.
 */
public class ZeroizeRestServerActivator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Collections.singletonList(ZeroizeService.class);
    }

    @Override
    protected void onStart() {
        // The service looked up here is the one declared in getRequiredServices.
        ZeroizeRestServiceImpl service = new ZeroizeRestServiceImpl(getService(ZeroizeService.class));
        registerAsRestServiceSingleContextJson(ZeroizeApi.class, service, getProperties());
    }

    private Dictionary<String, Object> getProperties(){
        Dictionary<String, Object> properties = new Hashtable<>();
        // Register the exception mappers used by the REST service
        properties.put("service.exported.intents.extra", getExceptionMapperClassNames());
        return properties;
    }

    private String[] getExceptionMapperClassNames(){
        // These mappers cover the exceptions that ZeroizeRestServiceImpl.createZeroizes can throw:
        // IllegalArgumentException for empty missions or a null conversion, IllegalStateException
        // rethrown from the service, and NullPointerException from iterating a null list.
        return new String[]{IllegalArgumentExceptionMapper.class.getName(),
                IllegalStateExceptionMapper.class.getName(),
                NullPointerExceptionMapper.class.getName()};
    }
}
