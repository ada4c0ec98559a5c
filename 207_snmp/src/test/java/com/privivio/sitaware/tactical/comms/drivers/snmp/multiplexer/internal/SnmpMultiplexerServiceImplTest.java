/*
 * Exercises SnmpMultiplexerServiceImpl against a local SNMP agent and against a UDP socket that
 * never answers. The first test sets an integer on the agent, reads it through a multiplexer, sets
 * it to 7 over SNMP and reads it again, then registers a trap and has the agent send it to the
 * multiplexer's local port. The second expects an IOException when no answer comes within the
 * wait, and the third checks that multiplexers are shared by local port and address whatever the
 * third argument.
 */
package com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.tactical.comms.drivers.snmp.Trap;
import com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer.SnmpMultiplexer;
import com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer.SnmpMultiplexerService;

import devices.Harris7850mAgent;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;

class SnmpMultiplexerServiceImplTest {
    private final InetAddress loopback = InetAddress.getLoopbackAddress();

    /**
     * The service the activator registers gets values from an agent and dispatches the traps
     * registered with it, all over 127.0.0.1.
     */
    @Test
    void getsSetsAndDispatchesRegisteredTrapsOverLoopback() throws Exception {
        try (Harris7850mAgent agent = new Harris7850mAgent(0)) {
            agent.set("1.3.6.1.4.1.99.1.0", 42);
            // A free port, found by binding and releasing, that the multiplexer listens on and the
            // agent sends its trap to.
            int localPort = freeUdpPort();
            // The third argument is the wait: 1000 here and 100 in the test without an answer.
            SnmpMultiplexer multiplexer = new SnmpMultiplexerServiceImpl().getSnmpMultiplexerForPort(localPort, loopback, 1000);

            // get returns a list of variable bindings, the first holding the value set on the
            // agent.
            assertEquals(42, multiplexer.get(new OID("1.3.6.1.4.1.99.1.0"), loopback, agent.getPort()).get(0).getVariable().toInt());
            multiplexer.set(new OID("1.3.6.1.4.1.99.1.0"), new Integer32(7), loopback, agent.getPort());
            assertEquals(7, multiplexer.get(new OID("1.3.6.1.4.1.99.1.0"), loopback, agent.getPort()).get(0).getVariable().toInt());

            CountDownLatch trapped = new CountDownLatch(1);
            // An anonymous Trap for one OID; the latch counts down when the multiplexer dispatches
            // it.
            multiplexer.registerTrap(new Trap("1.3.6.1.4.1.99.2") {
                @Override
                public void onTrapEvent() {
                    trapped.countDown();
                }
            }, loopback, agent.getPort());
            agent.sendTrap("1.3.6.1.4.1.99.2", localPort);
            // Waits up to five seconds for that dispatch.
            assertTrue(trapped.await(5, TimeUnit.SECONDS));
        }
    }

    /** A get that the agent does not answer within the wait fails instead of returning no response. */
    @Test
    void aGetThatIsNotAnsweredInTimeFails() throws Exception {
        // Bound but never read, so requests sent to it get no answer.
        try (DatagramSocket silentAgent = new DatagramSocket(0, loopback)) {
            SnmpMultiplexer multiplexer = new SnmpMultiplexerServiceImpl().getSnmpMultiplexerForPort(freeUdpPort(), loopback, 100);

            assertThrows(IOException.class, () -> multiplexer.get(new OID("1.3.6.1.4.1.99.1.0"), loopback, silentAgent.getLocalPort()));
        }
    }

    @Test
    void oneMultiplexerPerLocalPortAndAddress() {
        SnmpMultiplexerService service = new SnmpMultiplexerServiceImpl();

        // Same port and address return the same instance even with a different wait argument.
        assertSame(service.getSnmpMultiplexerForPort(20161, loopback, 1000), service.getSnmpMultiplexerForPort(20161, loopback, 5000));
        assertNotSame(service.getSnmpMultiplexerForPort(20161, loopback, 1000), service.getSnmpMultiplexerForPort(20162, loopback, 1000));
    }

    private static int freeUdpPort() throws Exception {
        // Port 0 on loopback lets the operating system choose; the socket closes on return,
        // leaving the port free.
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }
}
