/*
 * Sends chat messages over two paths. One sends an STC Message straight through MessagingService.
 * The other, the ChatService entry, splits recipients into chat rooms and private addresses by a
 * name prefix. Chat room names are matched against the joined rooms, and only when every one
 * matches are messages sent. Sends go first to private conversations, then to each room's
 * conversation. Every send builds its own CreateMessageDto that carries a single conversation id
 * and the fields copied from the incoming MessageDto.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller;

import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionException;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.ChatSDKException;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.service.ChatService;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreateMessageDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreatePrivateConversationDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.dto.MessageDto;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ChatRoomService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ConversationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.MessageService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ChatRoomEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ConversationEntity;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StcMessagingPushController implements ChatService {

    private static final Logger LOGGER =  LoggerFactory.getLogger(StcMessagingPushController.class);
    /**
     * Prefix checked case-sensitively with startsWith to mark a recipient name as a chat room.
     */
    private final static String CHAT_ROOM_PREFIX = "#CR";

    private final MessagingService messagingService;
    private final ChatRoomService chatRoomService;
    private final ConversationService conversationService;
    private final MessageService messageService;

    @Inject
    public StcMessagingPushController(MessagingService messagingService,
                                      ChatRoomService chatRoomService,
                                      ConversationService conversationService,
                                      MessageService messageService) {
        this.messagingService = messagingService;
        this.chatRoomService = chatRoomService;
        this.conversationService = conversationService;
        this.messageService = messageService;
    }

    /**
     * Wraps the checked MessagingServiceException in StcConnectionException, so callers of this
     * overload see an unchecked failure.
     */
    public Message sendMessage(Message stcMessage) {
        try {
            return messagingService.sendMessage(stcMessage);
        } catch (MessagingServiceException e) {
            throw new StcConnectionException("Send message to STC failed", e);
        }
    }

    /**
     * If any chat room recipient is not joined, nothing is sent to anyone, and the exception names
     * the unmatched rooms.
     */
    @Override
    public void sendMessage(Collection<Address> recipients, MessageDto messageDto) throws ChatSDKException  {
        LOGGER.info("sendMessage invoked with MessageDto: {} /n  and recipients {}",messageDto, recipients);
        // Null values mark chat rooms not yet matched. Keys rely on Address's equals and hashCode,
        // while the private list keeps duplicates as given.
        HashMap<Address,ChatRoomEntity> chatAddresses = new HashMap<>();
        Collection<Address> privateAddresses = new ArrayList<>();

        for (Address recipient : recipients) {
            if(recipient.getName().startsWith(CHAT_ROOM_PREFIX)){
                chatAddresses.put(recipient,null);
            }else{
                privateAddresses.add(recipient);
            }
        }

        Collection<ChatRoomEntity> joinedChatRooms =chatRoomService.getJoinedChatRooms();
        resolveChatRoomEntities(chatAddresses,joinedChatRooms);

        if(isAllChatRoomsResolved(chatAddresses)){
            sendToPrivateAddresses(messageDto, privateAddresses);
            sendToChatRooms(messageDto, chatAddresses);
        }else{
            String errorString = getChatAddressesErrorString(chatAddresses);
            LOGGER.warn(errorString);
            throw new ChatSDKException(errorString);
        }
    }

    /**
     * Returns true for an empty map, so a recipient list with no chat rooms always passes.
     */
    private boolean isAllChatRoomsResolved(HashMap<Address, ChatRoomEntity> chatAddresses) {
        for (ChatRoomEntity chatRoomEntity : chatAddresses.values()) {
            if(chatRoomEntity==null){
                return false;
            }
        }
        return true;
    }

    /**
     * Passes all private recipients to createPrivateConversation at once and sends one message per
     * returned conversation. An empty list sends nothing.
     */
    private void sendToPrivateAddresses(MessageDto messageDto, Collection<Address> privateAddresses)  {
        if(!privateAddresses.isEmpty()){
            CreatePrivateConversationDto createPrivateConversationDto = new CreatePrivateConversationDto();
            createPrivateConversationDto.setRecipients(privateAddresses);
            Collection<ConversationEntity> conversationEntities = conversationService.createPrivateConversation(createPrivateConversationDto.getRecipients());
            for (ConversationEntity conversationEntity : conversationEntities) {
                String conversationIdString = resolveConversationId(conversationEntity);
                sendMessage(conversationIdString, messageDto);
            }
        }
    }

    /**
     * Relies on isAllChatRoomsResolved having passed, since a null entity here would throw.
     */
    private void sendToChatRooms(MessageDto messageDto, HashMap<Address, ChatRoomEntity> chatAddresses)  {
        for (Map.Entry<Address, ChatRoomEntity> addressChatRoomEntityEntry : chatAddresses.entrySet()) {
            ChatRoomEntity chatRoomEntity = addressChatRoomEntityEntry.getValue();
            String conversationIdString = resolveConversationId(chatRoomEntity.getConversation());
            sendMessage(conversationIdString, messageDto);
        }
    }

     /**
      * The numeric id is sent as its decimal string, for example 42 becomes "42".
      */
     private String resolveConversationId(ConversationEntity conversationEntity){
         long conversationEntityId = conversationEntity.getId();
         return String.valueOf(conversationEntityId);
     }

    /**
     * Copies every field except the conversation ids from the incoming DTO, with exactly one
     * target conversation per created message.
     */
    private void sendMessage(String conversationIdString, MessageDto messageDto)  {
        CreateMessageDto createMessageDto = new CreateMessageDto();
        createMessageDto.setConversationIds(Collections.singletonList(conversationIdString));
        createMessageDto.setText(messageDto.getText());
        createMessageDto.setType(messageDto.getType());
        createMessageDto.setPriority(messageDto.getPriority());
        createMessageDto.setNeedsAck(messageDto.getNeedsAck());
        createMessageDto.setAttachments(messageDto.getAttachments());
        createMessageDto.setCustomAttributeEntries(messageDto.getCustomAttributeEntries());
        createMessageDto.setMessageExtensionPoint(messageDto.getMessageExtensionPoint());
        messageService.sendMessage(createMessageDto);
    }

    /**
     * Compares each chat address with every joined room by exact STC name. If two joined rooms
     * share a name, the later one in the collection wins. Replacing values for existing keys does
     * not change the map's structure, so iterating keySet here is allowed.
     */
    private void resolveChatRoomEntities(HashMap<Address, ChatRoomEntity> chatAddresses, Collection<ChatRoomEntity> joinedChatRooms) {
        for (Address chatAddress : chatAddresses.keySet()) {
            for (ChatRoomEntity chatRoomEntity : joinedChatRooms) {
                if(chatRoomEntity.getStcName().equals(chatAddress.getName())){
                    chatAddresses.put(chatAddress,chatRoomEntity);
                }
            }

        }
    }

    /**
     * Lists only unmatched rooms, one name per line, in HashMap order. Example: with "#CR1"
     * matched and "#CR2" not, the text ends with "#CR2" and a newline.
     */
    private String getChatAddressesErrorString(HashMap<Address, ChatRoomEntity> chatAddresses) {
        StringBuilder stringBuilder = new StringBuilder("The following Chat Rooms does not exist or is not joined: \n");
        for (Map.Entry<Address, ChatRoomEntity> addressChatRoomEntityEntry : chatAddresses.entrySet()) {
            if (addressChatRoomEntityEntry.getValue() == null) {
                stringBuilder.append(addressChatRoomEntityEntry.getKey().getName()).append("\n");
            }
        }
        return stringBuilder.toString();
    }

}
