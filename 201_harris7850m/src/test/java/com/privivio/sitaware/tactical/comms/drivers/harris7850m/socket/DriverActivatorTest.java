/*
 * Tests the 7850M driver against an SNMP agent on the loopback address. The first test starts a
 * real OSGi framework, builds the activator through a subclass that serves services from a fixed
 * map and keeps the factory it registers, then creates the throttling strategy and reads the
 * published radio status. The other two build the SNMP API straight from Harris7850mSnmpFactory:
 * one reads the buffer content size set on the agent, the other expects activatePrimary to fail
 * against a port nobody answers. Each reserves its trap port by binding and closing a loopback
 * socket.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris7850m.socket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.privivio.sitaware.bm.admin.stc.network.harris7850m.settings.Harris7850MConfiguration;
import com.privivio.sitaware.bm.admin.stc.network.harris7850m.settings.Harris7850MSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.drivers.harris7850m.snmp.DataFlowType;
import com.privivio.sitaware.tactical.comms.drivers.harris7850m.snmp.Harris7850mOids;
import com.privivio.sitaware.tactical.comms.drivers.harris7850m.snmp.Harris7850mSnmpFactory;
import com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer.SnmpMultiplexerService;
import com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer.internal.SnmpMultiplexerServiceImpl;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketFactory5;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.IntegerPlatformId;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.radio.RadioStatus;
import com.privivio.sitaware.tactical.comms.service.systemstatus.radio.RadioStatusProvider;

import devices.Harris7850mAgent;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The 7850M driver is licensed, so the test begins behind the licence check, where the activator registers
 * the radio socket factory. For a configured radio (the 7850M SNMP agent stand-in on 127.0.0.1) the factory
 * publishes a radio status that shows the data flow type the radio reports over SNMP.
 */
class DriverActivatorTest {

    /** The activator as it starts once the licence check has passed. */
    private static class LicensedActivator extends DriverActivator {
        private final BundleContext context;
        /**
         * getService returns null for any type not in the map.
         */
        private final Map<Class<?>, Object> services;
        /**
         * registerService casts every object it gets to SocketFactory5, so any other service would
         * throw ClassCastException.
         */
        private SocketFactory5 factory;

        /**
         * Both fields are set before onFeatureStart, so the overrides already see them if start-up
         * calls them.
         */
        LicensedActivator(BundleContext context, Map<Class<?>, Object> services) {
            this.context = context;
            this.services = services;
            onFeatureStart();
        }

        @Override
        public <C> C getService(Class<C> clazz) {
            return clazz.cast(services.get(clazz));
        }

        @Override
        public BundleContext getContext() {
            return context;
        }

        @Override
        public void registerService(Class<?> serviceDef, Object service) {
            factory = (SocketFactory5) service;
        }
    }

    @Test
    void theRadioStatusShowsTheDataFlowTypeThatTheRadioReportsOverSnmp(@TempDir Path dir) throws Exception {
        // The free loopback port is closed at once and passed into the configuration as the trap
        // port.
        int trapPort;
        try (DatagramSocket free = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            trapPort = free.getLocalPort();
        }
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.toString()));
        framework.start();
        // The agent picks its own port, read back with getPort, and is closed when the block ends.
        try (Harris7850mAgent radio = new Harris7850mAgent(0)) {
            // The agent reports ContentionModel, set with the same SNMP value the driver's
            // DataFlowType maps.
            radio.set(Harris7850mAgent.DATA_FLOW_TYPE_OID, DataFlowType.ContentionModel.getSnmpValue());
            // The data side multicasts to the group of the configuration; only the SNMP side is used here.
            Harris7850MConfiguration configuration = new Harris7850MConfiguration("radio", true, 60, "127.0.0.1", "239.255.78.50", 1,
                    20000, 1400, radio.getPort(), trapPort, 100, 3000, 100, "127.0.0.0/8", 2000, false, false, 1000, 1);
            BundleContext context = framework.getBundleContext();
            // The configuration proxy answers only HARRIS7850M_SOCKET_ARR, by identity, with the
            // one configuration; the platform proxy answers getGenericPlatformId with 7 and null
            // otherwise; the multiplexer is a real instance.
            LicensedActivator activator = new LicensedActivator(context, Map.of(
                    ConfigurationService.class, service(ConfigurationService.class, (proxy, method, args) ->
                            args[0] == Harris7850MSettings.HARRIS7850M_SOCKET_ARR ? new Harris7850MConfiguration[] {configuration} : null),
                    PlatformInformationService.class, service(PlatformInformationService.class, (proxy, method, args) ->
                            method.getName().equals("getGenericPlatformId") ? new IntegerPlatformId(7) : null),
                    SnmpMultiplexerService.class, new SnmpMultiplexerServiceImpl()));

            // What the factory does first for each socket it creates.
            Harris7850MThrottlingStrategy throttling = ((Harris7850MSocketFactory) activator.factory).createThrottlingStrategy(configuration);

            // The strategy's constructor reads the data flow type and sets it on the radio status
            // before returning, so the status is filled here without waiting.
            RadioStatus status = context.getService(context.getServiceReference(RadioStatusProvider.class)).getRadioStatus();
            assertEquals("radio", status.getSocketId());
            // The expected text is the bundle's own English resource, so the check holds whatever
            // its wording is.
            assertEquals(Harris7850MSocketFactory.resources.getString("systemStatus.flow.type.contention.model", Locale.ENGLISH),
                    status.getAdditionalInfo(Locale.ENGLISH).get(0).getValue());
            // Disposed inside the try, while the agent is still open.
            throttling.dispose();
        } finally {
            // In finally, waiting at most 5000 ms for the stop.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /** Without auto-configuration the radio's buffer content size is read from its configuration table entry 4.7. */
    @Test
    void theBufferContentSizeIsReadFromTheOidThatTheAutoConfigureSettingChooses() throws Exception {
        int trapPort;
        try (DatagramSocket free = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            trapPort = free.getLocalPort();
        }
        try (Harris7850mAgent radio = new Harris7850mAgent(0)) {
            // The value sits under BUFFER_CONTENT_4_OID with the .0 instance suffix, so 1234 comes
            // back only if the API reads that OID.
            radio.set(Harris7850mOids.BUFFER_CONTENT_4_OID + ".0", 1234);
            Harris7850MConfiguration configuration = new Harris7850MConfiguration("radio", true, 60, "127.0.0.1", "239.255.78.50", 1,
                    20000, 1400, radio.getPort(), trapPort, 100, 3000, 100, "127.0.0.0/8", 2000, false, false, 1000, 1);

            // No framework here: the factory is used directly with a fresh multiplexer.
            assertEquals(1234, new Harris7850mSnmpFactory(new SnmpMultiplexerServiceImpl()).create(configuration).getBufferContentSize());
        }
    }

    /** A radio that does not answer the SET leaves its primary slot as it was, and the caller is told so. */
    @Test
    void activatingThePrimarySlotOfARadioThatDoesNotAnswerFails() throws Exception {
        int trapPort;
        int silentPort;
        // Both sockets are closed before use, so nothing listens on silentPort and any request to
        // it goes unanswered.
        try (DatagramSocket free = new DatagramSocket(0, InetAddress.getLoopbackAddress());
             DatagramSocket silent = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            trapPort = free.getLocalPort();
            silentPort = silent.getLocalPort();
        }
        // The same settings as the other tests except silentPort as the SNMP port and 100 in place
        // of 1000 before the last argument.
        Harris7850MConfiguration configuration = new Harris7850MConfiguration("radio", true, 60, "127.0.0.1", "239.255.78.50", 1,
                20000, 1400, silentPort, trapPort, 100, 3000, 100, "127.0.0.0/8", 2000, false, false, 100, 1);

        // A method reference evaluates its target at once, so create runs outside assertThrows and
        // only activatePrimary is expected to throw.
        assertThrows(IOException.class, new Harris7850mSnmpFactory(new SnmpMultiplexerServiceImpl()).create(configuration)::activatePrimary);
    }

    /**
     * Builds a one-interface proxy with that interface's class loader, so each test answers only
     * the calls it needs.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
