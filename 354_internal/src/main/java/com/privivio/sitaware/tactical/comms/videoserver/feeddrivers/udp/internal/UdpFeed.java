package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Feed;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Transcoding;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.UnavailableFeedException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.StandardProtocolFamily;
import java.net.StandardSocketOptions;
import java.nio.channels.DatagramChannel;
import java.nio.channels.MembershipKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class which represents a single UDP feed. This class can stream UDP content either from multicast IP group or from the given host.
 * The class is thread safe.
 */
public class UdpFeed implements Feed<DatagramChannel> {

    private static final Logger logger = LoggerFactory.getLogger(UdpFeed.class);

    // Number of bytes in 1MB: 2^20 = 1024*1024 bytes: 
    private static final int ONE_MEGABYTE  = 1024*1024;
    
    // List of all local network interfaces having a non-loopback IPv4 address.
    private static final List<NetworkInterface> ALL_LOCAL_NICS = getAllNetworkInterfaces();
    
    private final UUID id;
    private String name;

    private String multicastGroup;
    private boolean multicastEnabled;

    private int port;
    
    private String networkInterface;

    private Transcoding transcoding;

    /**
     * Null means stopped; isStarted() relies on this, and start() and stop() keep it null whenever
     * no open channel is held.
     */
    private DatagramChannel channel;

    /**
     * Keys for the current channel only; start() replaces the list each time.
     */
    private List<MembershipKey> membershipKeys;
    
    /**
     * Creates UDP feed. A UUID will be generated for the new UDP feed. 
     * The feed will join the multicast group on the specified network interface.
     * 
     * @param name UDP feed name
     * @param multicastEnabled true if multicast mode is enabled
     * @param multicastGroup multicast group IP address. Unused when multicastEnabled == false.
     * @param port port on which data is transmitted
     * @param networkInterface network interface name
     * @param transcoding transcoding option
     */ 
    UdpFeed(String name, boolean multicastEnabled, String multicastGroup, int port, String networkInterface, Transcoding transcoding) {
        this(UUID.randomUUID(), name, multicastEnabled, multicastGroup, port, networkInterface, transcoding);
    }
    
    /**
     * Creates UDP feed with specified Id. 
     * The feed will join the multicast group on the specified network interface.
     * 
     * @param id UDP feed identifier
     * @param name UDP feed name
     * @param multicastEnabled true if multicast mode is enabled
     * @param multicastGroup multicast group IP address. Unused when multicastEnabled == false.
     * @param port port on which data is transmitted
     * @param networkInterface network interface name
     * @param transcoding transcoding option
     */
    UdpFeed(UUID id, String name, boolean multicastEnabled, String multicastGroup, int port, String networkInterface, Transcoding transcoding) {
       
        this.id = id;
        this.name = name;
        this.multicastEnabled = multicastEnabled;
        this.multicastGroup = multicastGroup;
        this.port = port;
        this.networkInterface = networkInterface;

        this.transcoding = transcoding;

        // The port is bound here, at construction. A failure is logged and leaves the feed stopped
        // (channel null) instead of throwing, so callers must not assume the stream is available.
        start();
    }

    private synchronized boolean isStarted() {
        return channel != null;
    }
    
    /**
     * Start feed. 
     */
    public synchronized void start() {
        
        if (isStarted()) {
            // Do not start if already started
            return;
        }
        
        // Start feed
        membershipKeys = new ArrayList<>();
        try  {
            // By default UDP sockets (DatagramChannel) cannot be reused.
            // We need to explicitly activate the SO_REUSEADDR socket feature.
            channel = DatagramChannel.open(StandardProtocolFamily.INET);
            channel.setOption(StandardSocketOptions.SO_REUSEADDR, isMulticastEnabled())
                    .bind(new InetSocketAddress(InetAddress.getByName("0.0.0.0"), port)); // Local wildcard
            // 1024*1024 = 1,048,576 bytes. SO_RCVBUF is only a hint, and the operating system may
            // apply a different size.
            channel.setOption(StandardSocketOptions.SO_RCVBUF, ONE_MEGABYTE);

            if (isMulticastEnabled()) {
                // With "all-nics" the group is joined once per entry of ALL_LOCAL_NICS; otherwise
                // it is joined only on the named interface.
                List<NetworkInterface> networkInterfaces = getMulticastNetworkInterface();

                // Iterate over all given network interfaces and join to the same multicast group
                for (NetworkInterface ni : networkInterfaces) { 
                    // Set current interface as multicast interface
                    channel.setOption(StandardSocketOptions.IP_MULTICAST_IF, ni);

                    // join group
                    membershipKeys.add(channel.join(InetAddress.getByName(multicastGroup), ni));
                }
            }
        } catch (IOException e) {
            logger.error(String.format(Locale.ENGLISH, 
                    "Failed to start UDP Feed %s", name), e);

            // Close the socket if there is any any issue
            try {
                // The channel may already be open when a later step such as join fails, so it is
                // closed here so the port is not left bound.
                if (channel != null) {
                    channel.close();
                }
            } catch (IOException ex) {}

            if (isMulticastEnabled()) { 
                boolean isAllNics = networkInterface.equals("all-nics");

                logger.error(String.format(Locale.ENGLISH,
                        "Failed to start UDP multicast feed '%s' (id %s) on multicast group %s and port %d on %s",
                        name, id, multicastGroup, port, 
                        isAllNics ? "all local network interfaces" : "network interface '" + networkInterface + "'"), e);
            } else {
                logger.error(String.format(Locale.ENGLISH,
                        "Failed to start UDP unicast feed '%s' (id %s) on port %d on %s",
                        name, id, port, networkInterface));
            }

            // Reset so isStarted() is false and a later start() can try again from scratch.
            channel = null;
        }
    }

    /**
     * Stop feed.
     */ 
    public synchronized void stop() {
        // Calling stop() on a stopped feed does nothing.
        if (!isStarted()) {
            // Do not stop if already stopped
            return;
        }
        
        try {
                // Memberships are dropped before the channel is closed.
                for (MembershipKey key : membershipKeys) {
                    key.drop();
                }
            
                channel.close();
        
        } catch (IOException e) {
            
            if (isMulticastEnabled()) { 
                boolean isAllNics = networkInterface.equals("all-nics");

                logger.error(String.format(Locale.ENGLISH,
                        "Failed to stop UDP multicast feed '%s' (id %s) on multicast group %s and port %d on %s",
                        name, id, multicastGroup, port, 
                        isAllNics ? "all local network interfaces" : "network interface '" + networkInterface + "'"), e);
            } else {
                logger.error(String.format(Locale.ENGLISH,
                        "Failed to stop UDP unicast feed '%s' (id %s) on  port %d on %s",
                        name, id, port, networkInterface), e);
            }
        }
        // Nulled even if dropping or closing failed, so the feed always counts as stopped
        // afterwards.
        channel = null;
    }

    /**
     * Returns DatagramChannel associated with Feed so that the video stream
     * for this Feed can be read either from a multicast IP group or from a given host.     
     * @return {@link DatagramChannel}
     * @throws UnavailableFeedException if the feed is not started
     */
    @Override
    public synchronized DatagramChannel getStream() throws UnavailableFeedException {

        // The returned channel is the live one; after stop() it is closed and a new call is needed
        // after a restart.
        if (!isStarted()) {
            throw new UnavailableFeedException("Feed with " + id + " is not connected to a video source");
        }
        return channel;
    }

    /**
     * Get the transcoding.
     *
     * @return the transcoding option
     */
    public Transcoding transcode() {
        return transcoding;
    }

    /**
     * Returns UUID of Feed
     * @return UUID
     */
    public UUID getId() {
        return id;
    }

    /**
     * Returns id that identifies the FeedDriver responsible for this Feed
     * @return String
     */
    public String getFeedDriverId() {
        // The same constant for every feed.
        return "udp-feed-driver";
    }
    
    /**
     * Returns name of Feed
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * Flag to indicate if multicast mode is enabled
     *
     * @return true if multicast address will be used for streaming UDP, false if unicast address will be used
     */
    public boolean isMulticastEnabled() {
        return multicastEnabled;
    }

    /**
     * IP address of multicast group
     *
     * @return multicast IP address
     */
    public String getMulticastGroup() {
        return multicastGroup;
    }

    /**
     * Port on which data is transmitted
     *
     * @return port number
     */
    public int getPort() {
        return port;
    }
    
    /**
     * Network interface name.
     *
     * @return network interface name
     */
    public String getNetworkInterface() {
        return networkInterface;
    }

    /**
     *
     * Update Feed with given values. 
     *
     * @param name name of Feed
     * @param multicastEnabled enable multicast
     * @param multicastGroup group ip 
     * @param port port number for udp stream
     * @param networkInterface network interface
     * @param transcoding transcoding
     */
    public synchronized void update(String name, boolean multicastEnabled, String multicastGroup, int port, String networkInterface, Transcoding transcoding) {
                
        // Detect change in values which require channel restart
        boolean isMulticastChange = this.multicastEnabled != multicastEnabled 
                || !Objects.equals(this.multicastGroup, multicastGroup) 
                || this.port != port
                || !Objects.equals(this.networkInterface, networkInterface)
                || this.transcoding != transcoding;
        
        // Set new values
        this.name = name;
        // A name change alone does not count as a change, so renaming never restarts the channel.
        this.multicastEnabled = multicastEnabled;
        this.multicastGroup = multicastGroup;
        this.port = port;
        this.networkInterface = networkInterface;

        this.transcoding = transcoding;

        // Restart channel after value change
        // Restart only if stream is already assigned
        synchronized (this) {
            // A stopped feed is not started here; it picks up the new values on its next start().
            if (isMulticastChange && isStarted()) {
                // Stop and start run under one lock, so a synchronized getStream() waits and never
                // sees the feed between the two calls.
                stop();
                start();
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode use only the id, so a feed keeps its place in hash-based
        // collections across update().
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UdpFeed fileFeed = (UdpFeed) o;

        return id.equals(fileFeed.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
    
    @Override
    public synchronized String toString() {
        return "UDP feed: id=" + id
                + ", name=" + name
                + ", multicast group=" + multicastGroup
                + ", port=" + port
                + ", network interface=" + networkInterface
                + ", transcoding=" + transcoding;
    }

    /**
     * Get list of all local network interfaces having a non-loopback IPv4 address.
     * @return list of the matching network interfaces, empty if there are none
     */
    private static List<NetworkInterface> getAllNetworkInterfaces() {
        // This runs once, when the class is loaded; interfaces added later are not seen.
        List<NetworkInterface> matchingInterfaces = new ArrayList<>();

        try {
            // Get all network interfaces of running OS
            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface networkInterface : networkInterfaces) {
                List<InetAddress> addresses = Collections.list(networkInterface.getInetAddresses());

                for (InetAddress address : addresses) {
                    // Remove all loopback addresses
                    if (!address.isLoopbackAddress()) {
                        String sAddr = address.getHostAddress();
                        boolean isIPv4 = !sAddr.contains(":");
                        if (isIPv4) {
                            // The interface is added once per matching address, so an interface
                            // with two IPv4 addresses appears twice.
                            matchingInterfaces.add(networkInterface);
                        }
                    }
                }
            }

            // If there is at least one valid network interface, return list of all valid network interfaces
            if (!matchingInterfaces.isEmpty()) {
                return matchingInterfaces;
            } else {
                // Return empty list
                return Collections.emptyList();
            }
        } catch (IOException exception) {
            // This runs during static initialisation, so throwing here makes class initialisation
            // fail and UdpFeed cannot be used at all.
            throw new RuntimeException("Failed to initialize UDP feed class", exception);
        }
    }

    private List<NetworkInterface> getMulticastNetworkInterface() throws SocketException {
        // "all-nics" returns the snapshot taken at class load; any other value is looked up by
        // name at each start().
        if (networkInterface.equals("all-nics")) {
            return UdpFeed.ALL_LOCAL_NICS;
        }
        NetworkInterface ni = NetworkInterface.getByName(networkInterface);
        if (ni == null) {
            throw new SocketException("Network interface '" + networkInterface + "' not found");
        }
        return Collections.singletonList(ni);        
    }
}
