/*
 * Writes one debug-level log entry for each file transfer event through LogEntryFormatter2, each
 * tagged with a fixed event name and the NETWORK_SERVICE_ID built once in the static block.
 * Incoming and outgoing messages enter through logMessageReceived and logMessageSent, which switch
 * on the message type and pass the cast message to one private method per type. Download, route
 * and connection events have their own public methods. Each method that writes an entry first
 * checks isDebugEnabled(), so nothing is read or formatted when debug is off. The static
 * counterValue is raised by logMessageSent and limits file request entries to their first section,
 * while file sizes come from the given FileStorage, with null for a missing or unreadable file.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.impl;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileSection;
import com.privivio.sitaware.framework.filestore.FileStorage;
import com.privivio.sitaware.framework.filestore.FileStorageFile;
import com.privivio.sitaware.framework.utility.DontObfuscate;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.LogEntryFormatter2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.Message;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.DataPacket;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.NewRequestMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.RequestAcknowledgeMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.RouteFailed;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.SegmentId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.FileRequestMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.FluentDataMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.PauseMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.SqnAcknowledgeMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteInfo;

import java.util.List;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs file transfer messages sent and received, together with download events, at debug level.
 * PLEASE NOTE THAT BY CALLING THIS ENUM-S METHODS THE STC'S PERFORMANCE MAY BE SIGNIFICANTLY DECREASED,
 * AS VARIOUS STRINGS WILL BE GENERATED.
 *
 */
@DontObfuscate
public enum FileTransferPerfLogger {
    /**
     * The only constant of the enum, so there is exactly one instance. The dispatch methods call
     * the private loggers through it, and that is the same object as this.
     */
    FILE_TRANSFER_PERF_LOGGER;

    /**
     * Set in the static block. Group 1 lazily takes everything before the first ", ", and the rest
     * must follow that separator. For example, with matches() on "abc, def, g", group 1 is "abc",
     * and a string with no ", " in it does not match.
     */
    public static final Pattern PATTERN;
    public static int flowFlag;
    public static final String FILE_NAME = "%l/node%n.filetransfer.%d.{0}.%g.log";
    /**
     * Assigned in the static block, and every entry below is gated on its debug level.
     */
    private static final Logger logger;
    /**
     * Created once in the static block and passed as the argument right after the event name in
     * every logDebug call, so all entries carry the same id.
     */
    public static final NetworkServiceId NETWORK_SERVICE_ID;

    /**
     * Event names, each passed to logDebug right after the logger. The nine sent names pair
     * one-to-one with the nine received names below, and each pair covers one message type handled
     * by the two dispatch methods.
     */
    private static final String DATA_PACKET_SENT_EVENT =  "DataPacketSent"; // Package data sent
    private static final String FLUENT_DATA_PACKET_SENT_EVENT = "FluentDataPacketSent"; // Package data (fluent mode) sent
    private static final String SEGMENT_REQUEST_SENT_EVENT = "SegmentRequestSent"; // NewRequestMessage sent
    private static final String FILE_REQUEST_SENT_EVENT =  "FileRequestSent"; // FileRequestMessage sent
    private static final String REQUEST_ACK_SENT_EVENT = "RequestAckMessageSent"; // RequestAcknowledgeMessage sent
    private static final String HEARTBEAT_SENT_EVENT = "HeartbeatSent"; // HeartbeatMessage sent
    private static final String ROUTE_FAILURE_SENT_EVENT = "RouteFailureSent"; // RouteFailedMessage sent
    private static final String SQN_ACK_SENT_EVENT = "SqnAckMessageSent";
    private static final String PAUSE_SENT_EVENT = "PauseMessageSent";

    private static final String OLD_DATA_PACKET_RECEIVE_EVENT =  "DataPacketReceived"; // Package data received
    private static final String FLUENT_DATA_PACKET_RECEIVE_EVENT = "FluentDataPacketReceived"; // Package data (fluent mode) received
    private static final String SEGMENT_REQUEST_RECEIVE_EVENT = "SegmentRequestReceived"; // NewRequestMessage received
    private static final String FILE_REQUEST_RECEIVE_EVENT =  "FileRequestReceived"; // FileRequestMessage received
    private static final String REQUEST_ACK_RECEIVE_EVENT = "RequestAckMessageReceived"; // RequestAcknowledgeMessage received
    private static final String HEARTBEAT_RECEIVE_EVENT = "HeartbeatReceived"; // HeartbeatMessage received
    private static final String ROUTE_FAILURE_RECEIVE_EVENT = "RouteFailureReceived"; // RouteFailedMessage received
    private static final String SQN_ACK_RECEIVE_EVENT = "SqnAckMessageReceived";
    private static final String PAUSE_RECEIVE_EVENT = "PauseMessageReceived";

    /**
     * Event names for the public download, route and connection methods. The public ones can also
     * be read by callers outside this enum.
     */
    private static final String PAUSE_DOWNLOAD = "pauseDownload";
    private static final String FILE_DONE_EVENT =  "FileDone"; // When a complete file has been downloaded
    private static final String NON_SIZE_LIMITED_ROUTE_AVAILABLE = "nonSizeLimitedRouteAvailable";
    private static final String SIZE_LIMITED_ROUTE_AVAILABLE =  "sizeLimitedRouteAvailable";
    public static final String ROUTE_NOT_AVAILABLE = "routeNotAvailable"; // To be indicated when no route is available
    public static final String RESUME_DOWNLOAD =  "resumeDownload"; // If resuming download
    public static final String ENABLE_DOWNLOAD_OF_FILE = "enableDownLoadOfFile";
    public static final String REMOVE_FILE = "removeFile";
    public static final String INIT_DOWNLOAD = "initDownload";
    private static final String CONNECTION_BROKEN = "connectionBroken"; // If a connection is broken

    static{
        PATTERN = Pattern.compile("([\\S\\s]*?), [\\S\\s]*");
        // Enum constants are created before this block runs, so FILE_TRANSFER_PERF_LOGGER is
        // already non-null here. Its getClass() is the enum class itself, which names the logger.
        logger = LoggerFactory.getLogger(FILE_TRANSFER_PERF_LOGGER.getClass());
        // The fixed argument 1 yields the single id shared by all entries.
        NETWORK_SERVICE_ID = NetworkServiceIdFactory.create(1);
    }

    /**
     * Returns the name of this logger as a string
     * @return String with logger name
     */
    public static String getLoggerName(){
        return logger.getName();
    }

    /**
     * Incremented after each sent message while DcsCounters.counter is non-zero.
     * A non-zero value makes the file request entries stop after their first section.
     */
    public static int counterValue;

    /**
     * Entry point for received messages. The type chooses the private logger, and messageSize
     * reaches only the FILE_REQUEST, PAUSE_MESSAGE and SQN_ACKNOWLEDGE entries; the other received
     * entries carry no size.
     */
    public void logMessageReceived(Message message,
                                   int messageSize,
                                   NodeContext nodeContext){
        // Each cast assumes the message object is the subclass that matches its reported type. A
        // mismatch throws ClassCastException here, even when debug logging is off.
        switch (message.getType()) {
            // A heartbeat needs only the sender's address, so no cast is done.
            case HeartbeatMessage:
                FILE_TRANSFER_PERF_LOGGER.heartbeatMessageReceived(message.getAddress(), nodeContext);
                // Each case logs only its own message type and then returns.
                return;
            case RouteFailedMessage:
                FILE_TRANSFER_PERF_LOGGER.routeFailMessageReceived((RouteFailed) message, nodeContext);
                return;
            case RequestAcknowledgeMessage:
                FILE_TRANSFER_PERF_LOGGER.requestAcknowledgeReceived((RequestAcknowledgeMessage) message,
                        nodeContext);
                return;
            case NewRequestMessage:
                FILE_TRANSFER_PERF_LOGGER.segmentRequestReceived((NewRequestMessage) message, nodeContext);
                return;
            case NewDataPacket:
                FILE_TRANSFER_PERF_LOGGER.dataPackageReceived((DataPacket) message, nodeContext);
                return;
            case FLUENT_DATA:
                FILE_TRANSFER_PERF_LOGGER.fluentDataReceived((FluentDataMessage) message, nodeContext);
                return;
            case FILE_REQUEST:
                FILE_TRANSFER_PERF_LOGGER.fileRequestReceived((FileRequestMessage) message,
                        messageSize,
                        nodeContext);
                return;
            case PAUSE_MESSAGE:
                FILE_TRANSFER_PERF_LOGGER.pauseReceived((PauseMessage) message, messageSize, nodeContext);
                return;
            // The break has the same effect as the returns above, since nothing follows the switch
            // in this method.
            case SQN_ACKNOWLEDGE:
                FILE_TRANSFER_PERF_LOGGER.sqnAcknowledgeReceived((SqnAcknowledgeMessage) message, messageSize,
                        nodeContext);
                break;
            // Types without a case produce no entry.
            default:
                break;
        }
    }
    
    /**
     * Entry point for sent messages, where result is the send outcome and is copied into most
     * entries. Unlike the receive side, the counter check after the switch runs for every message
     * type.
     */
    public void logMessageSent(boolean result,
                               Message message,
                               int messageSize,
                               NodeContext nodeContext) {
        // In most branches nodeContext.getNodeDescription() is evaluated here as an argument,
        // before the callee checks the debug level, so nodeContext must be non-null even when
        // debug is off.
        switch (message.getType()) {
            case NewDataPacket:
                FILE_TRANSFER_PERF_LOGGER.dataPackageSent(nodeContext.getNodeDescription(), (DataPacket) message,
                        messageSize, message.getAddress(), result);
                break;
            case HeartbeatMessage:
                FILE_TRANSFER_PERF_LOGGER.heartbeatMessageSent(nodeContext.getNodeDescription(), messageSize,
                        message.getAddress(), result);
                break;
            case RouteFailedMessage:
                FILE_TRANSFER_PERF_LOGGER.routeFailMessageSent(nodeContext.getNodeDescription(),
                        (RouteFailed) message, messageSize, result);
                break;
            case RequestAcknowledgeMessage:
                FILE_TRANSFER_PERF_LOGGER.requestAcknowledgeMessageSent(nodeContext.getNodeDescription(),
                        (RequestAcknowledgeMessage) message, message.getAddress(), messageSize, result);
                break;
            case NewRequestMessage:
                FILE_TRANSFER_PERF_LOGGER.segmentRequestSent(nodeContext.getNodeDescription(),
                        (NewRequestMessage) message, message.getAddress(), messageSize, result);
                break;
            // The fluent entry takes neither messageSize nor result, and the pause entry below
            // drops result as well.
            case FLUENT_DATA:
                FILE_TRANSFER_PERF_LOGGER.fluentDataSent((FluentDataMessage) message, nodeContext);
                break;
            case FILE_REQUEST:
                FILE_TRANSFER_PERF_LOGGER.fileRequestSent((FileRequestMessage) message,
                        nodeContext,
                        messageSize,
                        result);
                break;
            case PAUSE_MESSAGE:
                FILE_TRANSFER_PERF_LOGGER.pauseSent(
                        (PauseMessage) message, messageSize, nodeContext);
                break;
            case SQN_ACKNOWLEDGE:
                FILE_TRANSFER_PERF_LOGGER.sqnAcknowledgeSent((SqnAcknowledgeMessage) message, nodeContext,
                        messageSize, result);
                break;
            // Unhandled types write nothing but still reach the counter check below.
            default:
                break;
        }
        // counterValue only grows here, and nothing in this class resets it. After one send while
        // DcsCounters.counter is non-zero, both file request loops stop after their first section.
        if(DcsCounters.counter != 0){
            ++counterValue;
        }
    }

    /**
     * Entry order: file id, section start, section end, the message address, then the node
     * description with commas turned into semicolons.
     */
    private void fluentDataSent(FluentDataMessage message,
                                NodeContext nodeContext){
        // Reading the file id and section is skipped entirely when debug is off.
        if(logger.isDebugEnabled()){
            FileID fileId = message.getFileId();
            FileSection section = message.getSection();
            LogEntryFormatter2.logDebug(logger,
                    FLUENT_DATA_PACKET_SENT_EVENT,
                    NETWORK_SERVICE_ID,
                    fileId,
                    section.getStartIdx(),
                    section.getEndIdx(),
                    message.getAddress(),
                    nodeContext.getNodeDescription().replace(",", ";"));
        }
    }

    /**
     * The packet id supplies both the segment and the packet fields. Entry order: node id (commas
     * changed to semicolons, e.g. "a,b" becomes "a;b"), file id, segment index, packet index, the
     * packet id's byte length, destination, message size and result.
     */
    private void dataPackageSent(String nodeId, DataPacket dataPacket,
                                  int messageSize, Address destination, boolean result){
        if(logger.isDebugEnabled()){
            SegmentId segmentId = dataPacket.getPacketId().getSegmentId();
            int segmentOrgIndex = segmentId.getIndex();
            FileID fileId = segmentId.getFileId();
            int packetIndex = dataPacket.getPacketId().getPacketIndex();
            int totalPackets = dataPacket.getPacketId().getByteLength();
            LogEntryFormatter2.logDebug(logger,
                    DATA_PACKET_SENT_EVENT,
                    NETWORK_SERVICE_ID,
                    nodeId.replace(",", ";"),
                    fileId,
                    segmentOrgIndex,
                    packetIndex,
                    totalPackets,
                    destination,
                    messageSize,
                    result);
        }
    }

    /**
     * Unpacks the segment and packet size from the message and hands them to the overload below,
     * which does the debug check.
     */
    private void segmentRequestSent(String nodeId, NewRequestMessage segmentRequest, Address destination,
                                    int messageSize, boolean result){
        segmentRequestSent(nodeId, segmentRequest.getSegment(), segmentRequest.getPacketSize(), destination,
                messageSize, result);
    }

    /**
     * Entry order: node id with semicolons for commas, file id, segment index, packet size,
     * destination, message size and send result.
     */
    private void segmentRequestSent(String nodeId, SegmentId segmentId,
                                     int packetSize, Address destination,
                                     int messageSize, boolean result){
        if(logger.isDebugEnabled()){
            int segmentOrgIndex = segmentId.getIndex();
            FileID fileId = segmentId.getFileId();
            LogEntryFormatter2.logDebug(logger,
                    SEGMENT_REQUEST_SENT_EVENT,
                    NETWORK_SERVICE_ID,
                    nodeId.replace(",", ";"),
                    fileId,
                    segmentOrgIndex,
                    packetSize,
                    destination,
                    messageSize,
                    result);
        }
    }

    /**
     * Writes one entry per requested section, each repeating the request's overall start and end
     * index, both addresses, size, description, result and ack sequence number.
     */
    private void fileRequestSent(FileRequestMessage request,
                                  NodeContext nodeContext,
                                  int messageSize,
                                  boolean result){
        if(logger.isDebugEnabled()){
            FileID fileId = request.getFileId();
            Integer orgStartIdx = request.getStartIndex();
            Integer orgEndIdx = request.getEndIndex();
            List<FileSection> sections = request.getSections();
            // With no sections, a single entry is still written, with 0 and 0 in the section start
            // and end slots, so every sent request is logged at least once.
            if(sections.isEmpty()){
                LogEntryFormatter2.logDebug(logger,
                        FILE_REQUEST_SENT_EVENT,
                        NETWORK_SERVICE_ID,
                        fileId,
                        orgStartIdx,
                        orgEndIdx,
                        0,
                        0,
                        request.getAddress(),
                        nodeContext.getNodeAddress(),
                        messageSize,
                        nodeContext.getNodeDescription().replace(",", ";"),
                        result,
                        request.getAckSqn());
            }
            // The counterValue check comes after the entry is written, so a non-empty list always
            // logs at least its first section.
            for(FileSection section: sections){
                LogEntryFormatter2.logDebug(logger,
                        FILE_REQUEST_SENT_EVENT,
                        NETWORK_SERVICE_ID,
                        fileId,
                        orgStartIdx,
                        orgEndIdx,
                        section.getStartIdx(),
                        section.getEndIdx(),
                        request.getAddress(),
                        nodeContext.getNodeAddress(),
                        messageSize,
                        nodeContext.getNodeDescription().replace(",", ";"),
                        result,
                        request.getAckSqn());
                // For example, with three sections and counterValue 0 there are three entries;
                // once counterValue is 1 or more, only the first section is logged.
                if(counterValue != 0){
                    break;
                }
            }
        }
    }

    /**
     * Logs the segment's file id and index, then a constant true, then destination, message size
     * and send result.
     */
    private void requestAcknowledgeMessageSent(String nodeId,
                                               RequestAcknowledgeMessage message,
                                               Address destination,
                                               int messageSize,
                                               boolean result){
        if(logger.isDebugEnabled()){
            SegmentId segmentId = message.getSegment();
            int segmentOrgIndex = segmentId.getIndex();
            FileID fileId = segmentId.getFileId();
            LogEntryFormatter2.logDebug(logger,
                    REQUEST_ACK_SENT_EVENT,
                    NETWORK_SERVICE_ID,
                    nodeId.replace(",", ";"),
                    fileId,
                    segmentOrgIndex,
                    true,
                    destination,
                    messageSize,
                    result);
        }
    }

    /**
     * Entry order: node description with commas as semicolons, destination, message size and
     * result.
     */
    private void heartbeatMessageSent(String nodeDescription,
                                               int messageSize,
                                               Address destination,
                                               boolean result){
        if(logger.isDebugEnabled()){
            LogEntryFormatter2.logDebug(logger,
                    HEARTBEAT_SENT_EVENT,
                    NETWORK_SERVICE_ID,
                    nodeDescription.replace(",", ";"),
                    destination,
                    messageSize,
                    result);
        }
    }

    /**
     * Logs the receiving node's description and the address the heartbeat came from.
     */
    private void heartbeatMessageReceived(Address source, NodeContext nodeContext) {
        if (logger.isDebugEnabled()) {
            LogEntryFormatter2.logDebug(logger,
                    HEARTBEAT_RECEIVE_EVENT,
                    NETWORK_SERVICE_ID,
                    nodeContext.getNodeDescription().replace(",", ";"),
                    source);
        }
    }

    /**
     * Entry order: failing node's description, the message address, size, result, file id and the
     * failure reason.
     */
    private void routeFailMessageSent(String routeFailerNode,
                                       RouteFailed message,
                                       int messageSize,
                                       boolean result){
        if(logger.isDebugEnabled()){
            LogEntryFormatter2.logDebug(logger,
                    ROUTE_FAILURE_SENT_EVENT,
                    NETWORK_SERVICE_ID,
                    routeFailerNode.replace(",", ";"),
                    message.getAddress(),
                    messageSize,
                    result,
                    message.getFileId(),
                    message.getReason());
        }
    }

    /**
     * Same fields as the sent entry except size and result, with the local node's description
     * first.
     */
    private void routeFailMessageReceived(RouteFailed message, NodeContext nodeContext) {
        if (logger.isDebugEnabled()) {
            LogEntryFormatter2.logDebug(logger,
                    ROUTE_FAILURE_RECEIVE_EVENT,
                    NETWORK_SERVICE_ID,
                    nodeContext.getNodeDescription().replace(",", ";"),
                    message.getAddress(),
                    message.getFileId(),
                    message.getReason());
        }
    }

    /**
     * Same packet fields as dataPackageSent, but the local node address and description come last
     * and no size or result is logged.
     */
    private void dataPackageReceived(DataPacket dataPacket, NodeContext nodeContext){
        if(logger.isDebugEnabled()){
            SegmentId segmentId = dataPacket.getPacketId().getSegmentId();
            int segmentOrgIndex = segmentId.getIndex();
            FileID fileId = segmentId.getFileId();
            int packetIndex = dataPacket.getPacketId().getPacketIndex();
            int totalPackets = dataPacket.getPacketId().getByteLength();
            LogEntryFormatter2.logDebug(logger,
                    OLD_DATA_PACKET_RECEIVE_EVENT,
                    NETWORK_SERVICE_ID,
                    fileId,
                    segmentOrgIndex,
                    packetIndex,
                    totalPackets,
                    nodeContext.getNodeAddress(),
                    nodeContext.getNodeDescription().replace(",", ";"));
        }
    }

    /**
     * Mirrors fluentDataSent with the received event name, and the address is the one carried by
     * the message.
     */
    private void fluentDataReceived(FluentDataMessage message, NodeContext nodeContext){
        if(logger.isDebugEnabled()){
            FileID fileId = message.getFileId();
            FileSection section = message.getSection();
            LogEntryFormatter2.logDebug(logger,
                    FLUENT_DATA_PACKET_RECEIVE_EVENT,
                    NETWORK_SERVICE_ID,
                    fileId,
                    section.getStartIdx(),
                    section.getEndIdx(),
                    message.getAddress(),
                    nodeContext.getNodeDescription().replace(",", ";"));
        }
    }

    /**
     * Logs file id, segment index and requested packet size, followed by the local node address
     * and description.
     */
    private void segmentRequestReceived(NewRequestMessage segmentRequest, NodeContext nodeContext){
        if(logger.isDebugEnabled()){
            SegmentId segmentId = segmentRequest.getSegment();
            int segmentOrgIndex = segmentId.getIndex();
            FileID fileId = segmentId.getFileId();
            int packetSize = segmentRequest.getPacketSize();
            LogEntryFormatter2.logDebug(logger,
                    SEGMENT_REQUEST_RECEIVE_EVENT,
                    NETWORK_SERVICE_ID,
                    fileId,
                    segmentOrgIndex,
                    packetSize,
                    nodeContext.getNodeAddress(),
                    nodeContext.getNodeDescription().replace(",", ";"));
        }
    }

    /**
     * Same structure as fileRequestSent, without the result and ack sequence fields.
     */
    private void fileRequestReceived(FileRequestMessage request,
                                                   int messageSize,
                                                   NodeContext nodeContext){
        if(logger.isDebugEnabled()){
            FileID fileId = request.getFileId();
            List<FileSection> sections = request.getSections();
            Integer orgStartIdx = request.getStartIndex();
            Integer orgEndIdx = request.getEndIndex();
            // An empty section list still yields one entry, with zero section bounds.
            if(sections.isEmpty()) {
                LogEntryFormatter2.logDebug(logger,
                        FILE_REQUEST_RECEIVE_EVENT,
                        NETWORK_SERVICE_ID,
                        fileId,
                        orgStartIdx,
                        orgEndIdx,
                        0,
                        0,
                        request.getAddress(),
                        nodeContext.getNodeAddress(),
                        messageSize,
                        nodeContext.getNodeDescription().replace(",", ";"));
            }
            for(FileSection section: sections){
                LogEntryFormatter2.logDebug(logger,
                        FILE_REQUEST_RECEIVE_EVENT,
                        NETWORK_SERVICE_ID,
                        fileId,
                        orgStartIdx,
                        orgEndIdx,
                        section.getStartIdx(),
                        section.getEndIdx(),
                        request.getAddress(),
                        nodeContext.getNodeAddress(),
                        messageSize,
                        nodeContext.getNodeDescription().replace(",", ";"));
                // As on the send side, this stops after the first section once counterValue is
                // non-zero.
                if(counterValue != 0){
                    break;
                }
            }
        }
    }

    /**
     * As in the sent ack entry, a constant true follows the segment index.
     */
    private void requestAcknowledgeReceived(RequestAcknowledgeMessage requestAcknowledge,
                                            NodeContext nodeContext){
        if(logger.isDebugEnabled()){
            SegmentId segmentId = requestAcknowledge.getSegment();
            int segmentOrgIndex = segmentId.getIndex();
            FileID fileId = segmentId.getFileId();
            LogEntryFormatter2.logDebug(logger,
                    REQUEST_ACK_RECEIVE_EVENT,
                    NETWORK_SERVICE_ID,
                    fileId,
                    segmentOrgIndex,
                    true,
                    nodeContext.getNodeAddress(),
                    nodeContext.getNodeDescription().replace(",", ";"));
        }
    }

    /**
     * The sequence number is a byte, boxed to Byte when passed to the formatter.
     */
    private void sqnAcknowledgeReceived(SqnAcknowledgeMessage sqnAcknowledgeMessage, int messageSize,
                                        NodeContext nodeContext) {
        if(logger.isDebugEnabled()){
            FileID fileId = sqnAcknowledgeMessage.getFileId();
            byte sqn = sqnAcknowledgeMessage.getSqn();
            LogEntryFormatter2.logDebug(logger,
                    SQN_ACK_RECEIVE_EVENT,
                    NETWORK_SERVICE_ID,
                    fileId,
                    sqn,
                    nodeContext.getNodeAddress(),
                    messageSize,
                    nodeContext.getNodeDescription().replace(",", ";"));
        }
    }

    /**
     * Entry order: description, file id, sequence number, destination, size and result.
     */
    private void sqnAcknowledgeSent(SqnAcknowledgeMessage sqnAcknowledgeMessage, NodeContext nodeContext,
                                    int messageSize, boolean result) {
        if(logger.isDebugEnabled()){
            FileID fileId = sqnAcknowledgeMessage.getFileId();
            byte sqn = sqnAcknowledgeMessage.getSqn();
            LogEntryFormatter2.logDebug(logger,
                    SQN_ACK_SENT_EVENT,
                    NETWORK_SERVICE_ID,
                    nodeContext.getNodeDescription().replace(",", ";"),
                    fileId,
                    sqn,
                    sqnAcknowledgeMessage.getAddress(),
                    messageSize,
                    result);
        }
    }

    /**
     * Records a completed download by file id and the given start index.
     */
    public void fileDone(FileID fileId, int startIdx){
        if(logger.isDebugEnabled()){
            LogEntryFormatter2.logDebug(logger,
                    FILE_DONE_EVENT,
                    NETWORK_SERVICE_ID,
                    fileId,
                    startIdx);
        }
    }

    /**
     * A local route is logged under the size-limited event name and any other route under the
     * non-size-limited name. The description comes from the route's message, with commas changed
     * to semicolons.
     */
    public void routeAvailable(RouteInfo routeInfo){
        if(logger.isDebugEnabled()){
            LogEntryFormatter2.logDebug(logger,
                    routeInfo.isLocal() ? SIZE_LIMITED_ROUTE_AVAILABLE : NON_SIZE_LIMITED_ROUTE_AVAILABLE,
                    NETWORK_SERVICE_ID,
                    routeInfo.getFileId(),
                    routeInfo.getMessage().getNodeDescription().replace(",", ";"),
                    routeInfo.getAddress()
            );
        }
    }

    /**
     * Logs only the file id under the public ROUTE_NOT_AVAILABLE name.
     */
    public void routeNotAvailable(FileID fileId){
        if(logger.isDebugEnabled()){
            LogEntryFormatter2.logDebug(logger,
                    ROUTE_NOT_AVAILABLE,
                    NETWORK_SERVICE_ID, fileId);
        }
    }

    /**
     * Logs only the file id under the public RESUME_DOWNLOAD name.
     */
    public void resumeDownload(FileID fileId){
        if(logger.isDebugEnabled()){
            LogEntryFormatter2.logDebug(logger,
                    RESUME_DOWNLOAD,
                    NETWORK_SERVICE_ID,
                    fileId);
        }
    }

    /**
     * The storage lookup runs only when debug is on, so with debug off the file store is not
     * touched.
     */
    public void enableDownloadOfFile(String readyName, FileStorage fileStorage, FileID id){
        if(logger.isDebugEnabled()) {
            // The size is null if the file is absent or its size cannot be read, and the entry
            // then carries null.
            Integer sizeOfFile = getSizeOfFile(fileStorage, id);
            LogEntryFormatter2.logDebug(logger,
                    ENABLE_DOWNLOAD_OF_FILE,
                    NETWORK_SERVICE_ID,
                    readyName,
                    id,
                    sizeOfFile);
        }
    }

    /**
     * Logs only the id of the removed file.
     */
    public void removeFile(FileID id){
        if(logger.isDebugEnabled()) {
            LogEntryFormatter2.logDebug(logger,
                    REMOVE_FILE,
                    NETWORK_SERVICE_ID,
                    id);
        }
    }

    /**
     * Like enableDownloadOfFile but without a name; the size can be null.
     */
    public void initDownload(FileStorage fileStorage, FileID id){
        if(logger.isDebugEnabled()) {
            Integer sizeOfFile = getSizeOfFile(fileStorage, id);
            LogEntryFormatter2.logDebug(logger,
                    INIT_DOWNLOAD,
                    NETWORK_SERVICE_ID,
                    id,
                    sizeOfFile);
        }
    }

    /**
     * Looks the file up twice, once for its size and once for its completed bytes. Each value can
     * be null on its own; for example, a missing file gives null for both.
     */
    public void pauseDownload(FileStorage fileStorage, FileID id) {
        if(logger.isDebugEnabled()) {
            Integer sizeOfFile = getSizeOfFile(fileStorage, id);
            Integer completedSegmentsBytes = getCompletedSegmentsBytes(fileStorage, id);
            LogEntryFormatter2.logDebug(logger, PAUSE_DOWNLOAD, NETWORK_SERVICE_ID, id, sizeOfFile, completedSegmentsBytes);
        }
    }

    /**
     * The node description is logged as is, with its commas kept, after file id, address and size.
     */
    private void pauseReceived(PauseMessage pauseMessage, int size, NodeContext nodeContext) {
        if(logger.isDebugEnabled()) {
            LogEntryFormatter2.logDebug(logger,
                    PAUSE_RECEIVE_EVENT,
                    NETWORK_SERVICE_ID,
                    pauseMessage.getFileId(),
                    pauseMessage.getAddress(),
                    size,
                    nodeContext.getNodeDescription());
        }
    }

    /**
     * Same fields as pauseReceived under the sent event name; the send result is not logged.
     */
    private void pauseSent(PauseMessage pauseMessage, int size, NodeContext nodeContext) {
        if(logger.isDebugEnabled()) {
            LogEntryFormatter2.logDebug(logger,
                    PAUSE_SENT_EVENT,
                    NETWORK_SERVICE_ID,
                    pauseMessage.getFileId(),
                    pauseMessage.getAddress(),
                    size,
                    nodeContext.getNodeDescription());
        }
    }

    /**
     * Logs that a connection has been broken.
     *
     * @param source
     *         the source node
     * @param connectionAttempts
     *         how many connection attempts have been tried
     * @param firstTimeSeen
     *         the first time that the node was discovered
     * @param lastTimeSeen
     *         the last time that the node was discovered
     * @param messagesOnQueue
     *         the number of messages that are on the outgoing queue from stc
     * @param sentStcMessages
     *         the number of sent stc messages
     * @param receivedStcMessages
     *         the number of received stc messages
     */
    public void connectionBroken(NodeContext source, Address destination, int connectionAttempts, long firstTimeSeen, long lastTimeSeen, int messagesOnQueue, long sentStcMessages, long receivedStcMessages) {
        // A null source is logged as null instead of a description; the description is otherwise
        // passed with its commas kept, and the remaining values are logged as given.
        if(logger.isDebugEnabled()) {        	
            LogEntryFormatter2.logDebug(logger,
                    CONNECTION_BROKEN,
                    NETWORK_SERVICE_ID,
                    source != null ? source.getNodeDescription() : null,
                    destination,
                    connectionAttempts,
                    firstTimeSeen,
                    lastTimeSeen,
                    messagesOnQueue,
                    sentStcMessages,
                    receivedStcMessages);
        }
    }

    /**
     * Returns the size of file, or null if file does not exist in this context
     * @param fileStorage the file storage to harvest the information from
     * @param id the file id
     * @return the size of the file
     */
    private static Integer getSizeOfFile(FileStorage fileStorage, FileID id){
        // The file is looked up through the storage on each call, and nothing is cached.
        FileStorageFile file = fileStorage.getFile(id);
        Integer sizeOfFile = null;
        // A missing file skips the read and leaves the result null.
        if(file != null){
            try {
                sizeOfFile = file.getSize();
            } catch (Exception e){
                // Any exception from getSize is caught and reduced to a warning that names only
                // the id, and the method then returns null instead of throwing.
                logger.warn("Unable to get size of file with id '{}'.", id);
            }
        }
        return sizeOfFile;
    }

    /**
     * Returns the number of downloaded bytes of a file, or null if file does not exist in this context
     * @param fileStorage the file storage to harvest the information from
     * @param id the file id
     * @return the number of completed segments bytes for a given file
     */
    private static Integer getCompletedSegmentsBytes(FileStorage fileStorage, FileID id){
        // Uses the same lookup and null rules as getSizeOfFile, but reads completed bytes.
        FileStorageFile file = fileStorage.getFile(id);
        Integer completedSegmentsBytes = null;
        if(file != null){
            try {
                completedSegmentsBytes = file.getCompletedBytes();
            } catch (Exception e){
                // The exception is swallowed and only the id is logged, so the caller sees null.
                logger.warn("Unable to get completed segments bytes for file with id '{}'.", id);
            }
        }
        return completedSegmentsBytes;
    }

}
