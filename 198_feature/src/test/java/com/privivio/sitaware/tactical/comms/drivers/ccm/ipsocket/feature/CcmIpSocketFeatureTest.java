/*
 * Tests the CCM IP socket feature without running an OSGi framework, building its collaborators as
 * dynamic proxies or anonymous classes. The first test loads sockets from a proxied configuration
 * service and sends a datagram over loopback UDP from the socket to itself. It waits on futures
 * that a recording listener completes, one for the received payload and one for the final
 * transmission state. The second test hands a recording dialer straight to the dialer listener. It
 * checks that the feature's PPP connection names are added to that dialer.
 */
package com.privivio.sitaware.tactical.comms.drivers.ccm.ipsocket.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.admin.stc.ccm.settings.CcmAddressConfiguration;
import com.privivio.sitaware.bm.admin.stc.ccm.settings.CcmIpSocketConfiguration;
import com.privivio.sitaware.bm.admin.stc.ccm.settings.CcmIpSocketSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.drivers.ppp.PppDialer;
import com.privivio.sitaware.tactical.comms.middleware.ccm.Bandwidth;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmAddress;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmDataDatagram;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmDatagram;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmSocket;
import com.privivio.sitaware.tactical.comms.middleware.ccm.ConnectionState;
import com.privivio.sitaware.tactical.comms.middleware.ccm.SocketEventListener;
import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionContentType;
import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionPriority;
import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionState;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.AbstractCcmSocket;

import java.lang.reflect.Proxy;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;

/**
 * The feature is licensed; these tests begin behind the licence check, where the registrar calls
 * the feature once ConfigurationService and PersistenceStorageInternal are there.
 */
class CcmIpSocketFeatureTest {

    @Test
    void udpSocketSendsToItsLoopbackRecipientWhichReceivesAndAcknowledges(@TempDir Path home) throws Exception {
        // Binds port 0 on loopback only to learn a free port number, then closes the socket so the
        // feature can bind that port itself.
        int port;
        try (DatagramSocket free = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        CcmIpSocketConfiguration config = new CcmIpSocketConfiguration("ccm", port, 64000, 1460,
                new CcmAddressConfiguration("own", "127.0.0.1"), new CcmAddressConfiguration[] {new CcmAddressConfiguration("peer", "127.0.0.1")},
                10, 10, 10, 10, 120, 120, 10.0, 20.0, null);
        // Answers only a call whose first argument is the UDP settings key, returning the one
        // config. Every other call, including one with no arguments, gets null.
        ConfigurationService configService = (ConfigurationService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ConfigurationService.class},
                (proxy, method, args) -> args != null && args[0] == CcmIpSocketSettings.CCM_UDP_SOCKET_SETTINGS ? new CcmIpSocketConfiguration[] {config} : null);
        CcmIpSocketFeature feature = new CcmIpSocketFeature();

        // Runs TCP loading as well. Its settings lookup gets null, and the size check below
        // expects it to add no socket. Each load gets its own persistence storage rooted at the
        // temporary home.
        feature.loadTcpSockets(configService, new PersistenceStorageInternalImpl(Map.of(DataType.HOME_ETC, home.toString())));
        feature.loadUdpSockets(configService, new PersistenceStorageInternalImpl(Map.of(DataType.HOME_ETC, home.toString())));
        // The only socket expected is the UDP one built from the single config.
        assertEquals(1, feature.sockets.size());
        AbstractCcmSocket socket = feature.sockets.get(0);
        RecordingListener listener = new RecordingListener();
        socket.addSocketEventListener(listener);
        // Reading recipients.get(0) right after registering the listener needs the socket to
        // report its peer through recipientAdded while the listener is being added. Otherwise the
        // list would be empty and get(0) would throw.
        socket.send(new CcmDataDatagram(1, listener.recipients.get(0), ByteBuffer.wrap("hello".getBytes(StandardCharsets.UTF_8)),
                TransmissionPriority.Routine, 0L, TransmissionContentType.Data));

        // Each wait gives up after 10 seconds instead of hanging. Only the first datagramReceived
        // fills the future, because later complete calls are ignored.
        CcmDataDatagram received = (CcmDataDatagram) listener.received.get(10, TimeUnit.SECONDS);
        assertEquals("hello", StandardCharsets.UTF_8.decode(received.getPayload()).toString());
        // The first final state reported must be Acknowledged, so any other final state fails the
        // test.
        assertEquals(TransmissionState.Acknowledged, listener.finalState.get(10, TimeUnit.SECONDS));
        // Calls stopFeature with a null argument, so nothing on this path may need a bundle
        // context.
        feature.stopFeature(null);
    }

    @Test
    void addsTheConfiguredPppConnectionsToADialerThatAppears() {
        CcmIpSocketFeature feature = new CcmIpSocketFeature();
        // Adds the connection name directly to the feature's list, so no configuration is read in
        // this test.
        feature.pppConnectionNames.add("radio-link");
        List<String> dialed = new ArrayList<>();

        // Uses a BundleContext proxy that returns null for every call. That is all the listener
        // needs here, because serviceAdded is called by hand rather than by a service tracker.
        BundleContext context = (BundleContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {BundleContext.class},
                (proxy, method, args) -> null);
        new PppDialerListener(feature, context, PppDialer.class).serviceAdded(new PppDialer() {
            @Override
            public void addPppConnection(String pppConnectionId) {
                dialed.add(pppConnectionId);
            }

            @Override
            public void removePppConnection(String pppConnectionId) {
            }
        });

        // Expects the one configured name to be added exactly once, and nothing else.
        assertEquals(List.of("radio-link"), dialed);
    }

    /**
     * Turns socket callbacks into values the test thread can wait on or read. The copy-on-write
     * list lets the test read recipients while callbacks add to it. Each future keeps only its
     * first value.
     */
    private static class RecordingListener implements SocketEventListener {
        final List<CcmAddress> recipients = new CopyOnWriteArrayList<>();
        final CompletableFuture<CcmDatagram> received = new CompletableFuture<>();
        final CompletableFuture<TransmissionState> finalState = new CompletableFuture<>();

        @Override
        public void recipientAdded(CcmAddress address, CcmSocket ccmSocket) {
            recipients.add(address);
        }

        @Override
        public void datagramReceived(CcmDatagram ccmDatagram, CcmSocket socket) {
            received.complete(ccmDatagram);
        }

        @Override
        public void transmissionStateChanged(long transmissionId, Long parentTransmissionId, TransmissionContentType type, CcmAddress to,
                TransmissionState state, float progress, float speedOverGround, Bandwidth bandwidth, int availableResources) {
            // Lets only final states complete the future, so progress updates are skipped and the
            // first final state decides the result.
            if (state.isFinalState()) {
                finalState.complete(state);
            }
        }

        @Override
        public void itemReceived(CcmAddress address) {
        }

        @Override
        public void dataReceptionStateChanged(long transmissionId, Long parentTransmissionId, TransmissionContentType type, CcmAddress from,
                TransmissionState state, float progress, Bandwidth bandwidth, int availableResources) {
        }

        @Override
        public void radioStatusChanged(String radioStatus, CcmSocket sendingSocket) {
        }

        @Override
        public void socketConnectionStateChanged(ConnectionState connectionState, CcmAddress destination, CcmSocket sendingSocket) {
        }

        @Override
        public void recipientAvailabilityChanged(CcmAddress recipient, boolean available) {
        }

        @Override
        public void recipientRemoved(CcmAddress address, CcmSocket ccmSocket) {
        }

        @Override
        public void ownAddressNameChange(String participantName, CcmSocket ccmSocket) {
        }
    }
}
