/*
 * Presents one Socket3 as a network node: most queries pass straight to the socket, sizes combine
 * the socket MTU with the PackageCodec, and identity is the socket id. Name, network name and node
 * id all return that id, while local address and address return the socket's local broadcast
 * address. The node also holds settings pushed in from outside: a fallback coherence value, a
 * compatibility version and an address set, where an empty set means every address is accepted.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket3;
import com.privivio.sitaware.tactical.comms.middleware.socket.TransmissionStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.neighborhood.NeighborhoodListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.rebroadcast.RebroadcastListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NetworkStatistics;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.Collections;
import java.util.Set;

/**
 * A context element holding information about a network node.
 */
public class SocketNetworkNode implements NodeContext, RebroadcastListener, NeighborhoodListener {

    private final Socket3 socket;
    private final PackageCodec networkInfo;
    private final NetworkStatistics listener;

    private StcCompatibilityVersion compatibilityVersion;
    private boolean coherentDefault;
    /**
     * Starts empty, which containsAddress treats as matching any address.
     */
    private Set<Address> addresses = Collections.emptySet();

    public SocketNetworkNode(Socket3 socket, PackageCodec networkInfo, NetworkStatistics listener) {
        this.socket = socket;
        this.networkInfo = networkInfo;
        this.listener = listener;

        // Until setCoherentDefault is called, sockets that cannot judge coherence count as
        // coherent, and so not as relays.
        coherentDefault = true;
        compatibilityVersion = StcCompatibilityVersion.CurrentVersion;
    }

    @Override
    public String getSocketId() {
        return this.socket.getSocketId();
    }

    /**
     * Obtain the broadcast address of the local socket.
     * @return the address of the local socket.
     */
    @Override
    public Address getBroadcastAddress() {
        return socket.getLocalBroadcastAddress();
    }

    @Override
    public boolean equals(Object obj){
        // Two nodes are equal when their sockets share an id, even if they wrap different socket
        // objects; hashCode uses the same id so the two stay consistent.
        return (obj instanceof SocketNetworkNode) &&
                getSocketId().equals(((NodeContext) obj).getSocketId());
    }

    @Override
    public int hashCode(){
        return this.getSocketId().hashCode();
    }

    @Override
    public int getPayloadSize(NetworkServiceId networkService){
        // Payload is the MTU minus whatever getOverhead reports for the service, and both values
        // follow the socket's current MTU.
        return socket.getMtuSize() - getOverhead(networkService);
    }

    @Override
    public int getOverhead(NetworkServiceId networkService){
        return networkInfo.getTotalBits(networkService, socket.getMtuSize());
    }

    @Override
    public boolean isCoherent() {
        // Coherence computed by the socket takes precedence over the stored default whenever the
        // socket can compute it.
        if (socket.canCalculateCoherent()) {
            return socket.isCoherent();
        }
        return coherentDefault;
    }

    @Override
    public boolean isUnicast() {
        return socket.getTransmissionStrategy() == TransmissionStrategy.UNICAST;
    }

    @Override
    public NetworkStatistics getListener(){
        return listener;
    }

    @Override
    public int getRoundTripTime() {
        return socket.getExpectedRoundTripTime();
    }

    @Override
    public int getEstimatedBandwidth() {
        return socket.getEstimatedEffectiveBandwidth();
    }

    @Override
    public TransmissionStrategy getTransmissionStrategy() {
        return socket.getTransmissionStrategy();
    }

    @Override
    public StcCompatibilityVersion getCompatibilityVersion() {
        return compatibilityVersion;
    }
        
    /**
     * @return The size of the set of addresses for this context.
     *
     */
    @Override
    public int getAddressCount() {
        return addresses.size();
    }

    /**
     * Check if the address is a part of the set.
     * @param address The address to check.
     * @return true if the address is contained within the set of addresses.
     */
    @Override
    public boolean containsAddress(Address address) {
        // An empty set means no restriction, so true is returned for any address, including null;
        // otherwise membership in the set decides.
        return addresses.isEmpty() || addresses.contains(address);
    }

    /**
     * Sets the default coherent value for this context, which is used if
     * the socket returned by this node is not capable of determining coherence
     * from it's properties.
     * @param coherentDefault The default coherent setting.
     */
    @Override
    public void setCoherentDefault(boolean coherentDefault) {
        this.coherentDefault = coherentDefault;
    }

    @Override
    public void setAddresses(Set<Address> addresses) {
    	// The set is stored as given, not copied, so later changes by the caller show up here; it
    	// must not be null, since getAddressCount and containsAddress call methods on it.
    	this.addresses = addresses;
    }

    /**
     * Starts as CurrentVersion until it is replaced here.
     */
    public void setCompatibilityVersion(StcCompatibilityVersion compatibilityVersion) {
        this.compatibilityVersion = compatibilityVersion;
    }

    /**
     * The local broadcast address of the socket, through which this node reaches the network.
     */
    @Override
    public Address getLocalAddress() {
        return getBroadcastAddress();
    }

    @Override
    public String getName() {
        return getSocketId();
    }

    @Override
    public String getNetworkName() {
        return getSocketId();
    }

    @Override
    public String getNodeId() {
        return getSocketId();
    }

    @Override
    public Address getAddress() {
        return getBroadcastAddress();
    }

    @Override
    public int getCapacity(NetworkServiceId networkServiceId) {
        return getPayloadSize(networkServiceId);
    }

    @Override
    public boolean isConnected() {
        // Connected means only that the socket has not been closed.
        return !socket.isClosed();
    }

    @Override
    public boolean isRegistered() {
        return true;
    }

    @Override
    public NetworkStatistics getStatistics() {
        return listener;
    }

    @Override
    public int getMaxPackageSize() {
        return socket.getMtuSize();
    }

    @Override
    public int getMinPackageSize() {
        return BitBudget.minimumBytes;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean isRelay() {
        // A node that is not coherent is reported as a relay, so changing the coherent default
        // also changes this answer.
        return !isCoherent();
    }

    @Override
    public int getCost() {
        // Cost is the socket's expected round-trip time, so a slower link reports a higher cost.
        return getRoundTripTime();
    }

    @Override
    public boolean acceptsReceiver(Address receiver) {
        // A null receiver and the node's own broadcast address are always accepted; any other
        // receiver must be in the address set, or is accepted because that set is empty.
        return receiver == null || receiver.equals(getBroadcastAddress()) || containsAddress(receiver);
    }
}
