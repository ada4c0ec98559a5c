/*
 * Describes a UDP socket link to one remote peer: the base class holds the shared socket settings,
 * and this subclass adds the peer's IP address and a network identifier, each tagged with a key
 * for the setting annotations. The peer address is resolved when getBroadcastAddress is called,
 * and accept routes visitors to their peer-to-peer case.
 */
package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketIpAddress;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketIpSubnetCidr;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

import java.io.IOException;
import java.net.InetAddress;

/**
 * The UDP socket configuration for p2p communication.
 */
public class UdpSocketP2PConfiguration extends UdpSocketConfigurationBase {

    /**
     * Only the no-argument constructor reads this instance, as the source of its fallback peer IP;
     * it is built with the one-string constructor, so creating it does not loop back through the
     * no-argument one.
     */
    private static final transient UdpSocketP2PConfiguration DEFAULT = new UdpSocketP2PConfiguration("192.168.1.10");
    public static final transient SettingParser<UdpSocketP2PConfiguration> PARSER = (SettingParser) new SettingParsers.GenericParserMultiString(UdpSocketP2PConfiguration.class);
    /**
     * The array parser is handed PARSER to read each element.
     */
    public static final transient SettingParser<UdpSocketP2PConfiguration[]> ARR_PARSER = (SettingParser) new SettingParsers.ArrayParserMultiString(UdpSocketP2PConfiguration.class, PARSER);

    @SocketIpAddress(key = "remotePeerIp")
    private String remotePeerIp;

    @SocketIpSubnetCidr(key = "networkIdentifier")
    private String networkIdentifier;

    public UdpSocketP2PConfiguration() {
        this(DEFAULT.getRemotePeerIp());
    }

    public UdpSocketP2PConfiguration(String remotePeerIp) {
        this.remotePeerIp = remotePeerIp;
    }

    public UdpSocketP2PConfiguration(String socketConfigId, int port, int mtuSize, boolean mtuSizeSet,
                                     int bandwidth, boolean active, int linkStateNodesExpiryTimeInSeconds,
                                     int burstIntervalInSeconds, int linkLatency, boolean filterLocalhost, String remotePeerIp) {
        super(socketConfigId, port, mtuSize, mtuSizeSet, bandwidth, active, linkStateNodesExpiryTimeInSeconds, burstIntervalInSeconds, linkLatency, filterLocalhost);
        this.remotePeerIp = remotePeerIp;
    }

    public void setNetworkIdentifier(final String networkIdentifier) {
        this.networkIdentifier = networkIdentifier;
    }

    /**
     * @return The network identifier.
     */
    @Override
    public String getNetworkIdentifier() {
        return networkIdentifier;
    }

    @Override
    public InetAddress getBroadcastAddress() throws IOException {
        // Resolves the stored peer address on every call, so a host name may cause a lookup; a
        // failed lookup throws UnknownHostException, which is an IOException.
        return InetAddress.getByName(remotePeerIp);
    }

    @Override
    public void accept(SocketConfigVisitor visitor) throws IOException {
        // Double dispatch: the visitor gets this object through its peer-to-peer method.
        visitor.visitP2PConfig(this);
    }

    public String getRemotePeerIp() {
        return remotePeerIp;
    }

    public void setRemotePeerIp(String remotePeerIp) {
        this.remotePeerIp = remotePeerIp;
    }
}
