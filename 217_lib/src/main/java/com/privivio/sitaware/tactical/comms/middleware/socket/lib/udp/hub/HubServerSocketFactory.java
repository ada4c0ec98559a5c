package com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.hub;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpNetworkSettings;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketHubServerConfiguration;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket3;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.BandwidthThrottlingStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.SocketFactory5Base;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.UdpSocketHelper;

import java.io.IOException;

/**
 * The {@code HubServerSocketFactory} creates {@link HubServerSocket HubServerSockets}.
 *
 * <pre>
 * The Format of the {@link HubServerSocket} is as follows:
 * id=socketId
 * type=UdpHubServer
 * socketAddress=hostAddress:port
 * clientsTTL=10
 * totalMaxBandwidthSharing=20
 * totalMaxBandwidth=10000
 * </pre>
 **/
public class HubServerSocketFactory extends SocketFactory5Base<UdpSocketHubServerConfiguration> {
    static final String SOCKET_TYPE_ID = "UdpHubServer";

    public HubServerSocketFactory(final ConfigurationService configurationService) {
        super(configurationService, UdpNetworkSettings.UDP_HUB_SERVER_SOCKET_ARR, UdpSocketHubServerConfiguration.class, SOCKET_TYPE_ID);
    }

    /**
     * Creates a new {@link HubServerSocket} instance from {@link UdpSocketHubServerConfiguration}.
     *
     * @param configuration the {@code UdpSocketConfiguration} from where the Socket should be created from.
     * @return A new {@link HubServerSocket} instance.
     * @throws IOException in case it is not possible to open a {@code DatagramSocket} port
     */
    @Override
    public Socket3 createSocket(UdpSocketHubServerConfiguration configuration) throws IOException {
        final BandwidthThrottlingStrategy throttlingStrategy = UdpSocketHelper.createThrottlingStrategy(configuration);
        final UdpHubServerTransmission udpTransmission
                = new UdpHubServerTransmission(throttlingStrategy, UdpSocketHelper.createDatagramSocket(configuration), configuration);

        return new HubServerSocket(configuration, throttlingStrategy, udpTransmission);
    }
}
