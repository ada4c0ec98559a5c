/*
 * Moves data between one socket connection and the message router. tryConnectSocket and connect
 * wrap the connected socket in a SocketNetworkNode and register it with the compatibility
 * registry. That node, held in activeSocket, is what every router call works on, and disconnect
 * unregisters it and clears the field. Outgoing data is pulled only while the connection reports
 * connected, and incoming datagrams are routed only while a node exists. The actor should be set
 * through setValue before connect runs, since getValue() is what connect registers as listener.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.framework.configuration.internalapi.DebugMode;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkNode;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkStatus;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.NetworkPlatform;
import com.privivio.sitaware.tactical.comms.middleware.socket.PlatformProvider;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket3;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.CompatibilityListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ValueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility.CompatibilityRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate2.LinkStateManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.BufferedProviderRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NetworkStatistics;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.ReceiverStatistics;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.qos.QualityOfServiceStrategy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Coordinates all data packing and routing in the stc. This is the object which interacts directly with
 * Socket instances, relays incoming datagrams and routes outgoing data from multiple outgoing queues.
 *
 * This class is used with {@link SwitchableSocketAccessBroker} which implements null functionality
 * for the broker. When the broker is stopped, the switchable broker is set to use {@link NullSocketAccessBroker}
 * instead of this.
 */
class SocketAccessBroker extends ValueHolder<SocketAccessBrokerActor> implements SocketAccessBrokerActor {
    
    SocketAccessBroker(
            int linkStateNodeExpiryTimeInSeconds, 
            LinkStateManager linkStateManager,
            QualityOfServiceStrategy qualityOfServiceStrategy,
            SocketConnection socketManager,
            CompatibilityRegistry compatibilityRegistry,
            DebugMode debugMode)
    {
        // The link state manager may be null; disconnect, onVersionChanged and
        // findPlatformProvider each check for that.
        platformListener = linkStateManager;
        expiryTimeInSeconds = linkStateNodeExpiryTimeInSeconds;
        this.socketManager = socketManager;
        this.compatibilityRegistry = compatibilityRegistry;
        protocolState = new CodecSelector();
        // The router gets the same CodecSelector that this broker updates in onVersionChanged.
        router = new MessageRouter(qualityOfServiceStrategy, protocolState, debugMode);
    }
    
    SocketAccessBroker(
            int linkStateNodeExpiryTimeInSeconds, 
            LinkStateManager linkStateManager,
            SocketConnection socketManager,
            CompatibilityRegistry compatibilityRegistry,
            MessageRouter router)
    {
        platformListener = linkStateManager;
        expiryTimeInSeconds = linkStateNodeExpiryTimeInSeconds;
        this.socketManager = socketManager;
        this.compatibilityRegistry = compatibilityRegistry;
        protocolState = new CodecSelector();
        // The supplied router is used as given and is not handed the CodecSelector created just
        // above.
        this.router = router;
    }

    @Override
    public void open()
    {
        // Only re-enables reconnection; a socket is actually attached later by tryConnectSocket.
        socketManager.enableReconnection();
    }

    @Override
    public void close()
    {
        socketManager.disconnect();
        disconnect();
    }

    @Override
    public void addProvider(BufferedProviderRegistry provider)
    {
        // activeSocket is null while disconnected and is still passed on; the router receives
        // whatever node is current at the time of the call.
        router.addProvider(provider, activeSocket);
    }
    
    @Override
    public void removeProvider(BufferedProviderRegistry provider)
    {
        router.removeProvider(provider.getNetworkServiceId(), activeSocket);
    }

    @Override
    public Future<Void> stop()
    {
        socketManager.shutdown();
        // Only the connection is shut down, and no future is returned, so callers have nothing to
        // wait on.
        return null;
    }
    
    @Override
    public TimedDatagram collectData(int maxBits)
    {
        // Returns null while the connection is down, which also ends the loop in collectDataList.
        if(socketManager.isConnected())
        {
            return router.collectData(maxBits, activeSocket);
        }
        
        return null;
    }

    @Override
    public List<TimedDatagram> collectDataList(int maxTotalBits, int maxDatagrams)
    {
        List<TimedDatagram> datagrams = new ArrayList<>();
        // Each call gets the full maxTotalBits, and the loop stops at the first null. Example:
        // maxDatagrams 3 with data for only one datagram returns a list of one; maxDatagrams 0
        // returns an empty list.
        for(int i = 0; i < maxDatagrams; i++)
        {
            final TimedDatagram data = collectData(maxTotalBits);
            if(data == null)
            {
                break;
            }
            datagrams.add(data);
        }
        
        return datagrams;
    }
    
    @Override
    public void received(Datagram datagram)
    {
        // The check uses remaining() rather than the limit, so a payload that has already been
        // read to its end is also dropped.
        if(datagram == null
            || datagram.getPayload() == null
            || datagram.getPayload().remaining() <= 0)
        {
            return;
        }
        
        // Without a connected node there is nowhere to route, so the datagram is discarded without
        // notice.
        if(activeSocket != null)
        {
            router.route(datagram, activeSocket);
        }
    }
    
    /**
     * Sets the specified socket as active and registers listeners for it.
     * 
     */
    public void connect(Socket3 activeSocket)
    {
        // The node captures the encoder current at this moment and the router's statistics, so a
        // later version change must update the node itself, as onVersionChanged does.
        this.activeSocket = createActiveSocket(activeSocket);
        if(this.activeSocket != null)
        {
            // Registers the actor from getValue() rather than this broker, so compatibility
            // callbacks reach the broker through the actor; disconnect removes the same pair.
            compatibilityRegistry.addListener(this.activeSocket, getValue());
        }
    }

    @Override
    public void setDisconnected(DisconnectionMessage disconnectionMessage)
    {
        socketManager.onDisconnected(disconnectionMessage);
        disconnect();
    }

    @Override
    public void tryConnectSocket()
    {
        // connect() may return null when no socket is available; the broker then stays without a
        // node until the next attempt.
        final Socket3 socket = socketManager.connect();
        if(socket != null)
        {
            connect(socket);
        }
    }

    private void disconnect()
    {
        if(activeSocket != null)
        {
            // Every use of activeSocket comes before it is cleared, so the router, link state and
            // registry release the same node they were given.
            router.unregister(activeSocket);

            if (platformListener != null) {
                platformListener.stop(activeSocket);
            }
            compatibilityRegistry.removeListener(activeSocket, getValue());
            activeSocket = null;
        }
    }

    @Override
    public void setValue(SocketAccessBrokerActor value)
    {
        super.setValue(value);
        this.socketManager.setActor(value);
    }

    @Override
    public NetworkStatus getNetworkStatus() {
        final NetworkStatistics networkStatistics = router.getStatistics();
        // Nodes start from the router's receiver statistics and are then merged with platform
        // data. A platform known only through the provider therefore still appears, but with no
        // times.
        final Collection<ReceiverStatistics> receiverStats = networkStatistics.getMembers(null);
        final Map<Address, NetworkNode> networkNodes = indexNodes(receiverStats);

        boolean socketProviderPlatforms = false;
        final PlatformProvider provider = findPlatformProvider();
        if (provider != null) {
            socketProviderPlatforms = true;
            addPlatforms(networkNodes, provider);
        }

        // A last received time of 0 from the connection is reported as null rather than as a
        // timestamp; the version comes from the CodecSelector, not from the node.
        return new NetworkStatus(SystemTimeProvider.getSystemTime(),
            router.getReceivedBytes(),
            router.getSentBytes(),
            socketManager.getLastReceivedTime() == 0 ? null : socketManager.getLastReceivedTime(),
            new ArrayList<>(networkNodes.values()),
            socketManager.updateReceptionState(router.getLastReceivedTime()),
            router.getLastReceivedTime(),
            router.getLastSentTime(),
            socketProviderPlatforms,
            protocolState.getVersion());
    }

    @Override
    public void associate(NsNetworkAssociation association) {
        router.associate(association);
    }

    @Override
    public void addListener(CompatibilityListener compatibilityListener) {
        router.addListener(compatibilityListener);
    }

    @Override
    public void removeListener(CompatibilityListener compatibilityListener) {
        router.removeListener(compatibilityListener);
    }

    private SocketNetworkNode createActiveSocket(Socket3 socket) {
        if(socket == null)
        {
            return null;
        }
        return new SocketNetworkNode(socket, protocolState.getEncoder(), router.getStatistics());
    }
    
    /**
     * The selector is updated before anything else, so any node created later uses the new
     * encoder. The router is paused before, and resumed after, the node and link state change.
     * Link state is always stopped but restarted only when expiry is positive, so an expiry of 0
     * leaves it stopped for this node.
     */
    @Override
    public void onVersionChanged(NetworkCompatibilityService.StcCompatibilityVersion oldVersion,
            NetworkCompatibilityService.StcCompatibilityVersion newVersion, String reason) {
        // When onVersionChanged is called, the socket needs to switch to 
        // the new protocol
        protocolState.setVersion(newVersion);
        // With no socket connected (one that failed to connect) there is no node to switch.
        if (activeSocket == null) {
            return;
        }

        router.pause(activeSocket);

        activeSocket.setCompatibilityVersion(newVersion);

        if (platformListener != null)
        {
            platformListener.stop(activeSocket);
            if (expiryTimeInSeconds > 0)
            {
                // The node fills three roles in this call, and the actor from getValue() is passed
                // with it, matching what connect registers.
                platformListener.start(
                        activeSocket,
                        activeSocket,
                        activeSocket,
                        getValue(),
                        expiryTimeInSeconds);
            }
        }

        router.resume(activeSocket);
    }
    
    private void addPlatforms(Map<Address, NetworkNode> networkNodes, PlatformProvider provider) {

        for (NetworkPlatform platform : provider.getKnownPlatforms())
        {
            // Platforms are matched by address. An unseen address gets a new node with no sent or
            // received time, while a known one only gains its platform id.
            NetworkNode node = networkNodes.get(platform.getAddress());
            
            if (node == null)
            {
                networkNodes.put(platform.getAddress(), 
                        new NetworkNode(platform.getAddress(), 
                                platform.getPlatformId(), null, null));
            }
            else
            {
                node.setPlatformId(platform.getPlatformId());
            }
        }
    }

    /**
     * Finds any platform provider available to the broker
     * @return the platform provider, or null if none is available
     */
    private PlatformProvider findPlatformProvider() {
        PlatformProvider provider = null;

        // The socket itself is preferred when it can list platforms; link state is consulted only
        // if it is running for the current node.
        if (socketManager.getSocket() instanceof PlatformProvider)
        {
            provider = (PlatformProvider)socketManager.getSocket();
        }
        else if (this.platformListener != null 
                && this.platformListener.isActive(activeSocket))
        {
            // The lambda reads activeSocket when it is called, not when it is created;
            // getNetworkStatus calls it straight away.
            provider = () -> this.platformListener.getPlatforms(activeSocket);
        }
        return provider;
    }

    private Map<Address, NetworkNode> indexNodes(Collection<ReceiverStatistics> receiverStats) {
        final Map<Address, NetworkNode> networkNodes = new HashMap<>();
        for (ReceiverStatistics stats : receiverStats)
        {
            // Two statistics entries with the same address leave only the later one, since the map
            // is keyed by address.
            networkNodes.put(stats.getAddress(), new NetworkNode(
                    stats.getAddress(), 
                    null, 
                    stats.getSentTime(), 
                    stats.getReceivedTime()));
        }
        return networkNodes;
    }
        
    private final SocketConnection socketManager;
    
    /**
     * Null whenever no socket is connected; it is set by connect and cleared by disconnect.
     */
    private SocketNetworkNode activeSocket = null;

    private final MessageRouter router;
    /**
     * Holds the version and supplies the encoder handed to each new node.
     */
    private CodecSelector protocolState;
    private final LinkStateManager platformListener;
    private final int expiryTimeInSeconds;
    private final CompatibilityRegistry compatibilityRegistry;
}
