/*
 * Publishes four UDP socket factories (broadcast, multicast, hub client and hub server) as
 * services once the bundle starts, and registers a network performance logger. All four factories
 * are built with the same ConfigurationService instance and registered under the one
 * SocketFactory5 type.
 */
package com.privivio.sitaware.tactical.comms.drivers.lanadapter.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internalapi.PerformanceLoggingController;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketFactory5;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.NetworkPerformanceLogger;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.broadcast.BroadcastSocketFactory;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.hub.HubClientSocketFactory;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.hub.HubServerSocketFactory;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.multicast.MulticastSocketFactory;

import java.util.Arrays;
import java.util.Collection;

@DontObfuscateClass
public class Activator extends SitawareBundleActivator {

    /**
     * onStart fetches both of these services with getService, so any service added to onStart
     * should be listed here as well.
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Arrays.asList(ConfigurationService.class,
        		PerformanceLoggingController.class);
    }

    @Override
    protected void onStart() {
        ConfigurationService configurationService = getService(ConfigurationService.class);

        SocketFactory5 broadcastSocketFactory = new BroadcastSocketFactory(configurationService);
        // Each factory is registered under the same SocketFactory5 interface, so a lookup by that
        // type can return any of the four registrations, not just one.
        registerService(SocketFactory5.class, broadcastSocketFactory);

        SocketFactory5 multicastSocketFactory = new MulticastSocketFactory(configurationService);
        registerService(SocketFactory5.class, multicastSocketFactory);

        SocketFactory5 hubClientSocketFactory = new HubClientSocketFactory(configurationService);
        registerService(SocketFactory5.class, hubClientSocketFactory);

        SocketFactory5 hubServerSocketFactory = new HubServerSocketFactory(configurationService);
        registerService(SocketFactory5.class, hubServerSocketFactory);

        PerformanceLoggingController performanceLoggingController = getService(PerformanceLoggingController.class);
        // The logger name comes from NetworkPerformanceLogger.getLoggerName() instead of a
        // literal, so this registration and the logger class use the same name; the last argument
        // is a file-name pattern passed as it stands.
        performanceLoggingController.registerPerformanceLogger("Network",
        		NetworkPerformanceLogger.getLoggerName(),
        		"%l/node%n.network.%d.%g.log");
    }
}
