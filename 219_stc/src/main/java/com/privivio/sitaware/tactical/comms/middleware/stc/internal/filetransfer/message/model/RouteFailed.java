package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.Message;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.ProtocolVersion;

/**
 * Class representing a message saying that the route to a receiver is not working. The message contains
 * information about why the route failed and the file ID that was being sent.
 */
public class RouteFailed implements Message {

    /**
     * The file being sent.
     */
    private final FileID fileId;

    /**
     * The reason why route failed.
     */
    private final RouteFailReason reason;

    /**
     * The address of sender of this message.
     */
    private final Address address;

    /**
     * Create a route failed message.
     *
     * @param fileId is id of the file being sent.
     * @param reason of failure.
     * @param address the address of the sender.
     */
    public RouteFailed(FileID fileId, RouteFailReason reason, Address address) {
        // No argument is checked here. Any of them may be null, and toString then prints the text
        // "null".
        this.fileId = fileId;
        this.reason = reason;
        this.address = address;
    }

    /**
     * The failed file id.
     *
     * @return the failed file id.
     */
    public FileID getFileId() {
        return fileId;
    }

    /**
     * Get the reason of failure
     *
     * @return the reason of failure.
     */
    public RouteFailReason getReason() {
        return reason;
    }

    @Override
    public MessageType getType() {
        return MessageType.RouteFailedMessage;
    }

    @Override
    public Address getAddress() {
        return address;
    }

    @Override
    public ProtocolVersion getProtocolVersion() {
        // Route failure messages always report REVISION_2, whatever the file or reason.
        return ProtocolVersion.REVISION_2;
    }

    /**
     * An enum representing the possible reasons of failure of a transmission route to an address.
     */
    public enum RouteFailReason {
        /**
         * This value represent an unknown reason of failure.
         */
        Unknown(-1),
        /**
         * The network has disconnected.
         */
        NetworkDisconnected(0),
        /**
         * Node has timed out.
         */
        HeartbeatTimeout(1),
        /**
         * The node no longer has the route to node.
         */
        NoRouteToFile(2),

        /**
         * The file could not be sent due to a size limit.
         */
        SizeLimited(3);

        // The key linked to reason of failure, is the value of the byte send when a route fail message is received.
        private final byte typeKey;

        RouteFailReason(final int key) {
            // Narrowed to a byte like the MessageType keys. Unknown is carried as -1 (0xFF). Each
            // reason needs a distinct key within -128..127, or create returns the first constant
            // that matches.
            typeKey = (byte) key;
        }

        /**
         * Get key linked to reason of failure, is the value of the byte send when a route fail message is received
         *
         * @return is the value of the byte send when a route fail message is received
         */
        public byte getTypeKey() {
            return typeKey;
        }

        /**
         * Return the type of reason failure from a byte value.
         *
         * @param typeKey of failure.
         *
         * @return the type of failure reason.
         */
        public static RouteFailReason create(final byte typeKey) {
            // Try to find the reason that matches this type key.
            for (final RouteFailReason reason : values()) {
                // An unrecognised byte is read as Unknown rather than failing, so create never
                // returns null.
                if (reason.getTypeKey() == typeKey) {
                    return reason;
                }
            }
            // We didn't find a type matching this type key.
            return RouteFailReason.Unknown;
        }
    }

    @Override
    public String toString() {
        // The sender address is left out of the log text.
        return "RouteFailMessage FileId='" + fileId + "' Reason='" + reason + "'";
    }
}
