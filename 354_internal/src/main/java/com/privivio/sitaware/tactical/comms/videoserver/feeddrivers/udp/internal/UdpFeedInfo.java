package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Transcoding;

/**
 * An object class containing information about a UDP feed.
 */
public class UdpFeedInfo {

    /**
     * The fields are non-final so that the no-argument constructor and deserialization can fill
     * them. Instances serve both as REST output and as the persisted form.
     */
    private String id;
    private String name;
    private String multicastGroup;
    private boolean multicastEnabled;
    private int port;
    private String networkInterface;
    private Transcoding transcoding;

    /**
     * Creates a UdpFeedInfo object from the given UdpFeed.
     *
     * @param feed The UDP feed
     */
    UdpFeedInfo(UdpFeed feed) {
        // The id is stored as a String. loadConfiguration parses it back with UUID.fromString, and
        // a malformed value makes that entry get skipped.
        this.id = feed.getId().toString();
        this.name = feed.getName();
        this.multicastEnabled = feed.isMulticastEnabled();
        this.multicastGroup = feed.getMulticastGroup();
        this.port = feed.getPort();
        this.networkInterface = feed.getNetworkInterface();
        // Transcoding is read from transcode(), not from a getter.
        this.transcoding = feed.transcode();
    }

    /**
     * Class constructor specifying all properties of the feed.
     *
     * @param id               The feed's id.
     * @param name             The feed's name.
     * @param multicastEnabled Flag identifying if multicast is used.
     * @param multicastGroup   The feed's multicast group.
     * @param port             The feed's port.
     * @param networkInterface Network interface of udp packets.
     * @param transcoding      How the video is encoded.
     */
    UdpFeedInfo(String id, String name, boolean multicastEnabled, String multicastGroup, int port, String networkInterface, Transcoding transcoding) {
        // Values are taken as given with no validation. Validation happens only when a feed is
        // created or updated.
        this.id = id;
        this.name = name;
        this.multicastEnabled = multicastEnabled;
        this.multicastGroup = multicastGroup;
        this.port = port;
        this.networkInterface = networkInterface;
        this.transcoding = transcoding;
    }

    /**
     * Default constructor used for the de(serialization) of the UdpFeedInfo object.
     */
    public UdpFeedInfo() {
    }

    /**
     * Gets the id of the UDP feed.
     *
     * @return The feed's id.
     */
    public String getId() {
        return id;
    }

    /**
     * Gets the name of the UDP feed.
     *
     * @return The feed's name.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns if the UDP feed uses multicast.
     *
     * @return true if multicast is used.
     */
    public boolean isMulticastEnabled() {
        return multicastEnabled;
    }

    /**
     * Gets the multicast group of the UDP feed. This value can be null.
     *
     * @return multicast group address.
     */
    public String getMulticastGroup() {
        return multicastGroup;
    }

    /**
     * Gets the port for the UDP feed.
     *
     * @return The port of the feed.
     */
    public int getPort() {
        return port;
    }

    /**
     * Gets the network interface for the UDP feed.
     *
     * @return The network interface of the feed.
     */
    public String getNetworkInterface() {
        return networkInterface;
    }

    /**
     * Gets how the video is encoded.
     *
     * @return How the video is encoded.
     */
    public Transcoding getTranscoding() {
        return transcoding;
    }

    @Override
    public String toString() {
        return "UdpFeedInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", multicastEnabled=" + multicastEnabled +
                ", multicastGroup='" + multicastGroup + '\'' +
                ", port=" + port +
                ", networkInterface=" + networkInterface +
                ", transcoding=" + transcoding +
                '}';
    }
}
