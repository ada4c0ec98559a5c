/*
 * Exposes the user gateway as a JSON REST service. It declares UserGatewayService as its required
 * service, and on start wraps the looked-up service in UserGatewayRestServiceImpl. It then
 * registers that object against the UsergatewayApi interface. The registration properties list the
 * exception mapper classes by fully qualified name under the service.exported.intents.extra key,
 * and getProperties builds them fresh on each start.
 */
package com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.IllegalArgumentExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.IllegalStateExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.NullPointerExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.user.gateway.internalapi.UserGatewayService;
import com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal.api.UsergatewayApi;

import java.util.Arrays;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;

public class UserGatewayRestServerActivator extends SitawareBundleActivator {

    /**
     * {@inheritDoc}
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // UserGatewayService is the only dependency listed, and it is the same type that onStart
        // fetches with getService.
        return Arrays.asList(UserGatewayService.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        UserGatewayService userGatewayService = getService(UserGatewayService.class);
        UserGatewayRestServiceImpl userGatewayRestService = new UserGatewayRestServiceImpl(userGatewayService);
        // Registering against the UsergatewayApi interface ties the implementation to the paths
        // and media types declared on that interface.
        registerAsRestServiceSingleContextJson(UsergatewayApi.class, userGatewayRestService, getProperties());
    }

    /**
     * Gets properties to register the REST service.
     *
     * @return properties needed to register the service.
     */
    private Dictionary<String, Object> getProperties() {
        Dictionary<String, Object> args = new Hashtable<>();
        // The value is a String array with one class name per mapper, not a single joined string.
        args.put("service.exported.intents.extra", getExceptionMapperClassNames());

        return args;
    }

    /**
     * Gets the names of the exception mapper classes associated with the user gateway REST service.
     *
     * @return the names of the exception mapper classes.
     */
    private String[] getExceptionMapperClassNames() {
        // Names come from Class.getName, so renaming or moving a mapper class keeps this list in
        // step without editing strings.
        return new String[]{IllegalArgumentExceptionMapper.class.getName(),
                IllegalStateExceptionMapper.class.getName(),
                NullPointerExceptionMapper.class.getName()};
    }

}
