/*
 * Plugs the user REST endpoint into the bundle framework. It declares UserService and
 * DismountService as required, and on start fetches both, wraps them in a UserRestServiceImpl and
 * registers that object under the UserApi interface as a JSON REST service. The registration
 * carries properties that attach three exception mappers as providers.
 */
package com.privivio.sitaware.tactical.comms.service.user.rest.internal.server;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.IllegalArgumentExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.NoSuchElementExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.NullPointerExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.user.api.DismountService;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.user.rest.internal.server.api.UserApi;

import java.util.Arrays;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;

/**
 * Activator for the User REST service.
 * <p>
 * Registers User REST service as a CXF REST service.
 */
public class UserRestServiceActivator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // onStart calls getService for each class listed here, so any service added to the
        // implementation's constructor must be added to this list as well.
        return Arrays.asList(
                UserService.class, DismountService.class
        );
    }

    @Override
    protected void onStart() {
        UserService userService = getService(UserService.class);
        DismountService dismountService = getService(DismountService.class);
        UserRestServiceImpl restService = new UserRestServiceImpl(userService, dismountService);

        registerAsRestServiceSingleContextJson(UserApi.class, restService, getProperties());
    }

    private Dictionary<String, Object> getProperties() {
        Dictionary<String, Object> properties = new Hashtable<>();
        // The same three mapper names go under two keys: the CXF provider key attaches them to
        // this endpoint, and the exported-intents key carries them with the service registration.
        properties.put("org.apache.cxf.rs.provider", getExceptionMapperClassNames());
        properties.put("service.exported.intents.extra", getExceptionMapperClassNames());
        return properties;
    }

    private String[] getExceptionMapperClassNames() {
        // A new array is built on every call, so the two property entries do not share one array
        // instance.
        return new String[]{
                IllegalArgumentExceptionMapper.class.getName(),
                NullPointerExceptionMapper.class.getName(),
                NoSuchElementExceptionMapper.class.getName()
        };
    }
}
