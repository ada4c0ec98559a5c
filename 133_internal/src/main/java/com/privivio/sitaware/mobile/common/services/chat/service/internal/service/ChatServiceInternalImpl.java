/*
 * Implements the internal chat contract as a thin facade over the injected address, message,
 * conversation, chat-room and attachment services and the STC object factory, all held as final
 * fields. Most methods delegate a single call. createMessages chains two calls, and getCallSigns
 * translates chat-room names.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.service;

import com.privivio.sitaware.mobile.common.services.chat.api.storage.ChatServiceInternal;
import com.privivio.sitaware.mobile.common.services.chat.client.model.TextMessage;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentStatus;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.factory.StcObjectFactory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageEntity;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class ChatServiceInternalImpl implements ChatServiceInternal {

	private final AddressService addressService;
	private final MessageService messageService;
	private final ConversationService conversationService;
	private final ChatRoomService chatRoomService;
	private final AttachmentService attachmentService;
	private final StcObjectFactory stcObjectFactory;

	@Inject
	public ChatServiceInternalImpl(final AddressService addressService,
								   final MessageService messageService,
								   final ConversationService conversationService,
								   final ChatRoomService chatRoomService,
								   final AttachmentService attachmentService,
								   final StcObjectFactory stcObjectFactory) {
		this.addressService = addressService;
		this.messageService = messageService;
		this.conversationService = conversationService;
		this.chatRoomService = chatRoomService;
		this.attachmentService = attachmentService;
		this.stcObjectFactory = stcObjectFactory;
	}

	/**
	 * Only the name, type and custom data are forwarded. The returned entity is discarded, so the
	 * call is used for its side effect of making sure the address exists.
	 */
	@Override
	public void createAddress(final Address callSign) {
		addressService.getOrCreateAddress(callSign.getName(), callSign.getType(), callSign.getCustomData());
	}

	/**
	 * Messages are stored first and the resulting entities are pushed afterwards, so what is
	 * pushed is what the store produced.
	 */
	@Override
	public void createMessages(final List<TextMessage> messages) {
		final Collection<MessageEntity> messageEntities = messageService.createMessages(messages);
		messageService.pushResult(messageEntities);
	}

	/**
	 * ConversationService creates the address if it is missing before looking up the conversation.
	 */
	@Override
	public long getConversationId(final Address address) {
		return conversationService.getConversationId(address);
	}
	
	/**
	 * The result of getWithId is dereferenced directly, so if it returns null for an unknown id
	 * this throws NullPointerException.
	 */
	@Override
	public String getMessageKey(final long messageId) {
		return messageService.getWithId(messageId).getKey();
	}

	/**
	 * Maps each address to the name used for sending. Plain addresses keep their name, while chat
	 * rooms are replaced by the STC name the chat-room service returns for the address name.
	 * Output order follows input order, and duplicates are kept.
	 */
	@Override
	public Collection<String> getCallSigns(final Collection<Address> addresses) {
		return addresses.stream().map(address -> {
			String name = address.getName();
			if(address.isChatRoom()) {
				name = chatRoomService.getChatRoomStcName(name);
			}
			return name;
		}).collect(Collectors.toList());
	}

	@Override
	public int getUnavailableAttachmentsCount(final Collection<String> messageKeys) {
		return attachmentService.getUnavailableAttachmentsCount(messageKeys);
	}

	/**
	 * Converts the SDK attachment model into the tactical-comms DOM Attachment. The parameter type
	 * is fully qualified because the simple name Attachment already refers to the DOM class.
	 */
	@Override
	public Attachment createStcAttachment(final com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment attachment) {
		return stcObjectFactory.createAttachment(attachment);
	}

	@Override
	public List<TextMessage> getMessagesFromMessageKeys(final Collection<String> messageKeys) {
		return messageService.getMessagesFromMessageKeys(messageKeys);
	}

	@Override
	public List<AttachmentStatus> getAttachmentStatuses(final Collection<String> attachmentKeys) {
		return attachmentService.getAttachmentStatuses(attachmentKeys);
	}

	@Override
	public void startAttachmentDownload(final String attachmentKey) {
		attachmentService.startAttachmentDownload(attachmentKey);
	}

	@Override
	public void stopAttachmentDownload(final String attachmentKey) {
		attachmentService.stopAttachmentDownload(attachmentKey);
	}
}
