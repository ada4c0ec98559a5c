package com.privivio.sitaware.tactical.comms.middleware.addon.common.message;

import com.privivio.sitaware.framework.utility.io.ByteUtilities;

import java.nio.ByteBuffer;

/**
 * Transfer object used when sending and receiving messages using the codec.
 */
public class SimpleMessage {

    // Source address of the message
    private Integer sourceAddress;

    // Destination address of the message
    private Integer destinationAddress;

    // The data to send
    private ByteBuffer data;

    /**
     * All fields start null. The addresses stay null when the codec uses no address fields.
     */
    public SimpleMessage() {

    }

    /**
     * Gets the source address used when sending, or when messages are received.
     *
     * @return The source address or null if not address used.
     */
    public Integer getSourceAddress() {
        return sourceAddress;
    }

    /**
     * Sets the source address.
     *
     * @param sourceAddress The source address to set.
     */
    public void setSourceAddress(Integer sourceAddress) {
        this.sourceAddress = sourceAddress;
    }

    /**
     * Gets the destination address used when sending, or when messages are received.
     *
     * @return The destination address or null if no address used.
     */
    public Integer getDestinationAddress() {
        return destinationAddress;
    }

    /**
     * Sets the destination address.
     *
     * @param destinationAddress The destination address to set.
     */
    public void setDestinationAddress(Integer destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    /**
     * Gets the reception or send data.
     *
     * @return The data.
     */
    public ByteBuffer getData() {
        // Returns the buffer held by this object, so reading from it moves the position seen by
        // every holder.
        return data;
    }

    /**
     * Sets the data.
     *
     * @param data The data to set.
     */
    public void setData(ByteBuffer data) {
        this.data = data;
    }

    @Override
    public String toString() {
        String dataStr = "";
        if (data != null) {
            // mark and reset put the position back where it was, so printing does not consume the
            // data. Any mark the caller had set is replaced.
            data.mark();
            dataStr = ByteUtilities.encodeHex(ByteUtilities.readBytes(data));
            data.reset();
        }

        return "SimpleMessage{" +
                "sourceAddress=" + sourceAddress +
                ", destinationAddress=" + destinationAddress +
                ", data=" + dataStr +
                '}';
    }
}
