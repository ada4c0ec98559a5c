/*
 * Registers the SIT gateway REST endpoint with the bundle framework. getRequiredServices names the
 * two SIT services this bundle needs, and onStart fetches both, builds one
 * SitGatewayRestServiceImpl around them and registers it as a JSON REST service under the
 * SitgatewayApi interface. The registration properties carry the class names of four exception
 * mappers, listed alongside the service.
 */
package com.privivio.sitaware.tactical.comms.service.v1.sit.gateway.rest.server.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.IllegalArgumentExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.v1.sit.gateway.rest.server.internal.api.SitgatewayApi;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SitService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.internalapi.CompatibilitySitService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.exception.InvalidSymbolsMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.exception.LocationExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.exception.SymbolNotFoundMapper;

import java.util.Arrays;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;

/**
 * Activator for SIT Gateway REST service.
 */
public class SitGatewayRestServerActivator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // The two services listed here are exactly the ones onStart fetches with getService, so
        // adding a dependency to the implementation means adding it here too.
        return Arrays.asList (
                SitService.class,
                CompatibilitySitService.class
        );
    }

    @Override
    protected void onStart() {
        SitService sitService = getService(SitService.class);
        CompatibilitySitService compatibilitySitService = getService(CompatibilitySitService.class);
        
        // A single implementation instance is created per start and holds both services for as
        // long as it is registered.
        SitGatewayRestServiceImpl service = new SitGatewayRestServiceImpl(sitService, compatibilitySitService);
            
        registerAsRestServiceSingleContextJson (
                SitgatewayApi.class,
                service,
                getProperties()
        );
    }
    
    private Dictionary<String, Object> getProperties () {
        Dictionary<String, Object> properties = new Hashtable<>();
        // The standard OSGi remote services key receives an array of class names rather than a
        // single string, so several mappers can be named at once.
        properties.put("service.exported.intents.extra", getExceptionMapperClassNames());
        
        return properties;
    }
    
    private String[] getExceptionMapperClassNames() {
        // Each entry is a fully qualified class name taken from the class literal, so renaming or
        // moving a mapper class keeps this list correct.
        return new String[] {
            IllegalArgumentExceptionMapper.class.getName(),
            LocationExceptionMapper.class.getName(),
            SymbolNotFoundMapper.class.getName(),
            InvalidSymbolsMapper.class.getName()
        };
    }
}
