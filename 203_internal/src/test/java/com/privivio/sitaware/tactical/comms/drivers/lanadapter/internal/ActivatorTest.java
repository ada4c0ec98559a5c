/*
 * Boots an embedded OSGi framework, registers proxy services for configuration and performance
 * logging on its system bundle context, and starts the activator against that context. The
 * configuration proxy answers only the hub client socket array setting, with one configuration
 * naming the hub at 127.0.0.2. The test then collects the socket factories the activator
 * registered and listens for the configurations announced by the UdpHubClient factory. It builds a
 * socket from the first configuration, sends a broadcast datagram, and waits on a second client
 * bound to 127.0.0.3.
 */
package com.privivio.sitaware.tactical.comms.drivers.lanadapter.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpNetworkSettings;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketHubClientConfiguration;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internalapi.PerformanceLoggingController;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket3;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfiguration2;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfigurationListener2;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketFactory5;

import devices.LanHub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The activator registers the four UDP socket factories of the LAN adapter; a hub client socket configured
 * in the settings sends its datagrams to the hub it names (the hub stand-in on this machine), which relays
 * them to the hub's other clients.
 */
class ActivatorTest {

    @Test
    void aConfiguredHubClientSocketSendsThroughItsHubToTheOtherClients(@TempDir Path dir) throws Exception {
        // The hub client binds the hub's port on all interfaces and sends from it, so the hub stand-in shares that
        // port on a second loopback address of this machine.
        try (LanHub hub = new LanHub("127.0.0.2", 0, 60).start(); DatagramSocket otherClient = new DatagramSocket(new InetSocketAddress("127.0.0.3", 0))) {
            // Ten seconds, so the receive below fails the test instead of hanging if nothing is
            // relayed.
            otherClient.setSoTimeout(10000);
            // One zero byte goes from this client's own address to the hub's port before the
            // framework starts, so the hub has already received from this client when the hub
            // client's datagram arrives.
            otherClient.send(new DatagramPacket(new byte[] {0}, 1, new InetSocketAddress("127.0.0.2", hub.getPort())));
            UdpSocketHubClientConfiguration client = new UdpSocketHubClientConfiguration("hub", hub.getPort(), 1400, false,
                    1000000, "127.0.0.2", "127.0.0.0/8", true, 60, 1, 20, false);
            // Takes the first FrameworkFactory found on the class path, with its storage in the
            // JUnit temporary directory so each run starts from an empty bundle cache.
            Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                    .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.toString()));
            framework.start();
            try {
                BundleContext context = framework.getBundleContext();
                // Only a call whose first argument is the hub client socket array setting,
                // compared by identity, gets the one-element array; calls with no arguments or for
                // any other setting get null.
                context.registerService(ConfigurationService.class, service(ConfigurationService.class, (proxy, method, args) ->
                        args != null && args[0] == UdpNetworkSettings.UDP_HUB_CLIENT_SOCKET_ARR
                                ? new UdpSocketHubClientConfiguration[] {client} : null), null);
                // Registered before the activator starts; every call on it returns null.
                context.registerService(PerformanceLoggingController.class, service(PerformanceLoggingController.class, (proxy, method, args) -> null), null);
                // The activator runs directly on the system bundle's context, so the services it
                // registers show up in the same context queried below.
                new Activator().start(context);
                List<String> types = new ArrayList<>();
                SocketFactory5 hubClients = null;
                // Records each factory's socket type and keeps the one whose type is UdpHubClient;
                // if none matches, hubClients stays null and the listener call below throws.
                for (ServiceReference<SocketFactory5> reference : context.getServiceReferences(SocketFactory5.class, null)) {
                    SocketFactory5 factory = context.getService(reference);
                    types.add(factory.getSocketType());
                    hubClients = factory.getSocketType().equals("UdpHubClient") ? factory : hubClients;
                }
                List<SocketConfiguration2> configurations = new ArrayList<>();
                // The listener adds the first argument of each call to the list, and get(0)
                // follows straight after, so a configuration must have arrived by the time
                // addSocketConfigurationListener returns.
                hubClients.addSocketConfigurationListener(service(SocketConfigurationListener2.class, (proxy, method, args) ->
                        configurations.add((SocketConfiguration2) args[0])));

                Socket3 socket = hubClients.createSocket(configurations.get(0));
                socket.send(new Datagram(socket.getLocalBroadcastAddress(), ByteBuffer.wrap("position".getBytes(StandardCharsets.US_ASCII))));
                DatagramPacket packet = new DatagramPacket(new byte[2000], 2000);
                // Blocks until the relayed datagram arrives or the ten-second timeout throws
                // SocketTimeoutException.
                otherClient.receive(packet);

                assertEquals(4, types.size());
                // Checks containment, so bytes around the payload in the received datagram do not
                // fail the test.
                assertTrue(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII).contains("position"));
                socket.close();
            } finally {
                // Stopping the framework ends everything registered in it; waitForStop bounds the
                // wait at five seconds.
                framework.stop();
                framework.waitForStop(5000);
            }
        }
    }

    /**
     * Wraps the handler in a JDK dynamic proxy that implements only the given interface, loaded
     * through that interface's class loader; it serves both the registered services and the
     * configuration listener.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
