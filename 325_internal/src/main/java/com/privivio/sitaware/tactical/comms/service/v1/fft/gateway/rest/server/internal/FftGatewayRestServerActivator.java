/*
 * Publishes the FFT gateway REST endpoints. On start, the activator wraps the FftGatewayService
 * obtained from the bundle framework in FftGatewayRestServiceImpl. It registers the result as a
 * JSON REST service under the FftgatewayApi contract, with properties that name three exception
 * mappers to export alongside it.
 */
package com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.FftGatewayService;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.IllegalArgumentExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.IllegalStateExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.NullPointerExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal.api.FftgatewayApi;

import java.util.Arrays;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;

/**
 * Component to export the FFT Gateway REST service
 */
public class FftGatewayRestServerActivator extends SitawareBundleActivator {

    /**
     * Declares FftGatewayService as the one service this activator depends on; onStart fetches
     * exactly this type through getService, so the two lists must stay in step.
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Arrays.asList(FftGatewayService.class);
    }

    @Override
    protected void onStart() {
        final FftGatewayRestServiceImpl service = new FftGatewayRestServiceImpl(getService(FftGatewayService.class));

        // The properties built below carry the exception mapper class names, so the three shared
        // mappers are exported together with this service.
        registerAsRestServiceSingleContextJson(FftgatewayApi.class, service, getProperties());
    }

    private Dictionary<String, Object> getProperties() {
        Dictionary<String, Object> properties = new Hashtable<>();

        // Expose all default exception mappers
        properties.put("service.exported.intents.extra", getExceptionMapperClassNames());

        return properties;
    }

    private String[] getExceptionMapperClassNames() {
        return new String[]{
                IllegalArgumentExceptionMapper.class.getName(),
                IllegalStateExceptionMapper.class.getName(),
                NullPointerExceptionMapper.class.getName()
        };
    }
}
