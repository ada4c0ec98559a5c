/*
 * Sets up chat internals at startup and keeps the messaging and attachment-status pollers running
 * only while the app is in the foreground and the messaging service is connected. init loads
 * addresses and subscribes to "stc/services" notifications. For events that involve
 * MessagingService, a connect reloads and joins the STC chat rooms, and both connect and
 * disconnect update the connection flag. onResume and onPause change the foreground flag, and each
 * flag change re-evaluates the pollers. The pollers start or stop only when the flags disagree
 * with the current running state. init must run before stop, because stop unsubscribes with the id
 * that init stores.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal;

import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeNotification;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.AttachmentStatusPoller;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.MessagingPoller;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.AddressService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ChatRoomService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.AttachmentsStatusCache;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;

import java.util.UUID;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to ensure the chat client is properly initialized
 */
public class ChatInternalInitializer {

    private static final Logger LOGGER = LoggerFactory.getLogger(ChatInternalInitializer.class);

    private final AddressService addressService;
    private final ChatRoomService chatRoomService;
    private final NotificationService notificationService;
    private final MessagingPoller messagingPoller;
    private final AttachmentStatusPoller attachmentStatusPoller;
    private final AttachmentsStatusCache attachmentsStatusCache;
    /**
     * Together with isForeground, this decides whether the pollers should run. Both start false,
     * so nothing polls until a connect event and a resume have both happened.
     */
    private boolean isMessagingServiceConnected = false;
    private boolean isForeground = false;
    /**
     * Records the last start or stop, so evaluation can skip a start or stop that would repeat the
     * current state.
     */
    private boolean isPollersRunning = false;
    /**
     * Null until init runs; stop passes it to unsubscribe.
     */
    private UUID stcServicesSubscriptionId;

    @Inject
    public ChatInternalInitializer(AddressService addressService,
                                   ChatRoomService chatRoomService,
                                   NotificationService notificationService,
                                   MessagingPoller messagingPoller,
                                   AttachmentStatusPoller attachmentStatusPoller,
                                   AttachmentsStatusCache attachmentsStatusCache) {
        this.addressService = addressService;
        this.chatRoomService = chatRoomService;
        this.notificationService = notificationService;
        this.messagingPoller = messagingPoller;
        this.attachmentStatusPoller = attachmentStatusPoller;
        this.attachmentsStatusCache = attachmentsStatusCache;
    }

    public void init() {
        LOGGER.info("Initializing chat internals...");
        // Addresses are loaded before the subscription exists, so they are ready before any
        // connect event is handled.
        addressService.initAddresses();
        stcServicesSubscriptionId = notificationService.subscribe("stc/services", (ConnectedStcServicesChangeNotification notification) -> {
            // Events whose service list lacks MessagingService are ignored and change no flag.
            if (notification.getData().getServices().contains(MessagingService.class)) {
                if (notification.getData().isConnected()) {
                    isMessagingServiceConnected = true;
                    // Runs on every connect event, so chat rooms are reloaded and rejoined after
                    // each reconnect, before the pollers are re-evaluated.
                    initStc();
                    evaluatePoller();
                } else {
                    // On disconnect only the flag changes; evaluatePoller then stops the pollers
                    // if they are running.
                    isMessagingServiceConnected = false;
                    evaluatePoller();
                }
            }
        });
        LOGGER.info("Initialized chat internals.");
    }

    public void initStc() {
        // Static rooms are reloaded before joining, so the join step works from the refreshed set.
        chatRoomService.reloadStaticChatRooms();
        chatRoomService.joinStcChatRooms();
    }

    public void onResume() {
        isForeground = true;
        evaluatePoller();
    }

    public void onPause() {
        isForeground = false;
        evaluatePoller();
    }

    /**
     * Example: the pollers are running and onPause sets isForeground to false, so
     * evaluateStopPoller stops them. A second connect event while both flags stay true starts
     * nothing, because the pollers are already marked as running.
     */
    private void evaluatePoller() {
        if(isPollersRunning) {
            evaluateStopPoller();
        } else {
            evaluateStartPoller();
        }
    }

    private void evaluateStartPoller(){
        if(isForeground && isMessagingServiceConnected){
            startPollers();
        }
    }

    private void evaluateStopPoller(){
        if (!isForeground || !isMessagingServiceConnected){
            stopPollers();
        }
    }

    private void startPollers() {
        // The flag is set before the pollers are started, and each poller is skipped if it was not
        // supplied.
        isPollersRunning = true;
        if (messagingPoller != null) {
            messagingPoller.startPoller();
        }
        if (attachmentStatusPoller != null) {
            attachmentStatusPoller.startPoller();
        }
        LOGGER.info("Start pollers");
    }

    /**
     * Ends the connect-event subscription and stops the pollers, so no later connect event starts
     * them again once the module has stopped.
     */
    public void stop() {
        // Unsubscribing before stopping means no later connect event can call evaluatePoller and
        // restart the pollers.
        notificationService.unsubscribe(stcServicesSubscriptionId);
        stopPollers();
    }

    public void stopPollers() {
        // Public and callable on its own. It clears the running flag, so a later resume or connect
        // event can start the pollers again.
        isPollersRunning = false;
        if (messagingPoller != null) {
            messagingPoller.stopPoller();
        }
        if (attachmentStatusPoller != null) {
            attachmentStatusPoller.stopPoller();
        }
        LOGGER.info("Stop pollers");
    }

}
