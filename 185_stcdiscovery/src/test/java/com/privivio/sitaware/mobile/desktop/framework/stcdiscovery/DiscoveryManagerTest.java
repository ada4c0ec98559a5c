/*
 * Runs a real discovery manager against UDP on loopback. Each test binds the manager to a free
 * port, registers a queue as its listener and starts discovery. A throwaway socket then sends a
 * canned probe-matches envelope, either split into two fragments or as one. The test reads the
 * ports of the reported server from the queue, and stops discovery in a finally block so the
 * socket and threads are released even when an assertion fails.
 */
package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.settings.DiscoveryConfiguration;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class DiscoveryManagerTest {

    /**
     * Two probe matches: the first endpoint id carries port 9091 under /services with the cxf.ws
     * config, and the second carries 9090 under /restservices with cxf.rs. The asserted WS and RS
     * ports are taken from these.
     */
    private static final String MATCHES = "<env:Envelope xmlns:env=\"http://www.w3.org/2003/05/soap-envelope\""
            + " xmlns:wsa=\"http://www.w3.org/2005/08/addressing\" xmlns:wsd=\"http://docs.oasis-open.org/ws-dd/ns/discovery/2009/01\">"
            + "<env:Header><wsa:Action>http://docs.oasis-open.org/ws-dd/ns/discovery/2009/01/ProbeMatches</wsa:Action></env:Header>"
            + "<env:Body><wsd:ProbeMatches>"
            + "<wsd:ProbeMatch><endpoint.id>http://127.0.0.1:9091/services/MessagingService</endpoint.id>"
            + "<service.imported.configs>org.apache.cxf.ws</service.imported.configs>"
            + "<endpoint.package.version>22.1.0.0</endpoint.package.version></wsd:ProbeMatch>"
            + "<wsd:ProbeMatch><endpoint.id>http://127.0.0.1:9090/restservices/MessagingService</endpoint.id>"
            + "<service.imported.configs>org.apache.cxf.rs</service.imported.configs></wsd:ProbeMatch>"
            + "</wsd:ProbeMatches></env:Body></env:Envelope>";

    @Test
    void aServersProbeMatchSentInFragmentsIsReportedAsADiscoveredServer() throws Exception {
        // Binds an ephemeral socket only to learn a free port number, then closes it so the
        // discovery manager can bind that port.
        int port;
        try (DatagramSocket free = new DatagramSocket()) {
            port = free.getLocalPort();
        }
        DiscoveryManager discovery = new DiscoveryManager();
        discovery.setDiscoveryConfiguration(new DiscoveryConfiguration(null, port, 10, 9092));
        BlockingQueue<DiscoveredStc> discovered = new LinkedBlockingQueue<>();
        discovery.addDiscoveryListener(discovered::add);
        discovery.startDiscovery();
        try (DatagramSocket server = new DatagramSocket()) {
            // The second half is sent first, under the header field 1 of 2, and the first half
            // after it under field 0. Both carry the same 7, so the server is only reported if the
            // halves are joined by those fields and not by arrival order.
            int half = MATCHES.length() / 2;
            send(server, port, "fragment,7,1,2:" + MATCHES.substring(half));
            send(server, port, "fragment,7,0,2:" + MATCHES.substring(0, half));

            // poll returns null after 10 seconds if nothing is reported, and the next line then
            // fails with a NullPointerException instead of hanging.
            DiscoveredStc stc = discovered.poll(10, TimeUnit.SECONDS);
            assertEquals("9091", stc.getWsPort());
            assertEquals("9090", stc.getRsPort());
        } finally {
            discovery.stopDiscovery();
        }
    }

    @Test
    void aServersProbeMatchSentAsASingleFragmentIsReportedAsADiscoveredServer() throws Exception {
        int port;
        try (DatagramSocket free = new DatagramSocket()) {
            port = free.getLocalPort();
        }
        DiscoveryManager discovery = new DiscoveryManager();
        discovery.setDiscoveryConfiguration(new DiscoveryConfiguration(null, port, 10, 9092));
        BlockingQueue<DiscoveredStc> discovered = new LinkedBlockingQueue<>();
        discovery.addDiscoveryListener(discovered::add);
        discovery.startDiscovery();
        try (DatagramSocket server = new DatagramSocket()) {
            send(server, port, "fragment,8,0,1:" + MATCHES);

            DiscoveredStc stc = discovered.poll(10, TimeUnit.SECONDS);
            assertEquals("9091", stc.getWsPort());
        } finally {
            discovery.stopDiscovery();
        }
    }

    private static void send(DatagramSocket socket, int port, String text) throws Exception {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), port));
    }
}
