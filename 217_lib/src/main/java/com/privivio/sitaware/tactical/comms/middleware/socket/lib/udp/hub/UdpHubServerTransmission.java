package com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.hub;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketHubServerConfiguration;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.BandwidthThrottlingStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.IPAddress;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.UdpDatagramSocketTransmission;

import java.io.IOException;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The {@link UdpHubServerTransmission} class implements methods used for internal transmission of {@link Datagram} messages
 * to a specific client.
 *
 * The receiving logic checks for and stores the known clients, which messages are relayed to.
 */
public class UdpHubServerTransmission extends UdpDatagramSocketTransmission {
    private static final Logger logger = LoggerFactory.getLogger(UdpHubServerTransmission.class);

    private final HubServerBroadcastAddress localBroadcastAddress = new HubServerBroadcastAddress();
    private final long ttlMillis;
    private final BandwidthThrottlingStrategy throttlingStrategy;
    private int lastIndex = 0;
    protected final Map<Address, HubClient> clientMap;

    /**
     * Class constructor specifying the {@link BandwidthThrottlingStrategy} {@code throttlingStrategy},
     * {@link DatagramSocket} {@code datagramSocket} and {@link UdpSocketHubServerConfiguration} {@code configuration},
     * creates the {@link UdpHubServerTransmission} instance by setting its fields.
     *
     * @param throttlingStrategy The {@code BandwidthThrottlingStrategy} monitoring the {@code Datagram} message rate for this socket.
     * @param datagramSocket The sending and receive datagramSocket of this transmission technology.
     * @param configuration  The configuration contains all parameters to open a datagramSocket, when using this transmission technology.
     * @throws IOException Throws if the transmission cannot be set up.
     */
    public UdpHubServerTransmission(BandwidthThrottlingStrategy throttlingStrategy, DatagramSocket datagramSocket, UdpSocketHubServerConfiguration configuration) throws IOException {
        super(datagramSocket, configuration, true);
        this.throttlingStrategy = throttlingStrategy;
        clientMap = Collections.synchronizedMap(new LinkedHashMap<>());
        ttlMillis = TimeUnit.SECONDS.toMillis(configuration.getClientsTTL());
    }

    @Override
    public Address getLocalBroadcastAddress(String socketId) {
        return localBroadcastAddress;
    }

    void unicastToClient(Datagram datagram, Address receiver, String socketId) throws IOException {
        HubClient client = clientMap.get(receiver);
        if (client != null) {
            long now = SystemTimeProvider.getSystemTime();
            if (client.isAlive(now)) {
                // Send message to specific client
                throttlingStrategy.datagramSubmittedForTransfer(submitBySending(new Datagram(client.getAddress(), datagram.getPayload()), socketId));
            } else {
                // No activity from client for ttl, remove client unless it became active meanwhile
                synchronized (clientMap) {
                    if (!client.isAlive(now)) {
                        clientMap.remove(receiver, client);
                    }
                }
            }
        } else {
            logger.warn("Unknown Receiver \'{}\'. Hub Server socket with id \'{}\' was tasked to send to address \'{}\', which is not known by this socket.", receiver, socketId, receiver);
        }
    }

    void unicastToAllClients(Datagram datagram, String socketId) throws IOException {
        List<HubClient> clientList = new ArrayList<>(clientMap.values());
        int listSize = clientList.size();

        long now = SystemTimeProvider.getSystemTime();

        // Start from last index, so all clients receive messages
        for (int i = 0; i < listSize ; i++) {
            int index = (i + lastIndex) %  listSize;
            HubClient client = clientList.get(index);

            if (client.isAlive(now)) {
                // Send message to specific client
                throttlingStrategy.datagramSubmittedForTransfer(submitBySending(new Datagram(client.getAddress(), datagram.getPayload()), socketId));
                if (i < listSize - 1) {
                    // Not last client in message queue -> wait for available bandwidth
                    // This should assure that not all messages are sent, so the first client does not receive all messages.
                    throttlingStrategy.waitForAvailableBandwidth(true);
                }
            } else {
                // No activity from client for ttl, remove client unless it became active meanwhile
                synchronized (clientMap) {
                    if (!client.isAlive(now)) {
                        clientMap.remove(client.getAddress(), client);
                    }
                }
            }
        }

        lastIndex = (lastIndex + 1) % (clientList.isEmpty() ? 1 : clientList.size());
    }

    @Override
    public Datagram receive(String socketId) throws IOException {
        Datagram datagram = super.receive(socketId);
        if (datagram == null) {
            return null;
        }

        // Update client map with new client
        IPAddress sender = (IPAddress) datagram.getSender();

        synchronized (clientMap) {
            // Register unknown senders as new clients
            if (!clientMap.containsKey(sender)) {
                clientMap.put(sender, new HubClient(sender));
            }
            // Update activity -> time to live
            clientMap.get(sender).setTimeToLive(SystemTimeProvider.getSystemTime() + ttlMillis);
        }
        return datagram;
    }

    int getNumberClients() {
        return clientMap.size();
    }

    @Override
    public String toString() {
        return "UdpHubServerTransmission{" +
                "localBroadcastAddress=" + localBroadcastAddress +
                "} " + super.toString();
    }

    protected static class HubClient {
        private long timeToLive;
        private final IPAddress address;

        HubClient(IPAddress address) {
            ArgumentValidation.assertNotNull("address", address);
            this.address = address;
        }

        void setTimeToLive(long ttlMillis) {
            timeToLive = ttlMillis;
        }

        boolean isAlive(long now) {
            return timeToLive > now;
        }

        public Address getAddress() {
            return address;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            HubClient hubClient = (HubClient) o;
            if (timeToLive != hubClient.timeToLive) return false;
            return address != null ? address.equals(hubClient.address) : hubClient.address == null;
        }

        @Override
        public int hashCode() {
            int result = address != null ? address.hashCode() : 0;
            result = 31 * result + (int)(timeToLive ^ (timeToLive >>> 32));
            return result;
        }
    }
}
