/*
 * Hands a fetch result on to the chat room and messaging handlers, refreshing rooms first and then
 * passing the whole result to the messaging handler.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler.ChatRoomResultHandler;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler.MessagingResultHandler;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ChatRoomClassificationService;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;

import java.util.Collection;

import javax.inject.Inject;

public class StcMessagingResultController {

    private final ChatRoomResultHandler chatRoomResultHandler;
    private final MessagingResultHandler messagingResultHandler;
    private final ChatRoomClassificationService classificationService;

    @Inject
    public StcMessagingResultController(ChatRoomResultHandler chatRoomResultHandler,
                                        MessagingResultHandler messagingResultHandler,
                                        ChatRoomClassificationService classificationService) {
        this.chatRoomResultHandler = chatRoomResultHandler;
        this.messagingResultHandler = messagingResultHandler;
        this.classificationService = classificationService;
    }

    /**
     * A null room list means the chat room fetch failed, so the refresh is skipped and the current
     * rooms stay. An empty list still refreshes, with nothing whitelisted. Only rooms that pass
     * the classification whitelist reach the handler, and messages are always handed over
     * afterwards.
     */
    public void onResult(StcFetchResult fetchResult) {
        Collection<ChatRoom> stcChatRooms = fetchResult.getChatRooms();
        if (stcChatRooms != null) {
            Collection<ChatRoom> availableStcChatRooms = classificationService.filterWhitelistedStcChatRooms(stcChatRooms);
            chatRoomResultHandler.refreshChatRooms(availableStcChatRooms);
        }
        messagingResultHandler.onResult(fetchResult);
    }
}
