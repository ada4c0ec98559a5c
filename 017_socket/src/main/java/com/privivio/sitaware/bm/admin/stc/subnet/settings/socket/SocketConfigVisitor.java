package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket;

import java.io.IOException;

/*
 * Visitor interface for the different socket config types
 */
public interface SocketConfigVisitor {

    /**
     * Visit socket of type UdpSocketBroadcastConfiguration
     *
     * @param socketConfig the config
     * @throws IOException when visit fails
     */
    void visitBroadcastConfig(UdpSocketBroadcastConfiguration socketConfig) throws IOException;

    /**
     * Visit socket of type UdpSocketHubServerConfiguration
     *
     * @param socketConfig the config
     * @throws IOException when visit fails
     */
    void visitHubServerConfig(UdpSocketHubServerConfiguration socketConfig) throws IOException;

    /**
     * Visit socket of type UdpSocketHubClientConfiguration
     *
     * @param socketConfig the config
     * @throws IOException when visit fails
     */
    void visitHubClientConfig(UdpSocketHubClientConfiguration socketConfig) throws IOException;

    /**
     * Visit socket of type UdpSocketMulticastConfiguration
     *
     * @param socketConfig the config
     * @throws IOException when visit fails
     */
    void visitMulticastConfig(UdpSocketMulticastConfiguration socketConfig) throws IOException;

    /**
     * Visit socket of type UdpSocketP2PConfiguration (no visitor creates a socket for it)
     *
     * @param socketConfig the config
     * @throws IOException when visit fails
     */
    default void visitP2PConfig(UdpSocketP2PConfiguration socketConfig) throws IOException {
    }

}
