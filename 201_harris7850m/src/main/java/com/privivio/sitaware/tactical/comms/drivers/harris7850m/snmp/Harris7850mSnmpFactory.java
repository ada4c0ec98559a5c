/*
 * Turns a Harris7850MConfiguration into a running Harris7850mRadioSnmp client, handing each client
 * the one SnmpMultiplexerService given at construction. The trap bind address comes from
 * SubnetFinder applied to the configured subnet identifier, and the radio address from resolving
 * the configured local network interface string. Ports, the auto-configure flag and the response
 * timeout pass through unchanged.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris7850m.snmp;

import com.privivio.sitaware.bm.admin.stc.network.harris7850m.settings.Harris7850MConfiguration;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.SubnetFinder;
import com.privivio.sitaware.framework.utility.net.NetworkAddressValidator;
import com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer.SnmpMultiplexerService;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.snmp.SnmpFactory;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Creates {@link Harris7850mRadioSnmp} instances.
 */
public class Harris7850mSnmpFactory implements
        SnmpFactory<Harris7850mRadioSnmpApi, Harris7850MConfiguration> {

    /**
     * Shared by every client this factory creates.
     */
    private final SnmpMultiplexerService multiplexerService;

    /**
     * Creates an instance of this snmp factory.
     *
     * @param multiplexerService the SNMP service to use when creating sockets.
     */
    public Harris7850mSnmpFactory(SnmpMultiplexerService multiplexerService) {
        this.multiplexerService = multiplexerService;
    }

    @Override
    public Harris7850mRadioSnmpApi create(Harris7850MConfiguration configuration) throws IOException {
        try {
            String subnetIdentifier = configuration.getSubnetIdentifier();
            InetAddress cidr_notated_inet_address = NetworkAddressValidator.getInetAddressFromCidrNotation(subnetIdentifier);
            int network_prefix_length = NetworkAddressValidator.getNetworkPrefixLengthFromCidrNotation(subnetIdentifier);
            final String snmpTrapBindAddress = NetworkAddressValidator.findBestLocalNetworkAddressInSubnetWith(cidr_notated_inet_address, network_prefix_length);

            // The client's constructor calls start() itself, so no further call is needed.
            // InetAddress.getByName throws UnknownHostException, an IOException, if the interface
            // string cannot be resolved.
            return new Harris7850mRadioSnmp(
                    SubnetFinder.findAddressToBind(configuration.getSubnetIdentifier()),
                    configuration.getSnmpTrapPort(),
                    InetAddress.getByName(configuration.getRadioLocalNetworkInterface()),
                    configuration.getSnmpPort(),
                    configuration.isAutoConfigureEnabled(),
                    multiplexerService,
                    configuration.getMaxSnmpResponseTimeout());
        } catch (IOException e) {
            // IOExceptions from resolution or client creation reach the caller unchanged.
            throw e;
        }
    }

}
