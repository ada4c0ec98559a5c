/*
 * Runs file routing over a RoutingManager. send lets the router dispatch into a package builder
 * and appends the encoded items to the DataPackage. transmit reads each incoming buffer's leading
 * type byte, checks V2/V3 request sizes, splits V1 buffers into single messages, decodes them with
 * the MessageCodec and dispatches them to the same router. Route queries, invalidation, listeners
 * and cleanup go straight to the router, and peer logging goes to the PeerProgressMap. onValueSet
 * starts a fixed-rate cleanup task, and stop cancels it.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.discovery;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceRoutingConfiguration;
import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ValueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.AddressedPayload;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.TxDataPackageBuilder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteInfo;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RoutingManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.codec.MessageCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.RoutingMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.PeerProgressMap;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoutingEngine extends ValueHolder<RoutingApi> implements RoutingApi {
    private static final Logger logger = LoggerFactory.getLogger(RoutingEngine.class);

    private final NetworkServiceRoutingConfiguration configuration;
    private final RoutingManager<?> router;
    private final ScheduledExecutorService executor;
    private final PeerProgressMap eventSink;
    private final MessageCodec<?> messageCodec;
    /**
     * Expected byte count after the type byte of a version 2 or 3 request, taken once from the
     * request encoder's size for a null message.
     */
    private final int packageSize;
    private final NetworkServiceId serviceId;

    /**
     * Null until onValueSet runs; stop checks for that before cancelling.
     */
    private ScheduledFuture<?> cleanupTask;

    public RoutingEngine(NetworkServiceRoutingConfiguration configuration, RoutingManager<?> router,
                         ScheduledExecutorService executor, PeerProgressMap eventSink, MessageCodec<?> messageCodec, NetworkServiceId serviceId) {
        this.configuration = configuration;
        this.router = router;
        this.executor = executor;
        this.eventSink = eventSink;
        this.messageCodec = messageCodec;
        this.serviceId = serviceId;
        packageSize = messageCodec.getRequestEncoder().encodedSize(null);
    }

    @Override
    protected void onValueSet() {
        // Delay and period are both the configured interval, so 5 minutes means a first run 5
        // minutes after the value is set, then one every 5 minutes. Cleanup goes through the
        // holder value, not this object. A null value skips the run. Exceptions are caught because
        // one escaping a fixed-rate task suppresses all later runs.
        cleanupTask = executor.scheduleAtFixedRate(() -> {
            try {
                RoutingApi cleaner = getValue();
                if (cleaner != null) {
                    cleaner.cleanup();
                }
            } catch (Exception e) {
                logger.error("Unable to execute cleanup task", e);
            }
        }, configuration.getCleanupIntervalMinutes(), configuration.getCleanupIntervalMinutes(), TimeUnit.MINUTES);
    }

    @Override
    public NetworkServiceId getNetworkServiceId() {
        return serviceId;
    }

    @Override
    public boolean send(NodeContext nodeContext, DataPackage dataPackage) {
        TxDataPackageBuilder builder = new TxDataPackageBuilder(dataPackage, messageCodec.getMessageEncoder());

        // The router receives the builder; whatever items the builder holds afterwards are encoded
        // with the codec and appended under each message's own address.
        router.dispatch(builder, nodeContext);

        for (RoutingMessage m : (List<RoutingMessage>) builder.getItems()) {
            dataPackage.append(messageCodec.encode(m), m.getAddress());
        }

        return dataPackage.hasBuffers();
    }

    @Override
    public void transmit(AddressedPayload data, NodeContext nodeContext) {
        for (ByteBuffer buffer : data.getBuffers()) {
            try {
                // Reading the type byte moves the position one past it, so remaining() below
                // counts only the bytes after it.
                byte messageType = buffer.get();
                MessageType typeOfMessage = MessageType.create(messageType);
                switch (typeOfMessage) {
                    case REQUEST_V1:
                    case RESPONSE_V1:
                        // V1 buffers may carry several messages behind a single type byte, so they
                        // are split before dispatch.
                        routeSplitMessages(data.getSource(), nodeContext, buffer, messageType);
                        break;
                    case REQUEST_V2:
                    case REQUEST_V3:
                        int subnetRequestBufferSize = buffer.remaining();
                        // On a mismatch the method returns, which also drops every later buffer of
                        // this payload, not only this one.
                        if (subnetRequestBufferSize != packageSize) {
                            logger.error("Routing received request on subnet '{}' from address '{}' with unexpected package size, expected: {} got: {}. " +
                                    "Chances are platform id's have different sizes or package corruption.", nodeContext.getNetworkName(), data.getSource(), packageSize, subnetRequestBufferSize);
                            return;
                        }
                        routeBuffer(buffer, data.getSource(), nodeContext);
                        break;

                    case RESPONSE_V2:
                    case RESPONSE_V3:
                        routeBuffer(buffer, data.getSource(), nodeContext);
                        break;
                    default: // nothing to do with unexpected types
                }
            } catch (IllegalArgumentException e) {
                logger.error("Failed handling file routing message received from " + data.getSource(), e);
            }
        }
    }

    @Override
    public boolean acceptsSubnet(Integer subnetId) {
        return true;
    }

    @Override
    public boolean hasPending() {
        return false;
    }

    /**
     * Routes a full buffer
     */
    private void routeBuffer(ByteBuffer buffer, Address sender, NodeContext nodeContext) {
        // The decoder needs the type byte that transmit already read, so the position returns to
        // 0; this relies on the message starting at index 0 of the buffer.
        buffer.position(0);

        RoutingMessage message = messageCodec.decode(buffer, sender);

        router.dispatch(message, nodeContext);
    }

    /**
     * Routes messages on a buffer with multiple messages in
     */
    private void routeSplitMessages(Address sender, NodeContext nodeContext, ByteBuffer buffer, byte messageType) {

        // If we get a buffer which is multiple messages we need to handle each message individually.
        // To do this we need to slice because we don't know their length until we have decoded
        // it. So we recreate a new buffer with head and then pass on the original body.

        // Take a slice to post-pone moving the position on the original. The new
        // slice is the part yet to be parsed:
        ByteBuffer slice = buffer.slice(); // slice takes [pos, lim)
        // Example: 20 bytes are left, holding bodies of 8 and 12 bytes. The first pass copies all
        // 20 behind the type byte into a 21-byte buffer. A decoded length of 9 sets the slice
        // position to 8, and the next slice has 12 bytes. A length of 13 then moves to 12 and
        // leaves an empty slice, ending the loop.
        while (slice.hasRemaining()) {
            // Reserve one extra byte in which we will store message type.
            ByteBuffer message = ByteBuffer.allocate(1 + slice.capacity());
            message.put(messageType);
            // A fresh slice's capacity equals its remaining bytes, so the copy fits exactly;
            // put(slice) moves the slice to its limit, which the absolute position call below
            // overrides.
            message.put(slice);

            // Pos not needed, as we have just written to it. Rewind to 0 for reading.
            message.position(0);

            // Decode message.
            RoutingMessage decoded = messageCodec.decode(message, sender);
            router.dispatch(decoded, nodeContext);

            // Deduct size of message read so we are able to read the next.
            // The message type byte is not part of the slice.
            slice.position(messageCodec.getEncodedLength(decoded) - 1);

            // Make a new slice for the next message (if any).
            slice = slice.slice(); // slice takes [pos, lim)
        }
    }

    @Override
    public int resolveRoute(FileID fileId) {
        return router.resolveRoute(fileId);
    }

    @Override
    public void onRouteInvalidated(FileID fileID, Address target) {
        this.router.onRouteInvalidated(fileID, target);
    }

    @Override
    public RouteInfo getRoute(FileID fileID) {
        return router.getRoute(fileID);
    }

    @Override
    public void addListener(RouteListener listener) {
        router.addListener(listener);
    }

    @Override
    public Future<Void> stop() {
        if (cleanupTask != null && !cleanupTask.isCancelled()) {
            // cancel(true) may interrupt a cleanup run in progress; the method then returns null
            // rather than a Future.
            cleanupTask.cancel(true);
        }

        return null;
    }

    @Override
    public DataProvider getProvider(NodeContext nodeContext) {
        // Returns the holder value, not this, so the provider handed out is the outer object that
        // was set, such as the DispatchingRouting wrapper.
        return getValue();
    }

    @Override
    public void clearBuffer(NodeContext nodeContext) {
        // Clearing a node's buffer is carried out as a route update for that node context.
        router.updateRoutes(nodeContext);
    }


    /**
     * Cleanup tasks executed by executor
     */
    @Override
    public void cleanup() {
        router.clear();
    }

    @Override
    public void logEntry(String peer, int oolGap) {
        eventSink.logEntry(peer, oolGap);
    }

    @Override
    public void log(String peer) {
        eventSink.log(peer);
    }
}
