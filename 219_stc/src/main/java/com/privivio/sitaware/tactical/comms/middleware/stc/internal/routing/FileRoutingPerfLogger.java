/*
 * Writes debug-level log entries for file routing events through LogEntryFormatter2. Each entry
 * carries the event name, a fixed network service id and the file id, plus the message type,
 * address, node, peer or timestamp that apply to the event. The enum's single constant serves as
 * the shared instance. Every method first checks isDebugEnabled, so no arguments are built when
 * debug logging is off. Node names pass through name, which turns commas into semicolons and a
 * null node into "local".
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.utility.DontObfuscate;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.LogEntryFormatter2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.RoutingMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RouteEntry;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs the file routing events at debug level, one line per event: the event name, the file and
 * the node or route concerned. Commas in node names become semicolons, so PATTERN finds the event.
 */
@DontObfuscate
public enum FileRoutingPerfLogger {
    FileRoutingPerfLogger;

    /**
     * Group 1 lazily captures everything before the first ", ". A comma inside a node name would
     * otherwise add separators of its own, hence the replacement in name.
     */
    public static final Pattern PATTERN = Pattern.compile("([\\S\\s]*?), [\\S\\s]*");
    private static final Logger logger = LoggerFactory.getLogger(FileRoutingPerfLogger.class);
    /**
     * The same service id is written into every entry.
     */
    private static final NetworkServiceId NETWORK_SERVICE_ID = NetworkServiceIdFactory.create(2);

    public static String getLoggerName() {
        return logger.getName();
    }

    public void receiveRequest(NodeContext node, RoutingMessage request) {
        log("RequestReceived", node, request);
    }

    public void receiveResponse(NodeContext node, RoutingMessage response) {
        log("ResponseReceived", node, response);
    }

    public void forwardingRequest(NodeContext node, RoutingMessage request) {
        log("ForwardingRequest", node, request);
    }

    public void forwardingResponse(NodeContext node, RoutingMessage response) {
        log("ForwardingResponse", node, response);
    }

    public void respondAsFileHolder(NodeContext node, RoutingMessage response) {
        log("RespondAsFileHolder", node, response);
    }

    public void initiatingRequest(NodeContext node, RoutingMessage request) {
        log("InitiatingRequest", node, request);
    }

    public void initiatingV1Request(NodeContext node, RoutingMessage request) {
        log("InitiatingV1Request", node, request);
    }

    public void knownRouteUpdated(NodeContext node, RoutingMessage response) {
        log("KnownRouteUpdated", node, response);
    }

    /**
     * Unlike the other events, the caller supplies the timestamp, and the message type is not
     * logged.
     */
    public void knownRouteRemoved(RoutingMessage response, NodeContext node, long timestamp) {
        if (logger.isDebugEnabled()) {
            LogEntryFormatter2.logDebug(logger, "KnownRouteRemoved", NETWORK_SERVICE_ID, response.getFileId(),
                    response.getAddress(), name(node), timestamp);
        }
    }

    public void knownRouteInvalidated(RouteEntry entry) {
        logEntry("KnownRouteInvalidated", entry);
    }

    public void fileExpired(RouteEntry entry) {
        logEntry("FileExpired", entry);
    }

    public void noRouteFound(FileID fileId) {
        if (logger.isDebugEnabled()) {
            LogEntryFormatter2.logDebug(logger, "NoRouteFound", NETWORK_SERVICE_ID, fileId);
        }
    }

    /**
     * Route entries are logged from their stored response, peer and timestamp rather than from a
     * message.
     */
    private void logEntry(String event, RouteEntry entry) {
        if (logger.isDebugEnabled()) {
            LogEntryFormatter2.logDebug(logger, event, NETWORK_SERVICE_ID, entry.getResponse().getFileId(),
                    entry.getResponse().getAddress(), name(entry.getPeer()), entry.getTimestamp());
        }
    }

    /**
     * Message events also log the type, so a request and a response for the same file can be told
     * apart.
     */
    private void log(String event, NodeContext node, RoutingMessage message) {
        if (logger.isDebugEnabled()) {
            LogEntryFormatter2.logDebug(logger, event, NETWORK_SERVICE_ID, message.getFileId(), message.getType(),
                    message.getAddress(), name(node));
        }
    }

    private static String name(NodeContext node) {
        // For example, a node named "alpha,1" is logged as "alpha;1".
        return node != null ? node.getName().replace(",", ";") : "local";
    }
}
