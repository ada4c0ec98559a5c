package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcher;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingResult;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ChatRoomService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ChatRoomStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ChatRoomEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ConversationEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageEntity;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.FilterType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Handler class containing the logic for updating chat rooms from result information of online chat refresh.
 */
public class ChatRoomResultHandler {
    /**
     * Only local rooms of the static chat type are compared, so local rooms of other types are
     * never deleted or expired by a refresh.
     */
    private static final String TYPE_STATIC = FilterType.CHAT_STATIC.getValue();

    private final ChatRoomStore chatRoomStore;
    private final ChatRoomService chatRoomService;
    private final MessagingDispatcher messagingDispatcher;
    private final JoinLeaveMessageHandler joinLeaveMessageHandler;

    @Inject
    public ChatRoomResultHandler(ChatRoomStore chatRoomStore, ChatRoomService chatRoomService,
                                 MessagingDispatcher messagingDispatcher, JoinLeaveMessageHandler joinLeaveMessageHandler) {
        this.chatRoomStore = chatRoomStore;
        this.chatRoomService = chatRoomService;
        this.messagingDispatcher = messagingDispatcher;
        this.joinLeaveMessageHandler = joinLeaveMessageHandler;
    }

    /**
     * Updates the chat room store from the stcChatRooms to align data states (ex. create local chat room to match
     * chat room from STC). This method will make sure that changes are made to conversation and messages, so joined/left and expired/returned
     * messages are generated in the respective chat rooms associated with conversations.
     *
     * @param stcChatRooms chat rooms fetched from STC
     */
    public void refreshChatRooms(Collection<ChatRoom> stcChatRooms) {
        // The map is consumed as rooms are matched. Whatever is left afterwards are local rooms
        // the STC list no longer contains.
        Map<String, ChatRoomEntity> localChatRoomMap = getLocalChatRoomMap();

        Collection<Long> localIdsToDelete = new ArrayList<>();
        Collection<Long> localIdsToExpire = new ArrayList<>();
        Collection<ChatRoomTuple> joinLeaveTuples = new ArrayList<>();
        Collection<ChatRoomEntity> localChatRoomsToRestore = new ArrayList<>();
        Collection<ChatRoom> stcChatRoomsToCreate = new ArrayList<>();

        for(ChatRoom stcChatRoom : stcChatRooms) {
            String stcName = stcChatRoom.getName();
            // Matching ignores case because names are upper-cased. If two STC rooms differ only in
            // case, the second finds no match and falls to the create branch. A null name throws
            // NullPointerException.
            ChatRoomEntity localChatRoom = localChatRoomMap.remove(stcName.toUpperCase());

            boolean localChatRoomExists = localChatRoom != null;

            // At most one of these flags is true for a room. The cases that are not listed leave
            // the room untouched: STC expired with no local room, STC live with an unjoined local
            // room, or STC expired with a local room already expired.
            boolean deleteLocalChatRoom = stcChatRoom.isExpired() && localChatRoomExists && !localChatRoom.isJoined();
            boolean expireLocalChatRoom = stcChatRoom.isExpired() && localChatRoomExists && localChatRoom.isJoined()
                    && !localChatRoom.isExpired();
            boolean createJoinLeaveMessages = !stcChatRoom.isExpired() && localChatRoomExists && localChatRoom.isJoined()
                    && !localChatRoom.isExpired();
            boolean restoreLocalChatRoom = !stcChatRoom.isExpired() && localChatRoomExists && localChatRoom.isJoined()
                    && localChatRoom.isExpired();
            boolean createLocalChatRoom = !stcChatRoom.isExpired() && !localChatRoomExists;

            if (deleteLocalChatRoom) {
                localIdsToDelete.add(localChatRoom.getId());
            } else if (expireLocalChatRoom) {
                localIdsToExpire.add(localChatRoom.getId());
            } else if (createJoinLeaveMessages) {
                joinLeaveTuples.add(new ChatRoomTuple(stcChatRoom, localChatRoom));
            } else if (restoreLocalChatRoom) {
                localChatRoomsToRestore.add(localChatRoom);
            } else if (createLocalChatRoom) {
                stcChatRoomsToCreate.add(stcChatRoom);
            }
        }

        // Leftover rooms follow the same rules as STC-expired ones: unjoined rooms are deleted,
        // and joined live rooms are expired. Joined rooms that are already expired are kept as
        // they are.
        for (ChatRoomEntity localChatRoom : localChatRoomMap.values()) {
            if (!localChatRoom.isJoined()) {
                localIdsToDelete.add(localChatRoom.getId());
            } else if (!localChatRoom.isExpired()) {
                localIdsToExpire.add(localChatRoom.getId());
            }
        }

        refreshChatRooms(localIdsToDelete, localIdsToExpire, joinLeaveTuples, localChatRoomsToRestore, stcChatRoomsToCreate);
    }

    /*
     * Convenience method handles the actual alteration to chat store and conversation state, it receives id's and objects
     * representing the changes to store. This method makes sure conversations and messages are updated to reflect new chat
     * room store state.
     */
    private void refreshChatRooms(Collection<Long> localChatRoomsToDelete, Collection<Long> localChatRoomsToExpire,
                                  Collection<ChatRoomTuple> joinLeaveTuples, Collection<ChatRoomEntity> localChatRoomsToRestore,
                                  Collection<ChatRoom> stcChatRoomsToCreate) {

        Collection<ConversationEntity> updatedConversations = new ArrayList<>();

        // Each local id lands in only one list, so the steps below never act on the same room
        // twice.
        chatRoomStore.deleteMany(localChatRoomsToDelete);

        Collection<ChatRoomEntity> expiredLocalChatRooms = chatRoomStore.expireMany(localChatRoomsToExpire);
        for(ChatRoomEntity chatRoom: expiredLocalChatRooms) {
            updatedConversations.add(chatRoom.getConversation());
        }

        // One conversation may be added several times, once per message, because
        // updatedConversations is a list.
        Collection<MessageEntity> joinLeaveMessages = joinLeaveMessageHandler.createJoinLeaveMessages(joinLeaveTuples);
        for(MessageEntity joinLeaveMessage : joinLeaveMessages) {
            updatedConversations.add(joinLeaveMessage.getConversation());
        }

        for(ChatRoomEntity chatRoom : localChatRoomsToRestore) {
            // The cleared flag must be written back through update(), or the restore is lost.
            chatRoom.setExpired(false);
            chatRoomStore.update(chatRoom);
            updatedConversations.add(chatRoom.getConversation());
        }

        //Create local chat rooms for new STC chat rooms
        for(ChatRoom stcChatRoom : stcChatRoomsToCreate) {
            // Newly created rooms are not added to updatedConversations, so this push does not
            // report them.
            chatRoomService.createLocalChatRoom(stcChatRoom);
        }

        //Notify about updated messages and conversations
        messagingDispatcher.pushResult(new MessagingResult(joinLeaveMessages, updatedConversations));
    }

    /*
     * Creates a map with chat room entities and uppercase stc chat room names for faster lookup on the incoming entities
     */
    private Map<String, ChatRoomEntity> getLocalChatRoomMap() {
        // Keys come from the stored upper-case name. If two local rooms share one, the later
        // overwrites the earlier, and the overwritten room is neither deleted nor expired.
        Collection<ChatRoomEntity> chatRooms = chatRoomStore.getAll(TYPE_STATIC, false);

        Map<String, ChatRoomEntity> chatRoomMap = new HashMap<>(chatRooms.size());
        for(ChatRoomEntity chatRoom : chatRooms) {
            chatRoomMap.put(chatRoom.getStcUppercaseName(), chatRoom);
        }

        return chatRoomMap;
    }
}
