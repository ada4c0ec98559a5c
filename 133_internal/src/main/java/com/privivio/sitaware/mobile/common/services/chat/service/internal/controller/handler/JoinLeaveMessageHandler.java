package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.admin.core.settings.messaging.MessagingSettings;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.AddressService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ConversationStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.MessageStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressConversationEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ChatRoomEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ConversationEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageFlag;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Participant;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Handles the handling of join and leave messages.
 */
public class JoinLeaveMessageHandler {

    private final AddressService addressService;

    private final MessageStore messageStore;

    private final ConversationStore conversationStore;

    private final TimeProvider timeProvider;

    private final ConfigurationService configurationService;

    @Inject
    public JoinLeaveMessageHandler(AddressService addressService, MessageStore messageStore,
                                   ConversationStore conversationStore, TimeProvider timeProvider,
                                   ConfigurationService configurationService) {
        this.addressService = addressService;
        this.messageStore = messageStore;
        this.conversationStore = conversationStore;
        this.timeProvider = timeProvider;
        this.configurationService = configurationService;
    }

    /**
     * Creates a collection of join/leave messages based on the given collection of
     * ChatRoomTuples.
     *
     * @param chatRoomTuples
     *            The STC chatroom and the corresponding local chatroom entity to compare.
     * @return The collection of created join/leave messages.
     */
    public Collection<MessageEntity> createJoinLeaveMessages(Collection<ChatRoomTuple> chatRoomTuples) {
        Collection<MessageEntity> allMessages = new ArrayList<>();
        // When the setting is on, this returns an empty list and neither the stores nor any
        // participant lists are touched.
        if(joinLeaveMessagesDisabled()) {
            return allMessages;
        }

        // Messages are appended room by room in the order the tuples are iterated.
        for(ChatRoomTuple chatRoomTuple : chatRoomTuples) {
            Collection<MessageEntity> messages = createJoinLeaveMessages(chatRoomTuple);
            allMessages.addAll(messages);
        }

        return allMessages;
    }

    private boolean joinLeaveMessagesDisabled() {
        return configurationService.readSetting(MessagingSettings.CHATROOMS_DISABLE_JOIN_LEAVE_MESSAGES);
    }


    private Collection<MessageEntity> createJoinLeaveMessages(ChatRoomTuple chatRoomTuple) {
        final ChatRoom stcChatRoom = chatRoomTuple.getStcChatRoom();
        final ChatRoomEntity localChatRoom = chatRoomTuple.getLocalChatRoom();
        final ConversationEntity chatRoomConversation = localChatRoom.getConversation();
        // With no participants, the room is skipped entirely: no addresses are read, no
        // memberships are created or deleted and no leave messages are made.
        final Collection<AddressEntity> addresses = stcChatRoom.getParticipants().isEmpty() ? null : readAddresses(stcChatRoom);

        return addresses == null ? Collections.emptyList() : createJoinLeaveMessages(chatRoomConversation, addresses);
    }

    private Collection<MessageEntity> createJoinLeaveMessages(ConversationEntity conversation,
                                                              Collection<AddressEntity> addresses) {
        long conversationId = conversation.getId();
        // Keys are upper-cased names, so the lookup below must upper-case too or every participant
        // would look new.
        final Map<String, AddressConversationEntity> addressConversationMap = getAddressConversationMap(conversationId);

        Collection<MessageEntity> joinLeaveMessages = new ArrayList<>();
        // Find the new addresses and create them if needed.
        for (AddressEntity address : addresses) {
            // A name differing from a stored one only in letter case counts as the same
            // participant.
            final String addressName = address.getName().toUpperCase();
            // Removing a matched entry leaves only departed participants in the map once this loop
            // ends.
            if (addressConversationMap.containsKey(addressName)) {
                // Existing address, remove from list.
                addressConversationMap.remove(addressName);
            } else {
                // New address. Create addressConversation and message for this illustrating the new
                // address joined the conversation.
                AddressConversationEntity addressConversation = new AddressConversationEntity();
                addressConversation.setConversation(conversation);
                addressConversation.setAddress(address);
                // The membership is stored before its join message, so a new participant produces
                // exactly one stored join message here.
                conversationStore.createAddressConversation(addressConversation);
                final MessageEntity message = createJoinLeaveMessage(conversation, address, "Joined ChatRoom - message");
                joinLeaveMessages.add(message);
            }
        }

        // Find participants to be removed and delete them.
        for (AddressConversationEntity addressConversation : addressConversationMap.values()) {
            conversationStore.deleteAddressConversation(addressConversation.getId());
            final AddressEntity address = addressConversation.getAddress();
            final MessageEntity message = createJoinLeaveMessage(conversation, address, "Leave ChatRoom - message");
            joinLeaveMessages.add(message);
        }

        return joinLeaveMessages;
    }

    private Collection<AddressEntity> readAddresses(ChatRoom stcChatRoom) {
        final String ownAddressName = addressService.getOwnAddressName();
        final Collection<Participant> stcParticipants = stcChatRoom.getParticipants();
        final Collection<Address> addresses = new ArrayList<>(stcParticipants.size());
        for (Participant stcParticipant : stcParticipants) {
            final String addressName = stcParticipant.getName();
            // Case-insensitive to match the upper-cased keys, so the own address never joins in
            // its own rooms.
            if (!ownAddressName.equalsIgnoreCase(addressName)) {
                // Don't create my own address.
                // System is always default.
                addresses.add(new Address(addressName, "DEFAULT"));
            }
        }
        // Returns stored entities, which are what the membership rows and messages refer to.
        return addressService.getOrCreateMany(addresses);
    }

    /**
     * Gets an ordered map of which {@link Address}es
     * that are already in the conversation.
     *
     * @param conversationId The {@code id} of the {@link ConversationEntity} whose participants are requested.
     * @return Returns an ordered map of which addresses that are already a part of the conversation. <br>
     *          The map's {@code keys} are the upper-cased address names <br>
     *          and the map's {@code values} are the corresponding {@link AddressConversationEntity}s.
     */
    private Map<String, AddressConversationEntity> getAddressConversationMap(long conversationId) {
        // The own address is created if missing so its id can be passed to the store, matching the
        // filter in readAddresses.
        final long ownAddressId = addressService.getOrCreateOwnAddress().getId();
        final Collection<AddressConversationEntity> items = conversationStore.findAddressConversations(conversationId, ownAddressId);

        // Create the result, a map of all addresses in the conversation, except own address.
        final Map<String, AddressConversationEntity> map = new LinkedHashMap<>(items.size());
        for (AddressConversationEntity item : items) {
            // Two memberships whose names differ only in case share a key; the later one replaces
            // the earlier, which then gets no leave message and is not deleted.
            final String addressName = item.getAddress().getName().toUpperCase();
            map.put(addressName, item);
        }

        return map;
    }

    /**
     * Creates a message regarding the joining or leaving of a new participant.
     *
     * @param conversation
     *            The conversation to which this participant has joined.
     * @param sender
     *            The address which joined or left the conversation.
     * @param type
     *            The string description of the message type.
     * @return The created join/leave message.
     */
    private MessageEntity createJoinLeaveMessage(ConversationEntity conversation, AddressEntity sender, String type) {
        final MessageEntity joinLeaveMessage = new MessageEntity();
        joinLeaveMessage.setConversation(conversation);
        joinLeaveMessage.setSender(sender);
        joinLeaveMessage.setType(type);
        // Marked as unread.
        joinLeaveMessage.setFlag(MessageFlag.UNREAD);
        // Join and leave messages created in one pass may each read the time separately.
        joinLeaveMessage.setSendTime(timeProvider.getTime());
        // The priority is stored as an enum ordinal, so reordering PriorityType changes what
        // stored values mean.
        joinLeaveMessage.setPriority(PriorityType.ROUTINE.ordinal());

        // Each message is persisted here, so the caller receives entities that are already stored.
        messageStore.create(joinLeaveMessage);
        return joinLeaveMessage;
    }
}
