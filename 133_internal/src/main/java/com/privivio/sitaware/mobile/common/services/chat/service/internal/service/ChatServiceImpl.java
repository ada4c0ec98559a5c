/*
 * Exposes the chat send operation through the ChatService interface by handing each call to the
 * StcMessagingPushController supplied at construction. No other state is kept, so any
 * ChatSDKException the controller throws reaches the caller unchanged.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.service;

import com.privivio.sitaware.mobile.common.services.chat.api.sdk.ChatSDKException;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.service.ChatService;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.dto.MessageDto;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.StcMessagingPushController;

import java.util.Collection;

import javax.inject.Inject;

public class ChatServiceImpl implements ChatService {

	private final StcMessagingPushController stcMessagingPushController;

	@Inject
	public ChatServiceImpl(final StcMessagingPushController stcMessagingPushController) {
		this.stcMessagingPushController = stcMessagingPushController;
	}

	/**
	 * Recipients and message are passed through as given, with no filtering or validation at this
	 * level.
	 */
	@Override
	public void sendMessage(final Collection<Address> recipients,
			final MessageDto clientMessage) throws ChatSDKException {
		stcMessagingPushController.sendMessage(recipients, clientMessage);
	}
}
