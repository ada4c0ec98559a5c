package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.RoutingMessage;

import java.util.Objects;

/**
 * Represents a message used to request a file.
 *
 * @param <T>
 *            id type
 */
public class RequestMessage<T> implements RoutingMessage {
    /**
     * Fields are set once in the constructor and never changed afterwards.
     */
    private final FileID fileId;
    private final int routeVersion;
    private final T srcId;
    private final int seqNr;
    private final boolean improvementRequest;
    private final int ttl;
    private final Address address;

    /**
     * Constructor of a file request message.
     *
     * @param fileId             ID of the file
     * @param routeVersion       the current version of the route
     * @param srcId              source id
     * @param seqNr              the sequence number used by the request
     * @param improvementRequest whether this request is requesting a route improvement
     * @param ttl                the time to live (number of hops) that the request has
     * @param address            the address of the message
     */
    public RequestMessage(FileID fileId, int routeVersion, T srcId, int seqNr, boolean improvementRequest, int ttl, Address address) {
        // No argument is checked. srcId must not be null because equals and hashCode dereference
        // it. fileId and address may be null.
        this.fileId = fileId;
        this.routeVersion = routeVersion;
        this.srcId = srcId;
        this.seqNr = seqNr;
        this.improvementRequest = improvementRequest;
        this.ttl = ttl;
        this.address = address;
    }

    /**
     * @return the ID of the file
     */
    @Override
    public FileID getFileId() {
        return fileId;
    }

    public T getSrcId() {
        return srcId;
    }

    /**
     * @return the request sequence number
     */
    public int getSeqNr() {
        return seqNr;
    }

    /**
     * @return {@code true} if this request is a route improvement request
     */
    public boolean isImprovementRequest() {
        return this.improvementRequest;
    }

    /**
     * @return the time to live (number of hops) that the request has
     */
    public int getTtl() {
        return ttl;
    }

    /**
     * @return the version number of the current route.
     */
    public int getRouteVersion() {
        return routeVersion;
    }

    @Override
    public MessageType getType() {
        // The type is fixed for this class. The improvement flag does not change it.
        return MessageType.REQUEST_V3;
    }

    /**
     * @return the address of this request message, may be {@code null}
     */
    @Override
    public Address getAddress() {
        return address;
    }

    /**
     * Returns a string representing the request meta data.
     * @return a string representing the message
     */
    @Override
    public String toString() {
        // Address is left out of the text.
        return getClass().getSimpleName() + "{" +
                "fileId=" + fileId +
                ", routeVersion=" + routeVersion +
                ", srcId=" + srcId +
                ", seqNr=" + seqNr +
                ", improvementRequest=" + improvementRequest +
                ", ttl=" + ttl +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RequestMessage<?> that = (RequestMessage<?>) o;

        // Only routeVersion, srcId, seqNr and fileId decide equality. Two requests that differ
        // only in improvement flag, ttl or address are equal.
        if (routeVersion != that.routeVersion) return false;
        if (!srcId.equals(that.srcId)) return false;
        if (seqNr != that.seqNr) return false;
        return Objects.equals(fileId, that.fileId);
    }

    @Override
    public int hashCode() {
        int currentCounter = ResponseMessage.counter;
        // A null fileId hashes as 0, which matches Objects.equals treating two null ids as equal.
        int result = fileId != null ? fileId.hashCode() : 0;
        result = 31 * result + routeVersion;
        result = 31 * result + srcId.hashCode();
        result = 31 * result + seqNr;
        if (DcsCounters.counter != 0) {
            currentCounter++;
            ResponseMessage.counter = currentCounter;
        }
        return result;
    }
}
