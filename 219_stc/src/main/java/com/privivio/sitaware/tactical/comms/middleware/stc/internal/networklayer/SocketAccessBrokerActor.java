package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.framework.utility.DontObfuscate;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.StoppableService2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.CompatibilityListenerRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility.CompatibilityListener;

import java.util.List;

/**
 * This is the contact point for a socket's tasks. The receive task pushes inbound datagrams
 * through received(), the send task's queue is built on it, and both tasks report failures through
 * setDisconnected.
 */
@DontObfuscate
public interface SocketAccessBrokerActor extends NetworkLayerHandle, StoppableService2, CompatibilityListenerRegistry, CompatibilityListener {

    /**
     * Request for data from local node to be send to the remote node.
     *
     * @param capacity the number of bytes we want to collect
     * @return the data
     */
    @DontObfuscate
    TimedDatagram collectData(int capacity);

    List<TimedDatagram> collectDataList(int maxCount, int minCount);

    /**
     * The socket received data from the remote node which should be forwarded
     * to local datastream.
     *
     * @param packet the packet received over the socket
     */
    @DontObfuscate
    void received(Datagram packet);

    /**
     * Notify the Socket Access Broker that its socket is disconnected.
     *
     * @param disconnected errors
     */
    @DontObfuscate
    void setDisconnected(DisconnectionMessage disconnected);

    /**
     * Notify the Socket Access Broker that it should connect instead of
     * accepting a connection.
     */
    @DontObfuscate
    void tryConnectSocket();

}
