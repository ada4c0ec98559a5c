package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.DontObfuscate;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Log QoS (Quality of Service) information for comparison. The lines are
 * written at debug level.
 */
@DontObfuscate
public enum QosPerformanceLogger {

    /**
     * A single-constant enum with only static members, so INSTANCE holds no state.
     */
    INSTANCE;

    public static final String FILE_NAME = "%l/node%n.qos.%d.%g.log";
    public static final String QOS_PERF_LOGGER_NAME = "com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.QosPerformanceLogger";
    final static Logger logger = LoggerFactory.getLogger(QOS_PERF_LOGGER_NAME);

    public static final String SENT_NS_UNICAST_EVENT = "qos.sent.ns.unicast";
    public static final String SENT_NS_BROADCAST_EVENT = "qos.sent.ns.broadcast";
    public static final String RECEIVE_NS_EVENT = "qos.receive.ns";

    // Socket level
    public static final String SENT_UNICAST_EVENT = "socket.sent.unicast";
    public static final String SENT_BROADCAST_EVENT = "socket.sent.broadcast";
    public static final String RECEIVE_EVENT = "socket.receive";

    // Time datagram to socket
    public static final String SOCKET_TX_TIME_EVENT = "socket.sent.time";

    public static final String LINK_STATE_ADDRESS_INSTALLATION_MAP_EVENT = "link.state.map";

    /**
     * This method is used to log mapping from network address to installation
     * id. This is useful to record the mapping changes over time. The logged
     * change contains the local node name, remote node address, and the new
     * installation id.
     *
     * Note: This method will not log a line if the installation id has not been
     * changed.
     *
     * @param localNodeName the name of the local node
     * @param remoteAddress the address of the remote node
     * @param previousId the previous installation id
     * @param newId the new installation id
     */
    public static void networkAddressInstallationIdChanged(String localNodeName, Address remoteAddress, Integer previousId, int newId) {
        // A null previousId means there was no earlier mapping, so the change is always logged.
        // The comparison unboxes previousId, so equal ids are never logged again, even as distinct
        // Integer objects.
        if (previousId == null || previousId != newId) {
            logger.debug("{}, {}, {}, {}, {}",
                    LINK_STATE_ADDRESS_INSTALLATION_MAP_EVENT, SystemTimeProvider.getTime(), localNodeName, remoteAddress, newId);
        }
    }

    public static void dataSent(int socketId, TimedDatagram datagram, String sourceNodeName,
                                NetworkCompatibilityService.StcCompatibilityVersion txVersionOfPayload, boolean isBroadcastDatagram) {
        // Returns without logging when debug is off or when either datagram level is null.
        if (logger.isDebugEnabled() && datagram != null && datagram.getDatagram() != null) {
            String event;
            if (isBroadcastDatagram) {
                event = SENT_BROADCAST_EVENT;
            } else {
                event = SENT_UNICAST_EVENT;
            }
            String receiver = datagram.getDatagram().getReceiver() != null ? datagram.getDatagram().getReceiver().toString() : "null";

            // duplicate() gives the task its own position and limit, so the asynchronous logging
            // cannot move the position of the buffer being sent. The content is still shared, so
            // bytes changed before the task runs are seen by it.
            ByteBuffer duplicate = datagram.getDatagram().getPayload().duplicate();
            // The time is taken on the calling thread, so the entry shows when the send happened,
            // not when the executor gets to the task.
            long currentTime = SystemTimeProvider.getTime();

            // The entry is built on the main executor, so formatting it does not delay the sender.
            ExecutorServiceFactory.getMainExecutorService().submit(
                    new QosLoggingTask(duplicate, event, currentTime, sourceNodeName, datagram, socketId, receiver, txVersionOfPayload));
        }
    }

    /**
     * @param duplicate ByteBuffer
     * @param sender Address
     * @param receiverNodeName String
     * @param socketId long
     */
    public static void dataReceived(ByteBuffer duplicate, Address sender, String receiverNodeName, long socketId,
                                    NetworkCompatibilityService.StcCompatibilityVersion rxVersion,
                                    NetworkCompatibilityService.StcCompatibilityVersion txVersionOfPayload) {
        if (!logger.isDebugEnabled()) {
            return;
        }

        // A null sender is logged as the text "null".
        String senderString = (sender != null) ? sender.toString() : "null";

        // The timestamp is taken immediately; the payload is handled later on the executor
        long timeStamp = SystemTimeProvider.getTime();

        ExecutorServiceFactory.getMainExecutorService().submit(
                new ReceptionLogTask(duplicate, timeStamp, receiverNodeName, socketId, senderString, rxVersion, txVersionOfPayload));
    }

    /**
     * There is no debug check here; each logNsDataSent call checks it instead.
     */
    public static void nsDataSent(String socketName, long socketId, List<ServiceDatagram> datagrams, boolean isBroadcastDatagram) {
        // Returning on an empty list avoids next() throwing NoSuchElementException. Only the first
        // datagram is logged with subsequent=false.
        if (datagrams.isEmpty()) {
            return;
        }
        // The first datagram is logged as not subsequent.
        Iterator<ServiceDatagram> iterator = datagrams.iterator();
        ServiceDatagram firstDatagram = iterator.next();
        logNsDataSent(socketName, socketId, firstDatagram, false, isBroadcastDatagram);

        while (iterator.hasNext()) {
            ServiceDatagram serviceDatagram = iterator.next();
            logNsDataSent(socketName, socketId, serviceDatagram, true, isBroadcastDatagram);
            if (TimedDatagram.flowFlag != 0) {
                break;
            }
        }
    }

    public static void nsDataReceived(String socketName, long socketId, Map<NetworkServiceId, List<ByteBuffer>> map) {
        // Writes one line per buffer, with its limit as the size; the per-service lists are
        // flattened into single lines.
        if (logger.isDebugEnabled() && !map.isEmpty()) {
            for (Map.Entry<NetworkServiceId, List<ByteBuffer>> entry : map.entrySet()) {
                for (ByteBuffer byteBuffer : entry.getValue()) {
                    logNSDataReceived(socketName, socketId, entry.getKey(), byteBuffer.limit());
                    if (TimedDatagram.flowFlag != 0) {
                        break;
                    }
                }
                if (TimedDatagram.flowFlag != 0) {
                    break;
                }
            }
        }
    }

    /**
     * The debug check is repeated here because nsDataSent does not check it, and String.format
     * would otherwise run for nothing.
     */
    private static void logNsDataSent(String socketName, long socketId, ServiceDatagram serviceDatagram, boolean subsequent, boolean isBroadcastDatagram) {
        if (logger.isDebugEnabled()) {
            String messageType;
            if (isBroadcastDatagram) {
                messageType = SENT_NS_BROADCAST_EVENT;
            } else {
                messageType = SENT_NS_UNICAST_EVENT;
            }
            // Field order: event, time, socket name, socket id, service id, datagram id, datagram
            // size, subsequent flag.
            logger.debug(String.format("%s, %d, %s, %d, %s, %d, %d, %s", messageType, SystemTimeProvider.getTime(),
                    socketName, socketId, serviceDatagram.getServiceId(), serviceDatagram.getDatagram().getId(), serviceDatagram.getDatagram().getSize(), subsequent));
        }
    }

    private static void logNSDataReceived(String socketName, long socketId, NetworkServiceId serviceId, int limit) {
        if (logger.isDebugEnabled()) {
            logger.debug(String.format("%s, %d, %s, %d, %s, %d", RECEIVE_NS_EVENT, SystemTimeProvider.getTime(),
                    socketName, socketId, serviceId, limit));
        }
    }

    // Always uses a 64 bit hashing algorithm
    static long getHash(boolean calculateRemaining, ByteBuffer payload) {
        // Hashing starts at the current position (or at 0 when calculateRemaining is false) in the
        // backing array, adjusted by arrayOffset().
        // array() throws for direct or read-only buffers. Example: position 4, limit 20,
        // calculateRemaining true hashes 16 bytes from array index arrayOffset()+4.
        HashingAlgorithm hashingAlgorithm = HashUtil.getHashingAlgorithm(HashSize.Bit64);
        int payloadLimit = payload.position();
        int numberOfBytesToCalculate;
        if (calculateRemaining) {
            numberOfBytesToCalculate = payload.remaining();
            if (TimedDatagram.flowFlag != 0) {
                numberOfBytesToCalculate = payload.limit();
            }
        } else {
            numberOfBytesToCalculate = payload.limit();
        }
        long hashedHashValue = hashingAlgorithm.update(payload.array(), (calculateRemaining ? payloadLimit : 0) + payload.arrayOffset(), numberOfBytesToCalculate).getHash();
        payload.position(payloadLimit);
        return hashedHashValue;
    }

    public static String getLoggerName() {
        return logger.getName();
    }

}
