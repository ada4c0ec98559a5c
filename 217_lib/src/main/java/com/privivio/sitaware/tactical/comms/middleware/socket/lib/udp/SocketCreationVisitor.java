/*
 * Builds a UDP socket that matches the concrete configuration type, using the configuration's
 * visitor callback to pick one of four visit methods. Each visit method opens the underlying Java
 * socket through UdpSocketHelper, wraps it in a transmission, and stores the assembled socket in
 * one field. Callers must run a visit before reading getCreatedSocket, which returns null until
 * then, and a later visit replaces the earlier result. The throttling strategy passed at
 * construction is read only on the broadcast path.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.SocketConfigVisitor;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketBroadcastConfiguration;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketConfigurationBase;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketHubClientConfiguration;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketHubServerConfiguration;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketMulticastConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.BandwidthThrottlingStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.throttle.ThrottlingStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.hub.HubClientSocket;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.hub.HubServerSocket;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.hub.UdpHubClientTransmission;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.hub.UdpHubServerTransmission;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.multicast.UdpMulticastTransmission;

import java.io.IOException;
import java.net.MulticastSocket;

/**
 * This UdpSocketConfigVisitor will create and open a socket on request (upon visit as such).
 */
public class SocketCreationVisitor implements SocketConfigVisitor {

    private final ThrottlingStrategy throttlingStrategy;
    /**
     * This field is assigned only after every helper call in a visit has succeeded, so an
     * IOException leaves the previous value, or null, in place.
     */
    private UdpSocket<?, ?, ?> createdSocket = null;

    /**
     * Create a new visitor.
     */
    public SocketCreationVisitor() {
        // Passing null makes the broadcast branch build its strategy from the configuration.
        this(null);
    }

    /**
     * Create a new visitor with a set throttling strategy.
     *
     * @param throttlingStrategy
     *         the strategy to use for throttling of packets (if null then configuration is used).
     */
    public SocketCreationVisitor(ThrottlingStrategy throttlingStrategy) {
        this.throttlingStrategy = throttlingStrategy;
    }

    @Override
    public void visitBroadcastConfig(UdpSocketBroadcastConfiguration config) throws IOException {

        // The datagram socket is opened first and wrapped in a transmission, and then the
        // broadcast socket is assembled around the transmission and the chosen strategy.
        createdSocket = UdpSocketHelper.createBroadcastSocket(config, getBandwidthThrottlingStrategy(config),
                new UdpDatagramSocketTransmission(UdpSocketHelper.createDatagramSocket(config), config, true, config.getBroadcastOnly()));

    }

    private ThrottlingStrategy getBandwidthThrottlingStrategy(UdpSocketConfigurationBase config) {
        // An injected strategy takes precedence; without one, a new strategy is built from the
        // configuration on every call.
        return throttlingStrategy != null ? throttlingStrategy : UdpSocketHelper.createThrottlingStrategy(config);
    }

    @Override
    public void visitHubServerConfig(UdpSocketHubServerConfiguration config) throws IOException {

        // The transmission and the socket both receive this same strategy instance.
        BandwidthThrottlingStrategy strategy = UdpSocketHelper.createThrottlingStrategy(config);
        UdpHubServerTransmission transmission = new UdpHubServerTransmission(strategy, UdpSocketHelper.createDatagramSocket(config), config);

        createdSocket = new HubServerSocket(config, strategy, transmission);
    }

    @Override
    public void visitHubClientConfig(UdpSocketHubClientConfiguration config) throws IOException {

        // Unlike the hub server case, the transmission here is not given the strategy; only the
        // socket holds it.
        BandwidthThrottlingStrategy strategy = UdpSocketHelper.createThrottlingStrategy(config);
        UdpHubClientTransmission transmission = new UdpHubClientTransmission(UdpSocketHelper.createDatagramSocket(config), config);

        createdSocket = new HubClientSocket(config, strategy, transmission);
    }

    @Override
    public void visitMulticastConfig(UdpSocketMulticastConfiguration config) throws IOException {

        // The multicast case opens a java.net.MulticastSocket instead of the plain datagram socket
        // that the other branches create.
        MulticastSocket socket = UdpSocketHelper.createJavaMulticastSocket(config);
        UdpMulticastTransmission transmission = new UdpMulticastTransmission(socket, config, true);

        // The strategy is taken from the configuration here even when one was supplied to the
        // constructor.
        createdSocket = UdpSocketHelper.createMulticastSocket(config, UdpSocketHelper.createThrottlingStrategy(config), transmission);
    }

    /**
     * @return the socket created (null if no socket was created).
     */
    UdpSocket<?, ?, ?> getCreatedSocket() {
        return createdSocket;
    }
}
