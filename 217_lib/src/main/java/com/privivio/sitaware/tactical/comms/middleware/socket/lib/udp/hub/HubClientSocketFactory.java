package com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.hub;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpNetworkSettings;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketHubClientConfiguration;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket3;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.BandwidthThrottlingStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.SocketFactory5Base;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.UdpSocketHelper;

import java.io.IOException;

/**
 * The {@code HubClientSocketFactory} creates {@link HubClientSocket HubClientSockets}.
 *
 * <pre>
 * The Format of the {@link HubClientSocket} is as follows:
 * id=socketId
 * type=UdpHubClient
 * socketAddress=hostAddress:port
 * hubServerAddress=hostAddress
 * totalMaxBandwidthSharing=20
 * totalMaxBandwidth=10000
 * </pre>
 **/
public class HubClientSocketFactory extends SocketFactory5Base<UdpSocketHubClientConfiguration> {
    static final String SOCKET_TYPE_ID = "UdpHubClient";

    public HubClientSocketFactory(final ConfigurationService configurationService) {
        super(configurationService, UdpNetworkSettings.UDP_HUB_CLIENT_SOCKET_ARR, UdpSocketHubClientConfiguration.class, SOCKET_TYPE_ID);
    }

    /**
     * Creates a new {@link HubClientSocket} instance from {@link UdpSocketHubClientConfiguration}.
     *
     * @param configuration the {@code UdpSocketConfiguration} from where the Socket should be created from.
     * @return A new {@link HubClientSocket} instance.
     * @throws IOException in case it is not possible to open a {@code DatagramSocket} port
     */
    @Override
    public Socket3 createSocket(UdpSocketHubClientConfiguration configuration) throws IOException {
        final BandwidthThrottlingStrategy throttlingStrategy = UdpSocketHelper.createThrottlingStrategy(configuration);
        final UdpHubClientTransmission udpTransmission
                = new UdpHubClientTransmission(UdpSocketHelper.createDatagramSocket(configuration),configuration);

        return new HubClientSocket(configuration, throttlingStrategy, udpTransmission);
    }
}
