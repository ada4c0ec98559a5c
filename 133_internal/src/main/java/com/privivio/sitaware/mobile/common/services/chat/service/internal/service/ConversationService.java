/*
 * Manages chat conversations on top of the message, chat-room, attachment and conversation stores.
 * It finds, creates, restores, clears and marks conversations read, and converts entities into
 * client Conversation objects. Private conversations are keyed by their participant addresses,
 * which always include the own address, together with a type. Chat-room conversations are taken
 * from joined rooms rather than created. Creating from a recipient list, clearing and marking read
 * push the affected entities through the MessagingDispatcher. A cleared private conversation is
 * only flagged deleted and is restored when the same key is used again.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.service;

import com.google.common.collect.Sets;
import com.privivio.sitaware.mobile.common.framework.classification.ClassificationService;
import com.privivio.sitaware.mobile.common.services.chat.client.model.Conversation;
import com.privivio.sitaware.mobile.common.services.chat.client.model.Message;
import com.privivio.sitaware.mobile.common.services.chat.client.model.OwnAddress;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreatePrivateConversationDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.DeleteConversationMessagesDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcher;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingResult;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ChatRoomStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ConversationStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.MessageStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressConversationEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AttachmentEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ChatRoomEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ConversationEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.CustomAttributeEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageFlag;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConversationUtil;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConversationService {
	private static final Logger LOGGER = LoggerFactory.getLogger(ConversationService.class);

	private final ConversationUtil conversationUtil;
	private final ConverterUtil converterUtil;

	private final MessageStore messageStore;
	private final ChatRoomStore chatRoomStore;
	private final AttachmentStore attachmentStore;
	private final ConversationStore conversationStore;
	private final AddressService addressService;
	private final MessagingDispatcher messagingDispatcher;
    private final ClassificationService classificationService;

	@Inject
    public ConversationService(final ConversationUtil conversationUtil,
                               final ConverterUtil converterUtil,
                               final MessageStore messageStore,
                               final ChatRoomStore chatRoomStore,
                               final AttachmentStore attachmentStore,
                               final ConversationStore conversationStore,
                               final AddressService addressService,
                               final MessagingDispatcher messagingDispatcher,
                               final ClassificationService classificationService) {
		this.conversationUtil = conversationUtil;
		this.converterUtil = converterUtil;
		this.messageStore = messageStore;
		this.chatRoomStore = chatRoomStore;
		this.attachmentStore = attachmentStore;
		this.conversationStore = conversationStore;
		this.addressService = addressService;
		this.messagingDispatcher = messagingDispatcher;
        this.classificationService = classificationService;
    }

	/**
	 * Builds a DTO for each active conversation. Each DTO costs several store queries, so the work
	 * grows linearly with the number of active conversations.
	 */
	public Collection<Conversation> getConversations() {
		final Collection<ConversationEntity> conversations = conversationStore.findActive();
		final Collection<Conversation> conversationDTOs = new ArrayList<>(conversations.size());
		for (ConversationEntity conversation : conversations) {
			final Conversation conversationDTO = createConversationDTO(conversation);
			conversationDTOs.add(conversationDTO);
		}
		return conversationDTOs;
	}

	/**
	 * A lookup for an unknown address persists that address as a side effect.
	 */
	public long getConversationId(Address address) {
		long addressId = addressService.getOrCreateAddress(address.getName(), address.getType(), address.getCustomData()).getId();
		return conversationStore.getConversationId(addressId);
	}

	public Collection<Conversation> createPrivateConversation(final CreatePrivateConversationDto dto) {
		final Collection<Conversation> conversations = new ArrayList<>();
		Collection<ConversationEntity> conversationEntities = createPrivateConversation(dto.getRecipients());
		for(ConversationEntity conversationEntity: conversationEntities) {
			conversations.add(createConversationDTO(conversationEntity));
		}
		return conversations;
	}
	
	/**
	 * Splits recipients into three groups. Joined chat rooms reuse their existing conversation.
	 * All default addresses share one DEFAULT conversation. Each HF or HF_CONNECTION_ORIENTED
	 * address gets its own conversation typed by its own type. An address matching none of these
	 * filters contributes nothing. Example: default A and B plus HF address H yield one DEFAULT
	 * conversation for {A, B, own} and one HF conversation for {H, own}.
	 */
	public Collection<ConversationEntity> createPrivateConversation(Collection<Address> recipientDTOs) {
		Set<Address> chatRoomAddresses = recipientDTOs.stream().filter(Address::isChatRoom).collect(Collectors.toSet());
		Collection<ConversationEntity> conversations = new ArrayList<>(getJoinedChatRoomsConversations(chatRoomAddresses));

		Set<Address> defaultAddresses = recipientDTOs.stream().filter(Address::isDefaultAddress).collect(Collectors.toSet());
		if(!defaultAddresses.isEmpty()) {
			conversations.add(createPrivateConversation(defaultAddresses, "DEFAULT", true));
		}

		Set<Address> hfAddresses = recipientDTOs.stream()
				.filter(address -> address.getType().equals("HF") || address.getType().equals("HF_CONNECTION_ORIENTED"))
				.collect(Collectors.toSet());
		if(!hfAddresses.isEmpty()) {
			// A fresh single-element set is built for each address because
			// createPrivateConversation adds the own address into the set it receives.
			hfAddresses.forEach(hfAddress ->
					conversations.add(createPrivateConversation(Sets.newHashSet(hfAddress), hfAddress.getType(), true)));
		}

		// All resulting conversations, including reused chat-room ones, go out in a single pushed
		// result.
		messagingDispatcher.pushResult(MessagingResult.withConversations(conversations));
		return conversations;
	}

	/**
	 * Rooms are looked up by simple name. Unknown or unjoined rooms are dropped, so they produce
	 * no conversation.
	 */
	private Collection<? extends ConversationEntity> getJoinedChatRoomsConversations(Set<Address> chatRoomAddresses) {
		return chatRoomAddresses.stream().map(address -> {
			ChatRoomEntity chatRoom = chatRoomStore.getWithSimpleName(address.getName());
			if (chatRoom != null && chatRoom.isJoined()) {
				return chatRoom.getConversation();
			}
			return null;
		}).filter(Objects::nonNull).collect(Collectors.toList());
	}

	/**
	 * Maps a message's receivers to conversation ids. Chat-room receivers are resolved by STC
	 * name, unlike the simple-name lookup used for recipient lists. All other receivers, plus the
	 * sender and the own address, form one private conversation of the given type. Because restore
	 * is false, a matching soft-deleted conversation is returned still flagged deleted. Nothing is
	 * pushed from here.
	 */
	public Collection<String> createConversations(final Message message, String type) {
		final Collection<ConversationEntity> conversations = new ArrayList<>();
		final Set<Address> privateParticipants = new HashSet<>();
		for (final Address receiver : message.getReceivers()) {
			if (receiver.isChatRoom()) {
				final ChatRoomEntity chatRoom = chatRoomStore.getWithStcName(receiver.getName());
				if(chatRoom != null && chatRoom.isJoined()) {
					conversations.add(chatRoom.getConversation());
				}
			} else {
				privateParticipants.add(receiver);
			}
		}
		// The sender and own address are added only when at least one receiver is not a room, so a
		// message sent only to rooms creates no private conversation.
		if (!privateParticipants.isEmpty()) {
			privateParticipants.add(message.getSender());
			privateParticipants.add(new OwnAddress(addressService.getOwnAddressName()));

			conversations.add(createPrivateConversation(privateParticipants, type, false));
		}

		return conversations.stream().map(conversationEntity -> String.valueOf(conversationEntity.getId())).collect(Collectors.toList());
	}

	/**
	 * Each id is parsed with Long.parseLong, so a non-numeric id throws NumberFormatException and
	 * the remaining ids are left unprocessed.
	 */
	public void deleteConversationMessages(final DeleteConversationMessagesDto dto) {
		for(final String conversationId : dto.getConversationIds()) {
			deleteConversationMessages(Long.parseLong(conversationId));
		}
	}

	/**
	 * The latest message's send time is read before deletion and stored as the clear time. If the
	 * conversation has no messages, the clear time becomes null.
	 */
	public void deleteConversationMessages(long conversationId) {
		final ConversationEntity conversation = conversationStore.getWithId(conversationId);
		final MessageEntity latestMessage = messageStore.getLatest(conversation.getId());
		final Long clearTime = latestMessage != null ? latestMessage.getSendTime() : null;

		messageStore.deleteForConversation(conversation.getId());
		// Only conversations without a linked chat room are flagged deleted. A chat-room
		// conversation is just emptied of its messages.
		if(chatRoomStore.getWithConversationId(conversationId) == null) {
			conversation.setDeleted(true);
		}
		conversation.setClearTime(clearTime);
		conversationStore.update(conversation);

		messagingDispatcher.pushResult(MessagingResult.withConversations(Collections.singletonList(conversation)));
	}

	public void markConversationAsRead(final String conversationId) {
		markConversationAsRead(Long.parseLong(conversationId));
	}
	
	/**
	 * Writes each unread message separately, one store update per message. The conversation entity
	 * itself is pushed unchanged.
	 */
	public void markConversationAsRead(Long conversationId) {
		final ConversationEntity conversation = conversationStore.getWithId(conversationId);
		Collection<MessageEntity> messages = messageStore.findUnread(conversationId);
		for (final MessageEntity message : messages) {
			message.setFlag(MessageFlag.READ);
			messageStore.update(message);
		}
		messagingDispatcher.pushResult(MessagingResult.withConversations(Collections.singletonList(conversation)));
	}

	/**
	 * Participants, the latest message's custom attributes and attachments (empty when there is no
	 * message), and the unread count feed the converter. A linked chat room selects the chat-room
	 * DTO, which carries the room's security classification. Otherwise a private-conversation DTO
	 * is built.
	 */
	public Conversation createConversationDTO(final ConversationEntity conversation) {
		final Long conversationId = conversation.getId();
		final Collection<AddressEntity> participants = getParticipants(conversationId);
		final MessageEntity latestMessage = messageStore.getLatest(conversationId);
		final Collection<CustomAttributeEntity> customAttributeEntities = latestMessage != null?
				messageStore.getCustomAttributes(latestMessage.getId()): Collections.emptyList();
		final Collection<AttachmentEntity> latestAttachments = latestMessage != null ? attachmentStore.getAttachments(latestMessage.getId()) :
				Collections.emptyList();
		final long unreadMessageCount = messageStore.getUnreadCount(conversationId);
		final ChatRoomEntity chatRoom = chatRoomStore.getWithConversationId(conversationId);

		if (chatRoom != null) {
			return converterUtil.toChatRoomDTO(chatRoom, participants, latestMessage, latestAttachments, customAttributeEntities, unreadMessageCount,
                    classificationService.getSecurityClassification(chatRoom.getClassificationValue(), chatRoom.getClassificationPrefix(),
                            chatRoom.getClassificationPostfix()));
		} else {
			return converterUtil.toPrivateConversationDTO(conversation, participants, latestMessage, latestAttachments, customAttributeEntities, unreadMessageCount);
		}
	}

	public ConversationEntity getWithId(final Long conversationId) {
		return conversationStore.getWithId(conversationId);
	}
	
	public Conversation getWithId(final String conversationId) {
		final ConversationEntity conversationEntity = conversationStore.getWithId(Long.parseLong(conversationId));
		return createConversationDTO(conversationEntity);
	}

	Collection<AddressConversationEntity> findAddressConversations(final long id) {
		return conversationStore.findAddressConversations(id);
	}

	/**
	 * Looks up with null custom data. A missing conversation is created, and an existing one is
	 * undeleted before it is returned.
	 */
	ConversationEntity getOrCreateWithKey(final String key, final String type) {
		final ConversationEntity conversation = conversationStore.getWithKey(key, type, null);
		if (conversation == null) {
			return conversationStore.create(key, type, null);
		}
		restoreConversation(conversation);
		return conversation;
	}

	/**
	 * Returns early for conversations not flagged deleted, so the store is written only when the
	 * flag actually changes.
	 */
	void restoreConversation(final ConversationEntity conversation) {
		if (!conversation.isDeleted()) {
			return;
		}
		conversation.setDeleted(false);
		conversationStore.update(conversation);
		LOGGER.debug("Restored deleted conversation: {}", conversation);
	}

	/**
	 * A chat-room conversation reports the room's own address as its single participant.
	 */
	Collection<AddressEntity> getParticipants(final Long conversationId) {
		final ChatRoomEntity chatRoomEntity = chatRoomStore.getWithConversationId(conversationId);
		return chatRoomEntity == null ? conversationStore.getPrivateParticipants(conversationId) : Collections.singletonList(chatRoomEntity.getAddress());
	}

	/**
	 * Adds the own address to the caller's set, which mutates that set. It then resolves or
	 * creates the address entities and derives the key and custom data from them. The key, type
	 * and custom data together decide whether an existing conversation is found.
	 */
	private ConversationEntity createPrivateConversation(final Set<Address> addresses, final String type, final boolean restore) {
		addresses.add(new OwnAddress(addressService.getOwnAddressName()));
		final Collection<AddressEntity> addressEntities = addressService.getOrCreateMany(addresses);
		final String key = conversationUtil.createKeyFromAddresses(addressEntities);
		final String customData = conversationUtil.createCustomData(addressEntities);

		ConversationEntity existingConversation = conversationStore.getWithKey(key, type, customData);

		if (existingConversation == null) {
			final ConversationEntity newConversation = conversationStore.create(key, type, customData);
			createAddressConversations(addressEntities, newConversation);
			return newConversation;
		}

		// A new conversation gets its address links created above. An existing one is undeleted
		// only when restore is true.
		if (restore) {
			restoreConversation(existingConversation);
		}
		return existingConversation;
	}

	/**
	 * Addresses already linked are skipped, so repeated calls create no duplicate links.
	 */
	private void createAddressConversations(final Collection<AddressEntity> addresses, final ConversationEntity conversation) {
		final long conversationId = conversation.getId();
		for (final AddressEntity address : addresses) {
			final long addressId = address.getId();
			final AddressConversationEntity existingAddressConversation = conversationStore.getAddressConversation(addressId, conversationId);
			if (existingAddressConversation == null) {
				conversationStore.createAddressConversation(address, conversation);
			}
		}
	}
}
