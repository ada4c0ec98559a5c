/*
 * Gates the Harris 7850M driver on one license and three OSGi services. When the feature starts,
 * it builds a single Harris7850MSocketFactory from those services and publishes it as a
 * SocketFactory5. onFeatureStart fetches exactly the services that getServicesRequiredForBundle
 * lists.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris7850m.socket;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.SitawareLicensedBundleActivator;
import com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer.SnmpMultiplexerService;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketFactory5;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This bundle activator requires the license for the plugin and, when the feature starts,
 * registers the Harris 7850M socket factory in the OSGi registry as a {@link SocketFactory5} service.
 */
public class DriverActivator extends SitawareLicensedBundleActivator {

    private final static Logger log = LoggerFactory.getLogger(DriverActivator.class);

    @Override
    protected Collection<String> getRequiredLicenses() {
        // Returns an immutable one-element list, so the driver depends on this single license key.
        return Collections.singletonList("sitaware-frontline@version/harris-7850m");
    }

    @Override
    protected Collection<Class<?>> getServicesRequiredForBundle() {
        // Mirrors the three getService lookups in onFeatureStart.
        List<Class<?>> services = new ArrayList<>();
        services.add(ConfigurationService.class);
        services.add(PlatformInformationService.class);
        services.add(SnmpMultiplexerService.class);
        return services;
    }

    @Override
    protected void onFeatureStart() {
        ConfigurationService config = getService(ConfigurationService.class);
        SnmpMultiplexerService snmpMultiplexerService = getService(SnmpMultiplexerService.class);
        PlatformInformationService platformMappingService = getService(PlatformInformationService.class);

        // The bundle context goes to the factory so it can register a RadioStatusProvider service
        // for each new socket id.
        Harris7850MSocketFactory socketFactory = new Harris7850MSocketFactory(getContext(),
                config, platformMappingService, snmpMultiplexerService);

        log.debug("Registering 7850M socket factory.");
        // Registration happens last, after the factory is fully built.
        registerService(SocketFactory5.class, socketFactory);
    }
}
