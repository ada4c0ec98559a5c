/*
 * Attaches two proxy networks, "radio" and "lan", to a raw service and tests broadcasting with the
 * static loopback flag set. A plain broadcast must leave a datagram to send on each network. A
 * broadcast by name must succeed for each network, whether it was attached first or second. The
 * flag is shared static state, so it is cleared after each test.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SubnetRawServiceTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own service and
     * its own subnets.
     */
    private final SubnetRawService service = new SubnetRawService(NetworkServiceIdFactory.create(7));
    private final List<NodeContext> subnets = Arrays.asList(subnet("radio"), subnet("lan"));

    @AfterEach
    void resetLoopback() {
        SubnetRawAddress.loopback = false;
    }

    /**
     * A broadcast reaches every attached network, also while the shared loopback flag is set.
     */
    @Test
    void aBroadcastIsQueuedOnEveryNetwork() {
        // getProvider is called once for each subnet to attach it before anything is broadcast;
        // its result is not used.
        subnets.forEach(service::getProvider);
        // The flag is set after the networks are attached and before the broadcast.
        SubnetRawAddress.loopback = true;

        assertTrue(service.broadcast(ByteBuffer.wrap(new byte[]{1, 2, 3})));

        for (NodeContext subnet : subnets) {
            // Each network is offered a DataPackage built from 1000 and 0. True means a queued
            // datagram was there to send, and the message names the network that had none.
            assertTrue(service.send(subnet, new DataPackage(1000, 0)), subnet.getName() + " got no datagram");
        }
    }

    /**
     * A broadcast on a named network finds it whichever place it has among the attached ones.
     */
    @Test
    void aBroadcastOnANamedNetworkFindsIt() {
        subnets.forEach(service::getProvider);
        SubnetRawAddress.loopback = true;

        for (NodeContext subnet : subnets) {
            // Looping over both names covers the network in first place and the one in second
            // place.
            assertTrue(service.broadcast(subnet.getName(), ByteBuffer.wrap(new byte[]{1, 2, 3})), subnet.getName());
        }
    }

    private static NodeContext subnet(String name) {
        // Each subnet gets its own Address instance, so the two local addresses are distinct
        // objects.
        Address local = new Address() { };
        return (NodeContext) Proxy.newProxyInstance(NodeContext.class.getClassLoader(), new Class<?>[]{NodeContext.class},
                (proxy, method, args) -> {
                    // getName, getLocalAddress and getPayloadSize give fixed answers. hashCode and
                    // equals go by proxy identity, so the two subnets stay distinct as keys, and
                    // everything else returns null.
                    switch (method.getName()) {
                        case "getName": return name;
                        case "getLocalAddress": return local;
                        case "getPayloadSize": return 100;
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        default: return null;
                    }
                });
    }
}
