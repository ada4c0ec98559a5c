/*
 * Serves one WebSocket client that subscribes to and unsubscribes from notification topics through
 * JSON requests. Opening the socket starts a heartbeat on a per-socket single-thread scheduler
 * that sends "PING" both as text and as a ping frame. Each incoming text frame is parsed into a
 * NotificationRequest and turned into a subscribe or unsubscribe call on the NotificationService,
 * then acknowledged with a NotificationRequestResponse. Topic registrations are kept in a map so
 * that closing the socket can stop the heartbeat, shut down the scheduler and unsubscribe every
 * topic.
 */
package com.privivio.sitaware.mobile.common.application.web.server.ws;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Websocket implementation for SiteAware mobile local notifications
 */
public class ClientWebSocket extends NanoWSD.WebSocket {

    private static final Logger logger = LoggerFactory.getLogger(ClientWebSocket.class);
    /**
     * Shared by all sockets in the JVM and used only for logging: it is incremented on open and
     * decremented on close, so a lone client logs 1 on open and 1 on close, leaving 0.
     */
    private static final AtomicInteger CLIENT_COUNT = new AtomicInteger(0);

    /**
     * Used as the text heartbeat, as the ping frame payload and as the pong payload that onPong
     * expects back.
     */
    private static final String PING = "PING";
    private final NotificationService notificationService;
    private final JsonService jsonService;
    /**
     * Maps each topic to the UUID returned by the notification service, with at most one entry per
     * topic; onClose uses the values to release every registration.
     */
    private final Map<String, UUID> subscriptions;
    /**
     * Created in onOpen for this socket alone and shut down in onClose.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private Future<?> heartbeatFuture;

    public ClientWebSocket(NanoHTTPD.IHTTPSession handshakeRequest, NotificationService notificationService,
            JsonService jsonService) {
        super(handshakeRequest);
        this.notificationService = notificationService;
        this.jsonService = jsonService;
        this.subscriptions = new HashMap<>();
    }

    @Override
    protected void onOpen() {
        logger.debug("Opening web socket no: {}", CLIENT_COUNT.incrementAndGet());
        // Period in milliseconds between heartbeats; the first heartbeat runs immediately because
        // the initial delay is 0.
        long timeout = 2500;
        scheduledExecutorService = ExecutorServiceFactory.getScheduledExecutorService("MobileWebSocket", 1);
        heartbeatFuture = scheduledExecutorService.scheduleAtFixedRate(new HeartbeatRunner(), 0, timeout,
                TimeUnit.MILLISECONDS);
    }

    private class HeartbeatRunner implements Runnable {
        @Override
        public void run() {
            try {
                // Heartbeat is sent both as a text message and as a websocket ping frame
                safeSend(PING);
                // If safeSend failed it has already tried to close the socket, so this ping may
                // throw an IOException, which is logged below.
                ping(PING.getBytes());
            } catch (IOException e) {
                logger.error("Error sending ping: {}", e.getMessage());
                logger.debug("Heartbeat Error on Ping", e);
            }
        }
    }

    @Override
    protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
        logger.debug("Closing web socket no: {} with reason {}", CLIENT_COUNT.getAndDecrement(), reason);

        if(heartbeatFuture != null) {
            // cancel(true) interrupts a heartbeat that is running; clearing the field makes a
            // repeated onClose skip this step.
            heartbeatFuture.cancel(true);
            heartbeatFuture = null;
        }

        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }

        // Without this the notification service would keep calling safeSendJson for a closed
        // socket.
        for (UUID id : subscriptions.values()) {
            notificationService.unsubscribe(id);
        }
    }

    @Override
    protected void onMessage(NanoWSD.WebSocketFrame message) {
        logger.debug("MobileWebSocket received message: {}", message.getTextPayload());
        try {
            // Bad JSON gives an IOException and a bad request gives an IllegalArgumentException;
            // both are answered with a failure response whose id is empty, as the request id may
            // be unknown.
            NotificationRequest notificationRequest = jsonService.fromJson(message.getTextPayload(),
                    NotificationRequest.class);
            handleNotificationRequest(notificationRequest);
        } catch (IOException | IllegalArgumentException e) {
            logger.error("Invalid NotificationRequest from client: {}", message, e);
            safeSendJson(new NotificationRequestResponse("", false, "Invalid NotificationRequest: " + e.getMessage()));
        }
    }

    private static boolean isPing(NanoWSD.WebSocketFrame webSocketFrame) {
        // A null frame or any other payload counts as not a ping.
        return webSocketFrame != null && PING.equals(webSocketFrame.getTextPayload());
    }

    @Override
    protected void onPong(NanoWSD.WebSocketFrame pong) {
        if(!isPing(pong)) {
            logger.error("Got another pong than expected. Got: '{}' expected: '{}'", pong, PING);
        }
    }

    @Override
    protected void onException(IOException exception) {
        logger.error("MobileWebSocket Exception: {}", exception.getMessage());
    }

    private void handleNotificationRequest(NotificationRequest request) {
        // All four fields are required; throwing lets onMessage send the failure response.
        if (request == null || request.getAction() == null || request.getId() == null || request.getTopic() == null) {
            throw new IllegalArgumentException("Invalid NotificationRequest: " + request);
        }

        switch (request.getAction()) {
        case SUBSCRIBE:
            subscribe(request.getTopic());
            break;
        case UNSUBSCRIBE:
            unsubscribe(request.getTopic());
            break;
        default:
            throw new IllegalArgumentException("Invalid request action: " + request.getAction());
        }

        // Acknowledgement is sent only after the action returns, so a repeated subscribe or an
        // unsubscribe of an unknown topic still gets a success response.
        safeSendJson(new NotificationRequestResponse(request.getId(), true, ""));
    }

    private void subscribe(String topic) {
        // A repeated subscribe is ignored so a topic never has two registrations sending the same
        // notification twice.
        if (subscriptions.containsKey(topic)) {
            logger.warn("Client subscribed to topic which is already subscribed: {}", topic);
            return;
        }
        // Each notification published on the topic is serialized to JSON and sent to this client
        // through safeSendJson.
        UUID uuid = notificationService.subscribe(topic, this::safeSendJson);
        subscriptions.put(topic, uuid);
    }

    private void unsubscribe(String topic) {
        // Removing first means an unknown topic yields null and nothing is unsubscribed.
        UUID uuid = subscriptions.remove(topic);
        if (uuid != null) {
            notificationService.unsubscribe(uuid);
        }
    }

    private void safeSendJson(Object object) {
        try {
            String json = jsonService.toJson(object);
            safeSend(json);
        } catch (IOException e) {
            logger.error("Unable to serialize to json: " + object, e);
        }
    }

    private void safeSend(String data) {
        try {
            send(data);
        } catch (IOException e) {
            logger.warn("Unable to send data to client: {}", e.getMessage());
            logger.debug("Safe Send error: ", e);

            try {
                // A failed send closes the socket with InternalServerError instead of keeping a
                // connection that cannot deliver.
                close(NanoWSD.WebSocketFrame.CloseCode.InternalServerError, "Unable to send", false);
            } catch (IOException ex) {
                logger.warn("Failed to close socket after exception", ex);
            }
        }
    }

}
