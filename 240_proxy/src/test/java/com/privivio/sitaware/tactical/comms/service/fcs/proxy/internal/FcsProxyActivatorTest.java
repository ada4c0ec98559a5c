/*
 * Wires the FCS proxy by hand, the way its activator does, and runs it against a local FcsPeer:
 * connect, handshake, gun status, fire order, gun commands and gun reports. WiredProxy is shared
 * with the FCS integration tests, which also connect through it. A second test feeds status events
 * straight into FcsProxySystemStatusProvider and checks the order of its warnings table. A third
 * loads the built proxy bundle into an OSGi framework and checks the texts that bundle's status
 * provider shows.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal;

import static com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingStcActivatorTest.service;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.admin.stc.fcs.settings.FcsIntegrationSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.time.TimeService;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.connection.ConnectionControllerImpl;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.connection.FcsConnectionTcp;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers.ErrorMessageController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers.FileDataController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers.FireGunSupportDataController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers.InuDataController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.distribution.FcsMessageController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.distribution.FcsProxyImpl;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.distribution.MessageDispatcher;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.factory.MessageErrorCallbackFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.status.FcsProxySystemStatusProvider;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.status.StatusEvent;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.status.StatusEventListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsFireOrder;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsFireOrderCommand;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsFireOrderMethodOfControl;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunCommand;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunReportCommand;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;

import devices.FcsPeer;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The FCS proxy wired as FcsProxyActivator wires it once both fire support licence features are
 * present (the test begins behind that check), against the FCS stand-in on this machine that the README's
 * settings name: the proxy connects, sends its Connect handshake and, once acknowledged, passes on the FCS's gun status, sends
 * fire orders and gun commands to the FCS and hands the FCS's gun reports to its listeners.
 */
public class FcsProxyActivatorTest {

    /** The proxy and its connection controller, wired as FcsProxyActivator wires them, to an FCS on this machine. */
    public record WiredProxy(FcsProxyImpl proxy, ConnectionControllerImpl connectionController) implements AutoCloseable {

        /** Connected to the FCS at the host and port of the README's settings, with the system settings in the folder given. */
        public static WiredProxy connectTo(Path settings, int fcsPort) throws IOException {
            // Points system data storage at the temporary folder before any storage is created, so
            // the configuration below reads this folder's settings.
            System.setProperty(DataType.SYSTEM_DATA.getKey(), settings.toString());
            Files.createDirectories(settings.resolve("settings"));
            Files.writeString(settings.resolve("settings/System.properties"),
                    "fcs.integration.activate=true\nfcs.integration.host=127.0.0.1\nfcs.integration.port=" + fcsPort + "\n");
            ConfigurationService configuration = new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA,
                    new PersistenceStorageInternalImpl()));
            // Installs a time service that reports itself reliable and answers every other call
            // with the current time; the casts to Object let the two branches of the conditional
            // share a type.
            SystemTimeProvider.setTimeService(service(TimeService.class, (proxy, method, args) ->
                    method.getName().equals("isReliable") ? (Object) true : (Object) System.currentTimeMillis()));
            // Reads host and port through the configuration service, so the settings file written
            // above is what decides the address.
            FcsConnectionTcp connection = new FcsConnectionTcp(configuration.readSetting(FcsIntegrationSettings.FcsHost),
                    configuration.readSetting(FcsIntegrationSettings.FcsPort));
            // Keep-alive work runs on one scheduled thread, and the supplier names this side
            // "GUN1", the name the peer was started with.
            ConnectionControllerImpl connectionController = new ConnectionControllerImpl(connection,
                    ExecutorServiceFactory.getScheduledExecutorService("fcs-keepalive", 1), () -> "GUN1");
            // Set after construction because the connection and its controller each need the
            // other.
            connection.setErrorReporter(connectionController);
            FireGunSupportDataController fireGunSupportDataController = new FireGunSupportDataController();
            InuDataController inuDataController = new InuDataController();
            ErrorMessageController errorMessageController = new ErrorMessageController();
            FileDataController fileDataController = new FileDataController();
            // Outgoing messages go straight to connection::send; the four data controllers are
            // shared with the dispatcher below, which fills them from incoming messages.
            FcsProxyImpl fcsProxy = new FcsProxyImpl(connectionController, connection::send, inuDataController,
                    fireGunSupportDataController, errorMessageController, fileDataController);
            // Replies and error answers produced while dispatching go out through the proxy's
            // sendMessage.
            MessageDispatcher dispatcher = new MessageDispatcher(new MessageErrorCallbackFactory(fcsProxy::sendMessage),
                    inuDataController, fireGunSupportDataController, errorMessageController, fileDataController,
                    fcsProxy::sendMessage, connectionController);
            // Completes the incoming path: connection, then FcsMessageController, then the
            // dispatcher.
            connection.setMessageReceiver(new FcsMessageController(connectionController, dispatcher::dispatchMessage,
                    fcsProxy::sendMessage)::messageReceived);
            return new WiredProxy(fcsProxy, connectionController);
        }

        @Override
        public void close() {
            // Stops the connection controller and removes the installed time service so that later
            // tests do not keep it.
            connectionController.stopService();
            SystemTimeProvider.setTimeService(null);
        }
    }

    @Test
    void theProxyConnectsSendsAFireOrderAndGunCommandsAndPassesOnTheGunReports(@TempDir Path dir) throws Exception {
        // Holds up to 10 texts; add throws IllegalStateException once it is full.
        BlockingQueue<String> reports = new ArrayBlockingQueue<>(10);
        try (FcsPeer fcs = new FcsPeer(0, "GUN1").start(); WiredProxy wired = WiredProxy.connectTo(dir, fcs.getPort())) {
            FcsProxyImpl fcsProxy = wired.proxy();
            // Gun reports are queued as "missionId COMMAND" and status updates as "status "
            // followed by the GLS status, so the assertions check one ordered stream.
            fcsProxy.addGunReportListener((missionId, command, errorCallback, time) -> reports.add(missionId + " " + command.name()));
            fcsProxy.addGunStatusListener(status -> reports.add("status " + status.getGlsStatus()));

            // The first event after the handshake is a gun status with true; poll returns null
            // after 10 s, which fails the assertion.
            assertEquals("status true", reports.poll(10, TimeUnit.SECONDS));
            assertTrue(wired.connectionController().isConnected());
            FcsFireOrder order = new FcsFireOrder();
            order.setMissionId("A00042-1");
            order.setLatitude(55.68);
            order.setLongitude(12.57);
            order.setAimpointAltitude(10.0);
            order.setMethodOfControl(FcsFireOrderMethodOfControl.WR);
            order.setCommand(FcsFireOrderCommand.FFE);
            order.setMaxHeight(0.0);
            order.setProjectile("HE");
            order.setFuzeType("PD");
            order.setFuzeFunction("IMPACT");
            fcsProxy.sendFireOrder(order);
            // The FFE order is acknowledged with ACKFFE, and the peer now holds the mission in
            // FFE.
            assertEquals("A00042-1 " + FcsGunReportCommand.ACKFFE.name(), reports.poll(10, TimeUnit.SECONDS));
            assertEquals(Map.of("A00042-1", "FFE"), fcs.getMissions());

            // Sent back to back: EOM on the known mission, then FFE on the id A00043-1, which the
            // peer does not know.
            fcsProxy.sendGunCommand("A00042-1", FcsGunCommand.EOM);
            fcsProxy.sendGunCommand("A00043-1", FcsGunCommand.FFE);

            // The replies come back in send order: ACKEOM for the end of mission, then CANTCO for
            // the unknown mission.
            assertEquals("A00042-1 " + FcsGunReportCommand.ACKEOM.name(), reports.poll(10, TimeUnit.SECONDS));
            assertEquals("A00043-1 " + FcsGunReportCommand.CANTCO.name(), reports.poll(10, TimeUnit.SECONDS));
            // The end of mission removed the only mission from the peer.
            assertEquals(Map.of(), fcs.getMissions());
        }
    }

    /** A lost connection is listed as an error in the status provider's warnings; the errors before it are cleared. */
    @Test
    void aLostConnectionIsListedAsAnErrorAndTheErrorsBeforeItAreCleared(@TempDir Path dir) throws Exception {
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        // An empty settings file leaves every setting at its default.
        Files.writeString(dir.resolve("settings/System.properties"), "");
        List<StatusEventListener> listeners = new ArrayList<>();
        // The connection status proxy keeps each listener that registers, answers boolean calls
        // with false and all other calls with null.
        FcsProxySystemStatusProvider provider = new FcsProxySystemStatusProvider(service(TcpConnectionStatus.class, (proxy, method, args) -> {
            if (method.getName().equals("addConnectionStatusEventListener")) {
                listeners.add((StatusEventListener) args[0]);
            }
            return method.getReturnType() == boolean.class ? (Object) false : null;
        }), new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl())));

        // An error event arrives first, then the disconnect.
        listeners.get(0).statusEvent(new StatusEvent(true, SystemTimeProvider.getTime(), "Error", "Unknown message", true));
        listeners.get(0).disconnect("Connection lost");

        List<SystemStatusItem> items = provider.getStatusItems("en");
        // The warnings table is the first child of the last status item.
        SystemStatusItem<?> warnings = (SystemStatusItem<?>) items.get(items.size() - 1).getChildren().get(0);
        String table = String.valueOf(warnings.getValue());
        assertTrue(warnings.isErrorFlagged(), table);
        // Checks positions in the table text: the red entry "Connection lost" comes before the
        // black entry "Unknown message".
        assertTrue(table.indexOf("color:red") < table.indexOf("Connection lost")
                && table.indexOf("Connection lost") < table.indexOf("color:black")
                && table.indexOf("color:black") < table.indexOf("Unknown message"), table);
    }

    /**
     * The status provider that the bundle of the STC home registers behind its licence check, made from the bundle's own
     * classes as its activator makes it, shows the bundle's texts.
     */
    @Test
    void theBundlesStatusProviderShowsItsTexts(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("settings"));
        Files.writeString(dir.resolve("settings/System.properties"), "fcs.integration.activate=true\nfcs.integration.host=127.0.0.1\n");
        // Set after the settings file is written and before the provider's configuration is
        // created.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        // the classes of the other bundles come from the class path, the proxy's own classes and texts from its bundle alone
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
                Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString(),
                Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_FRAMEWORK, "felix.bootdelegation.implicit", "false",
                Constants.FRAMEWORK_BOOTDELEGATION, "org.slf4j,com.ibm.icu.*,com.fasterxml.*,com.privivio.sitaware.framework.*,"
                        + "com.privivio.sitaware.tactical.comms.service.fft,com.privivio.sitaware.tactical.comms.service.systemstatus,"
                        + "com.privivio.sitaware.tactical.comms.service.systemstatus.*"));
        framework.start();
        try {
            // The bundle jar comes from the folder named by the stc.home property, or
            // target/stc-home when it is unset.
            Bundle bundle = framework.getBundleContext().installBundle(Paths.get(System.getProperty("stc.home", "target/stc-home"),
                    "bundles", "sitaware.240_proxy.jar").toUri().toString());
            // Loaded through the bundle, this class differs from the test's copy of the same name,
            // so both the proxy and the constructor lookup must use it.
            Class<?> connectionStatus = bundle.loadClass(TcpConnectionStatus.class.getName());
            Object disconnected = Proxy.newProxyInstance(connectionStatus.getClassLoader(), new Class<?>[] {connectionStatus},
                    (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
            // The cast works because the system status packages are boot-delegated, so the bundle
            // and the test share that interface.
            SystemStatusProvider2 provider = (SystemStatusProvider2) bundle.loadClass(FcsProxySystemStatusProvider.class.getName())
                    .getConstructor(connectionStatus, ConfigurationService.class).newInstance(disconnected,
                            new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl())));

            assertEquals("FCS", provider.getDisplayName("en"));
            SystemStatusItem<?> connection = provider.getStatusItems("en").get(0);
            // A status whose boolean calls answer false is shown as "Disconnected".
            assertEquals("Connection status Disconnected", connection.getDisplayName() + " " + connection.getValue());
            // Expects three children: no heartbeat yet, the INU position disabled, and one whose
            // name and value join to a single space.
            assertEquals(List.of("Last heartbeat Never", "INU position Disabled", " "), connection.getChildren().stream()
                    .map(item -> ((SystemStatusItem<?>) item).getDisplayName() + " " + ((SystemStatusItem<?>) item).getValue()).collect(Collectors.toList()));
        } finally {
            // Stops the framework and waits at most 5000 ms so the next test can reuse the JVM.
            framework.stop();
            framework.waitForStop(5000);
        }
    }
}
