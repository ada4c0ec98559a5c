/*
 * Drives the STC core's activator inside an OSGi framework that frameworkWithTheCoresServices
 * fills with configuration, persistence, platform information and idle proxies of the other
 * services the core waits for. Each test calls onFeatureStart right after start, works through the
 * network service factory and STC manager that the core registers, then stops the activator and
 * the framework in a finally block. Networks are either real sockets on the loopback addresses, a
 * LAN hub or a radio multicast group, or a socket factory of proxies whose datagrams pass through
 * blocking queues. readBack turns the datagrams sent on a network back into notes with the network
 * layer's codecs and a note encoder.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.configuration.internal.DebugModeImpl;
import com.privivio.sitaware.framework.configuration.internalapi.DebugMode;
import com.privivio.sitaware.framework.configuration.internalapi.PerformanceLoggingController;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketMulticastConfiguration;
import com.privivio.sitaware.tactical.comms.drivers.harris7850m.socket.DriverActivator;
import com.privivio.sitaware.tactical.comms.drivers.lanadapter.internal.Activator;
import com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer.SnmpMultiplexerService;
import com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer.internal.SnmpMultiplexerServiceImpl;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.ByteNetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.FileTransferService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.FloodingConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket3;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfiguration2;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfigurationListener2;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketFactory5;
import com.privivio.sitaware.tactical.comms.middleware.socket.TransmissionStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.SocketConfigurationParameters;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.SocketConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.IPAddress;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.UdpSocketHelper;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.multicast.UdpMulticastTransmission;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.ReceivedDcsMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsMessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.CodecSelector;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.NetworkServiceData;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.internal.PlatformInformationServiceImpl;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.DefaultObjectEncoder;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.model.DcsObjectBase;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.encoding.IntegerInstallationIdEncoder;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageFactory;

import devices.Harris7850mAgent;
import devices.LanHub;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.ServiceLoader;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The STC core is licensed: with no licence the activator starts nothing, so the test begins behind the check by
 * calling the feature start the check guards. It registers the network service factory and the STC manager, on which
 * a DCS is joined and keeps what is set in it, writes it when the core stops, and sends it on the networks it is
 * associated with.
 */
public class StcActivatorTest {

    @Test
    void coreStartsBehindTheLicenceCheckAndKeepsADcs(@TempDir Path dir) throws Exception {
        // Empty settings: no network socket is configured, so the DCS is only kept locally.
        Framework framework = frameworkWithTheCoresServices(dir, "");
        StcActivator activator = new StcActivator();
        try {
            BundleContext context = framework.getBundleContext();
            activator.start(context);
            // Gives the start 200 ms to register anything it would, so the null check below is not
            // passed only by looking too early.
            Thread.sleep(200);
            assertNull(context.getServiceReference(NetworkServiceFactory.class), "no licence, no core");

            // The call that the licence check guards, made directly; only after it are the manager
            // and the services below registered.
            activator.onFeatureStart();

            assertNotNull(context.getServiceReference(StcManager.class));
            assertNotNull(context.getServiceReference(NetworkCompatibilityService.class));
            NetworkServiceFactory factory = context.getService(context.getServiceReference(NetworkServiceFactory.class));
            // Joins DCS 200 for notes; the encoder factory ignores the version it is given. get()
            // on the set waits until the core has taken the note.
            Dcs<Note, Long> dcs = factory.joinDcs(Note.class, new ByteNetworkServiceId(200),
                    (cache, version) -> new DefaultObjectEncoder<>(new NoteDescriptor(), false, cache));
            dcs.set(note("Alpha")).get();

            assertEquals("Alpha", dcs.getObjectById(42L).getText());
            assertEquals(1, dcs.size());
            // DCS 200 is left before the stop, and a second DCS, 201, is joined and set, so 201 is
            // the one still joined when the core stops.
            assertTrue(factory.leaveDcs(new ByteNetworkServiceId(200), true) != null);
            factory.joinDcs(Note.class, new ByteNetworkServiceId(201),
                    (cache, version) -> new DefaultObjectEncoder<>(new NoteDescriptor(), false, cache)).set(note("Alpha")).get();
        } finally {
            // The core is stopped before the framework whose services it uses.
            activator.stop(framework.getBundleContext());
            framework.stop();
            framework.waitForStop(5000);
        }
        // The file lies under dir because dir is the system data location set by
        // frameworkWithTheCoresServices.
        assertTrue(Files.exists(dir.resolve("Dcs/201/dcsObjects.1.dos")),
                "a DCS still joined has written its objects when the core has stopped, for the next start");
    }

    /**
     * A DCS that is asked to persist writes its objects at once, not only when the core stops.
     */
    @Test
    void aPersistedDcsIsWrittenAtOnce(@TempDir Path dir) throws Exception {
        Framework framework = frameworkWithTheCoresServices(dir, "");
        StcActivator activator = new StcActivator();
        try {
            BundleContext context = framework.getBundleContext();
            activator.start(context);
            activator.onFeatureStart();
            NetworkServiceFactory factory = context.getService(context.getServiceReference(NetworkServiceFactory.class));
            Dcs<Note, Long> dcs = factory.joinDcs(Note.class, new ByteNetworkServiceId(202),
                    (cache, version) -> new DefaultObjectEncoder<>(new NoteDescriptor(), false, cache));
            dcs.set(note("Alpha")).get();

            // The write runs in the background, so the loop below polls for the file.
            dcs.persist();
            Path written = dir.resolve("Dcs/202/dcsObjects.1.dos");
            // Polls up to 100 times at 100 ms, about 10 s, until the file exists and is not empty.
            for (int i = 0; i < 100 && !(Files.exists(written) && Files.size(written) > 0); i++) {
                Thread.sleep(100);
            }

            assertTrue(Files.exists(written) && Files.size(written) > 0, "the DCS was not written");
            // Persisting does not remove the note from the DCS.
            assertEquals("Alpha", dcs.getObjectById(42L).getText());
        } finally {
            activator.stop(framework.getBundleContext());
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * The core's actors run one task at a time and queue the others: a callable queued twice behind the running task
     * completes for each of its callers.
     */
    @Test
    void aCallableQueuedTwiceCompletesForEachCaller() throws Exception {
        // One worker thread, so the tasks below can only run one after another.
        ExecutorService pool = Executors.newSingleThreadExecutor();
        try {
            TaskQueueExecutor queue = new TaskQueueExecutor(pool);
            CountDownLatch release = new CountDownLatch(1);
            // Blocks the only thread for up to 5 s, so both submissions below are queued behind it
            // and not run at once.
            queue.submit(() -> release.await(5, TimeUnit.SECONDS));
            Callable<String> job = () -> "done";
            // The same Callable instance is submitted twice, so the queue sees a duplicate and
            // must still complete both futures.
            Future<String> first = queue.submit(job);
            Future<String> second = queue.submit(job);
            release.countDown();

            assertEquals("done", second.get(5, TimeUnit.SECONDS));
            // Waits up to 50 times 100 ms for the queue to drain, so a first future that is still
            // open means it was never completed.
            for (int i = 0; i < 50 && queue.isBusy(); i++) {
                Thread.sleep(100);
            }
            assertTrue(first.isDone(), "the first caller waits for ever");
        } finally {
            pool.shutdownNow();
        }
    }

    /**
     * A DCS associated with a network synchronises over it: an object set on the core leaves it in the DCS
     * datagrams of the network, here a hub network of 203's LAN adapter (a hub client socket of the settings)
     * whose hub, the stand-in on this machine, relays them to its other client, where the network layer's and
     * the DCS's own decoding read the object back.
     */
    @Test
    void anObjectSetInADcsLeavesTheCoreInTheDatagramsOfItsNetwork(@TempDir Path dir) throws Exception {
        try (LanHub hub = new LanHub("127.0.0.2", 0, 60).start(); DatagramSocket otherClient = new DatagramSocket(new InetSocketAddress("127.0.0.3", 0))) {
            // A 30 s timeout makes a datagram that never comes fail the test instead of hanging
            // it.
            otherClient.setSoTimeout(30000);
            // One byte from the other client makes it known to the hub as a client before the core
            // sends anything.
            otherClient.send(new DatagramPacket(new byte[] {0}, 1, new InetSocketAddress("127.0.0.2", hub.getPort())));
            // One active hub client socket with the id hub, pointed at the hub's port and address.
            Framework framework = frameworkWithTheCoresServices(dir, "udp.hub.client.sockets=1\nudp.hub.client.sockets.0.socketId=hub\n"
                    + "udp.hub.client.sockets.0.active=true\nudp.hub.client.sockets.0.port=" + hub.getPort() + "\n"
                    + "udp.hub.client.sockets.0.hubServerAddress=127.0.0.2\nudp.hub.client.sockets.0.subnetIdentifier=127.0.0.0/8\n");
            StcActivator activator = new StcActivator();
            try {
                BundleContext context = framework.getBundleContext();
                // The LAN adapter's activator is started before the core, in the same framework.
                new Activator().start(context);
                activator.start(context);
                activator.onFeatureStart();
                NetworkServiceFactory factory = context.getService(context.getServiceReference(NetworkServiceFactory.class));
                NetworkServiceId id = new ByteNetworkServiceId(200);
                Dcs<Note, Long> dcs = factory.joinDcs(Note.class, id, (cache, version) -> new DefaultObjectEncoder<>(new NoteDescriptor(), false, cache));
                // Associates DCS 200 with the network of the socket id hub, so its objects are
                // sent there.
                context.getService(context.getServiceReference(StcManager.class)).setAssociation(new DcsNetworkAssociation(id, "hub", new FloodingConfiguration(), 20, 1));
                dcs.set(note("Alpha")).get();

                // receive() blocks until the hub relays a datagram or the 30 s timeout throws.
                List<Note> received = readBack(id, () -> {
                    DatagramPacket packet = new DatagramPacket(new byte[2000], 2000);
                    otherClient.receive(packet);
                    // the hub client socket's header, one byte, before the network layer's package
                    return new Datagram(new IPAddress(packet.getAddress(), "hub", packet.getPort()),
                            new IPAddress(otherClient.getLocalAddress(), "hub", otherClient.getLocalPort()),
                            ByteBuffer.wrap(packet.getData(), 1, packet.getLength() - 1).slice());
                });

                assertEquals("Alpha", received.get(0).getText());
            } finally {
                activator.stop(framework.getBundleContext());
                framework.stop();
                framework.waitForStop(5000);
            }
        }
    }

    /**
     * The same over a Harris 7850M radio network of 201's driver, behind its licence check: the radio's SNMP agent is the
     * stand-in on this machine, and the datagrams that the radio socket multicasts are read by another radio's
     * transmission on the group. The network layer asks the socket for its bandwidth and round trip time as it connects.
     * The radio socket keeps its own datagrams from this machine's other sockets, so both meet on lo, which Linux starts
     * without multicast (.ci/run and README's namespace set it on).
     */
    @Test
    void anObjectSetInADcsLeavesTheCoreOverA7850mRadioNetwork(@TempDir Path dir) throws Exception {
        // Skips the test instead of failing it when the loopback interface has multicast off.
        assumeTrue(NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress()).supportsMulticast(),
                "lo does not multicast here: ip link set lo multicast on");
        // Two free ports are found by binding port 0 and closing the sockets again, then used as
        // the data port and the trap port.
        int dataPort;
        int trapPort;
        try (DatagramSocket data = new DatagramSocket(0); DatagramSocket trap = new DatagramSocket(0)) {
            dataPort = data.getLocalPort();
            trapPort = trap.getLocalPort();
        }
        // Group settings for the socket id radio on the free data port; the other radio below
        // joins the same group.
        UdpSocketMulticastConfiguration group = new UdpSocketMulticastConfiguration("radio", dataPort, 1400, true, 5000,
                "127.0.0.0/8", "224.0.5.1", 1, true, 60, 0, 2000, false);
        MulticastSocket otherRadioSocket = UdpSocketHelper.createJavaMulticastSocket(group);
        otherRadioSocket.setSoTimeout(30000);
        // The other radio receives what the core's radio socket multicasts to the group.
        UdpMulticastTransmission otherRadio = new UdpMulticastTransmission(otherRadioSocket, group, true);
        // The radio agent listens on a free port and is closed by the try.
        try (Harris7850mAgent radio = new Harris7850mAgent(0)) {
            radio.set(Harris7850mAgent.DATA_FLOW_TYPE_OID, 3);
            String socket = "harris7850m.network.sockets.0.";
            // One active radio socket named radio: the agent's port as SNMP port, the free trap
            // and data ports, and the loopback address as local interface.
            Framework framework = frameworkWithTheCoresServices(dir, "harris7850m.network.sockets=1\n" + socket + "socketId=radio\n"
                    + socket + "active=true\n" + socket + "radioLocalNetworkInterface=127.0.0.1\n" + socket + "snmpPort=" + radio.getPort()
                    + "\n" + socket + "snmpTrapPort=" + trapPort + "\n" + socket + "subnetIdentifier=127.0.0.0/8\n" + socket + "stcDataPort=" + dataPort + "\n");
            StcActivator activator = new StcActivator();
            try {
                BundleContext context = framework.getBundleContext();
                // The SNMP multiplexer is registered before the radio driver starts in this
                // framework.
                context.registerService(SnmpMultiplexerService.class, new SnmpMultiplexerServiceImpl(), null);
                // A subclass gives the test a method that calls the driver's onFeatureStart, the
                // start that the driver's licence check guards.
                var radioDriver = new DriverActivator() {
                    void startBehindTheLicenceCheck() {
                        onFeatureStart();
                    }
                };
                radioDriver.start(context);
                radioDriver.startBehindTheLicenceCheck();
                // The core starts after the driver, in the same framework.
                activator.start(context);
                activator.onFeatureStart();
                NetworkServiceFactory factory = context.getService(context.getServiceReference(NetworkServiceFactory.class));
                NetworkServiceId id = new ByteNetworkServiceId(200);
                Dcs<Note, Long> dcs = factory.joinDcs(Note.class, id, (cache, version) -> new DefaultObjectEncoder<>(new NoteDescriptor(), false, cache));
                context.getService(context.getServiceReference(StcManager.class)).setAssociation(new DcsNetworkAssociation(id, "radio", new FloodingConfiguration(), 20, 1));
                dcs.set(note("Alpha")).get();

                assertEquals("Alpha", readBack(id, () -> otherRadio.receive("radio")).get(0).getText());
            } finally {
                activator.stop(framework.getBundleContext());
                framework.stop();
                framework.waitForStop(5000);
                // The other radio is disposed only after the framework has stopped; its socket's
                // 30 s timeout bounds the wait in readBack.
                otherRadio.dispose();
            }
        }
    }

    /**
     * A file that one core holds is downloaded by another over their network: the other core's routing asks for it, the
     * holder answers with its route, once, and the file transfer fetches it. Both cores run in this JVM, so their network
     * is a link in memory between the sockets of a socket factory that each is given.
     */
    @Test
    void aFileThatOneCoreHoldsIsDownloadedByAnotherOverTheirNetwork(@TempDir Path dir) throws Exception {
        List<Framework> frameworks = new ArrayList<>();
        List<StcActivator> activators = new ArrayList<>();
        // Each node reads its own inbox and sends into the other's, so index 0 and 1 are wired
        // crosswise.
        List<BlockingQueue<Datagram>> inboxes = List.of(new LinkedBlockingQueue<>(), new LinkedBlockingQueue<>());
        List<FileTransferService> fileTransfers = new ArrayList<>();
        try {
            for (int node = 0; node < 2; node++) {
                // Each core has its own directory, stc0 or stc1, and its own short installation
                // id, 4711 or 4712.
                Framework framework = frameworkWithTheCoresServices(dir.resolve("stc" + node), "", 4711 + node);
                frameworks.add(framework);
                BundleContext context = framework.getBundleContext();
                // The link is registered before the activator starts, so the core finds it as it
                // starts.
                context.registerService(SocketFactory5.class, link(inboxes.get(node), inboxes.get(1 - node), node, new ArrayList<>()), null);
                StcActivator activator = new StcActivator();
                activators.add(activator);
                activator.start(context);
                activator.onFeatureStart();
                fileTransfers.add(context.getService(context.getServiceReference(NetworkServiceFactory.class)).getFileTransferService());
            }
            // kept for a day, as the messaging keeps a message's attachments
            String url = fileTransfers.get(0).enableDownload(null, new ByteArrayInputStream("attached".getBytes(StandardCharsets.UTF_8)),
                    new Date(System.currentTimeMillis() + 86_400_000L)).getUrl();

            // Starts the download on the second core; the loop below polls for the whole file.
            fileTransfers.get(1).download(url);
            String content = null;
            // Up to 600 tries at 100 ms, about 60 s. getContent throws IOException until the file
            // is complete, and the loop then goes on.
            for (int i = 0; i < 600 && content == null; i++) {
                Thread.sleep(100);
                try (InputStream file = fileTransfers.get(1).getContent(url)) {
                    content = new String(file.readAllBytes(), StandardCharsets.UTF_8);
                } catch (IOException notYet) {
                    // the file is not whole yet
                }
            }

            assertEquals("attached", content);
            // the holder answered the request once and falls quiet
            BundleContext holderContext = frameworks.get(0).getBundleContext();
            StcManager holder = holderContext.getService(holderContext.getServiceReference(StcManager.class));
            // The network's status is looked up by the socket id link that the link's socket
            // reports.
            long sent = holder.getNetworkStatus("link").getSentBytes();
            Thread.sleep(2000);
            // Within 2 s the holder may send less than 1400 bytes, the link's MTU, so less than
            // one full datagram.
            assertTrue(holder.getNetworkStatus("link").getSentBytes() - sent < 1400, "the holder keeps sending");
        } finally {
            // Stops only the frameworks that were created, each core before its framework.
            for (int node = 0; node < frameworks.size(); node++) {
                activators.get(node).stop(frameworks.get(node).getBundleContext());
                frameworks.get(node).stop();
                frameworks.get(node).waitForStop(5000);
            }
        }
    }

    /**
     * A network that changes, as giving it a mission does, is opened anew and keeps its link state: the old layer's
     * broker, whose socket takes its time to close, leaves the link state and the compatibility registry, which know a
     * network by its id, before the new one joins them.
     */
    @Test
    void aChangedNetworkKeepsItsLinkState(@TempDir Path dir) throws Exception {
        List<SocketConfigurationListener2> listeners = new ArrayList<>();
        Framework framework = frameworkWithTheCoresServices(dir, "");
        StcActivator activator = new StcActivator();
        try {
            BundleContext context = framework.getBundleContext();
            // Neither queue is read by another core, so the core receives nothing and what it
            // sends is never read.
            context.registerService(SocketFactory5.class, link(new LinkedBlockingQueue<>(), new LinkedBlockingQueue<>(), 0, listeners), null);
            activator.start(context);
            activator.onFeatureStart();
            StcManager manager = context.getService(context.getServiceReference(StcManager.class));
            // Polls up to 100 times at 100 ms, about 10 s, until the network can resolve platform
            // ids.
            for (int i = 0; i < 100 && !manager.getNetworkStatus("link").canResolvePlatformIds(); i++) {
                Thread.sleep(100);
            }
            assertTrue(manager.getNetworkStatus("link").canResolvePlatformIds(), "no link state at the start");

            // A new configuration object for the same socket id, told to every listener the link
            // recorded, as a changed network is.
            SocketConfiguration2 changed = new SocketConfiguration<>("link", new SocketConfigurationParameters("link", true, 60, false));
            listeners.forEach(listener -> listener.socketConfigurationUpdated(changed));
            // Two seconds, longer than the link socket's 500 ms close, so the old layer has had
            // time to leave before the check.
            Thread.sleep(2000);

            assertTrue(manager.getNetworkStatus("link").canResolvePlatformIds(), "the changed network lost its link state");
        } finally {
            activator.stop(framework.getBundleContext());
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * A change of a network's missions opens the network anew and leaves the DCSs of the mission that went: the network
     * keeps sending the DCS that stays, also when its first collection after the opening is still under way as the
     * other DCS leaves (here the staying DCS takes its time to attach to the new layer, as a busy DCS does).
     */
    @Test
    void aNetworkKeepsSendingWhenItsMissionsChange(@TempDir Path dir) throws Exception {
        List<SocketConfigurationListener2> listeners = new ArrayList<>();
        // Everything the core sends on the link lands in this queue.
        BlockingQueue<Datagram> sent = new LinkedBlockingQueue<>();
        Framework framework = frameworkWithTheCoresServices(dir, "");
        StcActivator activator = new StcActivator();
        try {
            BundleContext context = framework.getBundleContext();
            context.registerService(SocketFactory5.class, link(new LinkedBlockingQueue<>(), sent, 0, listeners), null);
            activator.start(context);
            activator.onFeatureStart();
            NetworkServiceFactory factory = context.getService(context.getServiceReference(NetworkServiceFactory.class));
            StcManager manager = context.getService(context.getServiceReference(StcManager.class));
            AtomicBoolean slowAttach = new AtomicBoolean();
            CountDownLatch attaching = new CountDownLatch(1);
            NetworkServiceId staying = new ByteNetworkServiceId(200);
            NetworkServiceId leaving = new ByteNetworkServiceId(201);
            // The staying DCS's encoder factory is slowed for one call only: getAndSet(false)
            // clears the flag, counts the latch down and parks for about 1 s.
            Dcs<Note, Long> dcs = factory.joinDcs(Note.class, staying, (cache, version) -> {
                if (slowAttach.getAndSet(false)) {
                    attaching.countDown();
                    LockSupport.parkNanos(TimeUnit.SECONDS.toNanos(1));
                }
                return new DefaultObjectEncoder<>(new NoteDescriptor(), false, cache);
            });
            factory.joinDcs(Note.class, leaving, (cache, version) -> new DefaultObjectEncoder<>(new NoteDescriptor(), false, cache));
            // Both DCSs are associated with the one network, link.
            for (NetworkServiceId id : List.of(staying, leaving)) {
                manager.setAssociation(new DcsNetworkAssociation(id, "link", new FloodingConfiguration(), 20, 1));
            }
            dcs.set(note("Alpha")).get();
            // Waits until the staying DCS's note is on the network, so the network is sending
            // before it changes.
            readBack(staying, sent::take);

            // Set only now, so the first attach was not slowed and the next one, after the change,
            // is.
            slowAttach.set(true);
            SocketConfiguration2 changed = new SocketConfiguration<>("link", new SocketConfigurationParameters("link", true, 60, false));
            // the network's change is told on another thread than the missions' DCSs leave on
            new Thread(() -> listeners.forEach(listener -> listener.socketConfigurationUpdated(changed))).start();
            // The latch drops when the reopened network calls the staying DCS's encoder factory,
            // so its first collection is under way while the other DCS leaves.
            assertTrue(attaching.await(20, TimeUnit.SECONDS), "the opened network collected nothing");
            factory.leaveDcs(leaving, false);
            Note bravo = note("Bravo");
            // Id 43 makes Bravo a second object, not a version of Alpha, which also has version 1.
            bravo.setId(43L);
            dcs.set(bravo).get();

            List<String> texts = new ArrayList<>();
            // Alpha may be sent again, so datagrams are read until Bravo turns up. A poll that
            // waits 20 s in vain gives null, and requireNonNull then fails the test with that
            // message.
            while (!texts.contains("Bravo")) {
                readBack(staying, () -> Objects.requireNonNull(sent.poll(20, TimeUnit.SECONDS), "the network no longer sends"))
                        .forEach(note -> texts.add(note.getText()));
            }
        } finally {
            activator.stop(framework.getBundleContext());
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * A socket factory with one broadcast socket, whose datagrams go to the other end's inbox, and which receives those
     * of its own inbox; the listeners it is given are kept in the given list. The socket takes its time to close.
     */
    private static SocketFactory5 link(BlockingQueue<Datagram> inbox, BlockingQueue<Datagram> otherInbox, int node,
                                       List<SocketConfigurationListener2> listeners) throws Exception {
        // The node's own address has the node number plus one as its last byte, port 9700; it is
        // the sender of every datagram this link sends.
        IPAddress own = new IPAddress(InetAddress.getByName("10.9.0." + (node + 1)), "link", 9700);
        // The broadcast address of the same subnet, answered for getLocalBroadcastAddress.
        IPAddress broadcast = new IPAddress(InetAddress.getByName("10.9.0.255"), "link", 9700);
        SocketConfiguration2 configuration = new SocketConfiguration<>("link", new SocketConfigurationParameters("link", true, 60, false));
        Socket3 socket = service(Socket3.class, (proxy, method, args) -> switch (method.getName()) {
            // put reads the payload's remaining bytes into a new buffer, and flip makes it
            // readable from its start. The other inbox gets that copy with this node's address as
            // sender.
            case "send" -> otherInbox.add(new Datagram(own, ((Datagram) args[0]).getReceiver(),
                    ByteBuffer.allocate(((Datagram) args[0]).getPayload().remaining()).put(((Datagram) args[0]).getPayload()).flip()));
            // Blocks until a datagram arrives in this node's inbox.
            case "receive" -> inbox.take();
            case "getSocketId" -> "link";
            case "getLocalBroadcastAddress" -> broadcast;
            case "getMtuSize" -> 1400;
            case "getExpectedRoundTripTime" -> 10;
            case "getEstimatedEffectiveBandwidth" -> 1000000;
            case "getTransmissionStrategy" -> TransmissionStrategy.BROADCAST;
            // Closing takes 500 ms, so a reopened network meets an old socket that is still
            // closing.
            case "close" -> {
                Thread.sleep(500);
                yield null;
            }
            // Methods returning boolean answer false; every other unnamed method answers null.
            default -> method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
        return service(SocketFactory5.class, (proxy, method, args) -> switch (method.getName()) {
            // Records the listener and at once tells it that the link configuration was added, so
            // the core asks for the socket.
            case "addSocketConfigurationListener" -> {
                listeners.add((SocketConfigurationListener2) args[0]);
                ((SocketConfigurationListener2) args[0]).socketConfigurationAdded(configuration);
                yield null;
            }
            case "getSocketType" -> "Link";
            case "getConfigurableItems" -> List.of();
            // Every call returns the one socket made above, so a reopened network reuses it.
            case "createSocket" -> socket;
            default -> null;
        });
    }

    /**
     * The notes of the DCS with the given id that the network layer's and the DCS's own decoding read from the datagrams
     * received, once there are any.
     */
    private static List<Note> readBack(NetworkServiceId id, Callable<Datagram> receive) throws Exception {
        List<Note> received = new ArrayList<>();
        // A separate decoder over the same descriptor reads the object messages as the receiving
        // DCS would.
        DefaultObjectEncoder<Note, Long> decoder = new DefaultObjectEncoder<>(new NoteDescriptor(), false, false);
        CodecSelector codecs = new CodecSelector();
        // Datagrams that hold no object message of the given DCS are skipped, and the loop reads
        // the next one.
        while (received.isEmpty()) {
            Datagram datagram = receive.call();
            ByteBuffer payload = datagram.getPayload();
            // A payload that no codec can decode gives an empty list and is skipped.
            for (NetworkServiceData data : codecs.canDecode(payload) ? codecs.selectDecoder(payload).decode(payload).getServices() : List.<NetworkServiceData>of()) {
                ReceivedDcsMessage message = new ReceivedDcsMessage(datagram.getSender(), data.getBuffer());
                // Only messages of the given service id and of type ObjectMessage are decoded into
                // notes.
                if (id.equals(data.getNetworkServiceId()) && message.getMessageType() == DcsMessageType.ObjectMessage) {
                    received.addAll(decoder.decode(message.getBody()));
                }
            }
        }
        return received;
    }

    /**
     * A framework with the services that the core waits for, its settings the given System.properties.
     */
    public static Framework frameworkWithTheCoresServices(Path dir, String systemProperties) throws Exception {
        // Uses 4711 as the short installation id.
        return frameworkWithTheCoresServices(dir, systemProperties, 4711);
    }

    /**
     * The same for a core with the given short installation id.
     */
    private static Framework frameworkWithTheCoresServices(Path dir, String systemProperties, int shortInstallationId) throws Exception {
        // The data location and System.properties are set before the framework starts, so the
        // services built below find them.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        Files.writeString(dir.resolve("settings/System.properties"), systemProperties);
        // Takes the first OSGi FrameworkFactory found by ServiceLoader, with its storage in
        // dir/osgi.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        // Started first, because a bundle context to register services exists only once the
        // framework runs.
        framework.start();
        BundleContext context = framework.getBundleContext();
        // One persistence instance is shared by the configuration, the debug mode and the
        // registered PersistenceStorageInternal.
        PersistenceStorageInternalImpl persistence = new PersistenceStorageInternalImpl();
        ConfigurationService configuration = new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, persistence));
        context.registerService(ConfigurationService.class, configuration, null);
        context.registerService(PersistenceStorageInternal.class, persistence, null);
        context.registerService(DebugMode.class, new DebugModeImpl(persistence), null);
        context.registerService(PerformanceLoggingController.class, idle(PerformanceLoggingController.class), null);
        // A random installation UUID, the given short id, an encoder of 18 bits and its own
        // single-thread executor.
        context.registerService(PlatformInformationService.class, new PlatformInformationServiceImpl<>(UUID.randomUUID(), shortInstallationId,
                new IntegerInstallationIdEncoder(18), configuration, Executors.newSingleThreadExecutor()), null);
        // The remaining services the core waits for are idle proxies, registered so that the core
        // can start.
        context.registerService(ApplicationFrameworkService.class, idle(ApplicationFrameworkService.class), null);
        context.registerService(DiskStorageFactory.class, idle(DiskStorageFactory.class), null);
        context.registerService(License.class, idle(License.class), null);
        return framework;
    }

    /**
     * Every note has id 42 and version 1; only the text differs.
     */
    private static Note note(String text) {
        Note note = new Note();
        note.setId(42L);
        note.setVersion(1L);
        note.setText(text);
        return note;
    }

    /**
     * Methods of Object are answered here: equals and hashCode by identity, toString by the
     * interface's simple name. Every other method goes to the handler.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
                method.getDeclaringClass() != Object.class ? handler.invoke(proxy, method, args)
                        : method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName()));
    }

    /**
     * Every method answers false if it returns boolean, and null otherwise.
     */
    private static <T> T idle(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
    }

    /** A DCS object of the test: an id, a version and a text. */
    public static class Note extends DcsObjectBase<Long> {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * The hash is taken from the id, so the id must be set before this is called.
         */
        @Override
        public int getHashOfId() {
            return getId().hashCode();
        }

        @Override
        public int getQosPriority() {
            // Fixed answers for the DCS: priority 0 here, a persistence interval of 0 below, and
            // no expire time.
            return 0;
        }

        @Override
        public long getMaximumPersistenceIntervalInMilliSeconds() {
            return 0;
        }

        @Override
        public Long getExpireTime() {
            return null;
        }
    }

    static class NoteDescriptor extends ClassDescriptor<Note> {
        NoteDescriptor() {
            super(1, Note.class);
            new Attribute(this, 1, "id", AttributeType.LONG, DcsObjectFieldType.Id);
            // The version is a plain LONG attribute here, unlike the converter used in
            // DcsDiskStorageTest.
            new Attribute(this, 2, "version", AttributeType.LONG, DcsObjectFieldType.Version);
            new Attribute(this, 3, "text", AttributeType.STRING, DcsObjectFieldType.CorePayload);
            // Runs after all three attributes are declared, so it checks the complete descriptor.
            validateClassDescriptorState();
        }
    }
}
