/*
 * Bundle activator that exposes the fire support gateway REST API only when licensing allows it.
 * It overrides the licensed-activator hooks to declare two required license strings and three
 * required services. In onFeatureStart it checks both license features again, builds
 * FsGatewayRestServiceImpl from the configuration and network services, and registers it as a JSON
 * REST service for FsgatewayApi. The registration properties carry the class names of three
 * exception mappers.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.license.SitawareLicensedBundleActivator;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.api.FsgatewayApi;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.IllegalArgumentExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.IllegalStateExceptionMapper;
import com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi.NullPointerExceptionMapper;

import java.util.Arrays;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;

public class FsGatewayRestServiceActivator extends SitawareLicensedBundleActivator {
    @Override
    protected Collection<String> getRequiredLicenses() {
        // These strings must stay identical to the ones passed to hasFeature in onFeatureStart,
        // since both places check the same features.
        return Arrays.asList(
                "sitaware-frontline@version/fire-support",
                "sitaware-frontline@version/ssg|sitaware-headquarters/ssg@version"
        );
    }

    @Override
    protected Collection<Class<?>> getServicesRequiredForBundle() {
        return Arrays.asList(
                NetworkServiceFactory.class,
                ConfigurationService.class,
                License.class
        );
    }

    @Override
    protected void onFeatureStart() {
        License license = getService(License.class);
        // If either feature is absent, the method returns without creating or registering the
        // service.
        if (!license.hasFeature("sitaware-frontline@version/fire-support")
                || !license.hasFeature("sitaware-frontline@version/ssg|sitaware-headquarters/ssg@version")) {
            return;
        }

        NetworkServiceFactory networkServiceFactory = getService(NetworkServiceFactory.class);
        ConfigurationService configurationService = getService(ConfigurationService.class);
        FsGatewayRestServiceImpl service = new FsGatewayRestServiceImpl(configurationService, networkServiceFactory);
        // A new service instance is built and registered on each feature start, using the
        // properties from getProperties.
        registerAsRestServiceSingleContextJson(FsgatewayApi.class, service, getProperties());
    }

    private Dictionary<String, Object> getProperties() {
        Dictionary<String, Object> properties = new Hashtable<>();
        properties.put("service.exported.intents.extra", getExceptionMapperClassNames());
        return properties;
    }

    /**
     * Names come from the Class objects, so a renamed mapper class keeps this list in step.
     */
    private String[] getExceptionMapperClassNames() {
        return new String[]{IllegalArgumentExceptionMapper.class.getName(),
                IllegalStateExceptionMapper.class.getName(),
                NullPointerExceptionMapper.class.getName()};
    }
}
