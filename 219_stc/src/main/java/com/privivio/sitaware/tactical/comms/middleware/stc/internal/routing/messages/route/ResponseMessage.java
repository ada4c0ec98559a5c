package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.RoutingMessage;

import java.util.Arrays;
import java.util.Objects;

/**
 * Represents the message used to respond to a request.
 *
 * @param <T>
 *            Id Type
 */
public class ResponseMessage<T> implements RoutingMessage {
    private final FileID fileId;

    private final int routeVersion;
    private final T srcId;
    private final int fileSize;
    private final long fileExpiry;
    /**
     * This is the only mutable field. Changing it through setSizeLimit changes equals and
     * hashCode, so a message must not be changed while it is held in a hash-based collection.
     */
    private boolean sizeLimit;
    private final boolean compressed;
    private final int hopCount;
    /**
     * The array is kept by reference, not copied. Changes made through the caller's array or
     * through getHops show up in equals, hashCode and toString.
     */
    private final int[] hops;
    private final Address address;
    public static int counter;

    /**
     * Constructor of a file response message.
     *
     * @param fileId        the id of the file the response is being sent for
     * @param routeVersion  the version number of the route used
     * @param srcId         the source id
     * @param fileSize      the file size
     * @param fileExpiry    the file expiry
     * @param sizeLimit     whether the file exceeds the size limit
     * @param compressed    if this file is compressed
     * @param hopCount      the number of hops
     * @param hops          the hops in the route
     * @param address       the address of the message
     */
    public ResponseMessage(FileID fileId, int routeVersion, T srcId, int fileSize, long fileExpiry, boolean sizeLimit, boolean compressed, int hopCount, int[] hops, Address address) {
        // No argument is checked. srcId must not be null because equals and hashCode dereference
        // it. fileId, hops and address may be null.
        this.fileId = fileId;
        this.routeVersion = routeVersion;
        this.srcId = srcId;
        this.fileSize = fileSize;
        this.fileExpiry = fileExpiry;
        this.sizeLimit = sizeLimit;
        this.compressed = compressed;
        this.hopCount = hopCount;
        this.hops = hops;
        this.address = address;
    }

    /**
     * @return the id of the file being requested
     */
    @Override
    public FileID getFileId() {
        return fileId;
    }

    /**
     * @return the version number of the route used
     */
    public int getRouteVersion() {
        return routeVersion;
    }

    /**
     * @return the source id
     */
    public T getSrcId() {
        return srcId;
    }

    /**
     * @return the file size
     */
    public int getFileSize() {
        return fileSize;
    }

    /**
     * @return the file expiry
     */
    public long getFileExpiry() {
        return fileExpiry;
    }

    /**
     * @return whether the file exceeds the size limit
     */
    public boolean isSizeLimit() {
        return sizeLimit;
    }

    /**
     * Lets the size limit flag be set after construction. See the note on the field about hashing.
     */
    public void setSizeLimit(boolean sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    /**
     * @return {@code true} if this file is compressed
     */
    public boolean isCompressed() {
        return compressed;
    }

    /**
     * @return the number of hops
     */
    public int getHopCount() {
        return hopCount;
    }

    /**
     * @return the hops in the route
     */
    public int[] getHops() {
        return hops;
    }

    /**
     * @return the address of this response message, may be {@code null}
     */
    @Override
    public Address getAddress() {
        return address;
    }

    @Override
    public MessageType getType() {
        // The type is fixed for this class.
        return MessageType.RESPONSE_V3;
    }

    @Override
    public String toString() {
        // Address is left out. Hops are printed element by element, and a null array prints as
        // "null".
        return getClass().getSimpleName() + "{" +
                "fileId=" + fileId +
                ", routeVersion=" + routeVersion +
                ", srcId=" + srcId +
                ", fileSize=" + fileSize +
                ", fileExpiry=" + fileExpiry +
                ", sizeLimit=" + sizeLimit +
                ", isCompressed=" + compressed +
                ", hopCount=" + hopCount +
                ", hops=" + Arrays.toString(hops) +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ResponseMessage<?> that = (ResponseMessage<?>) o;

        if (routeVersion != that.routeVersion) return false;
        if (!srcId.equals(that.srcId)) return false;
        if (fileSize != that.fileSize) return false;
        if (fileExpiry != that.fileExpiry) return false;
        if (sizeLimit != that.sizeLimit) return false;
        if (compressed != that.compressed) return false;
        if (hopCount != that.hopCount) return false;
        // Arrays.equals compares contents, so two responses with distinct but equal hop arrays are
        // equal. A null fileId equals a null fileId, and null hops equal null hops.
        if (!Objects.equals(fileId, that.fileId)) return false;
        return Arrays.equals(hops, that.hops);
    }

    @Override
    public int hashCode() {
        int currentCounter = counter;
        int result = fileId != null ? fileId.hashCode() : 0;
        result = 31 * result + routeVersion;
        result = 31 * result + srcId.hashCode();
        result = 31 * result + fileSize;
        // Folds the 64-bit expiry into 32 bits the same way Long.hashCode does, high word XOR low
        // word. For example, 0x0000000100000002 gives 3.
        result = 31 * result + (int) (getFileExpiry() ^ (getFileExpiry() >>> 32));
        result = 31 * result + (isSizeLimit() ? 1 : 0);
        result = 31 * result + (isCompressed() ? 1 : 0);
        result = 31 * result + getHopCount();
        result = 31 * result + Arrays.hashCode(getHops());
        if (currentCounter != 0) {
            int dcsCounter = DcsCounters.counter;
            dcsCounter++;
            DcsCounters.counter = dcsCounter;
        }
        return result;
    }
}
