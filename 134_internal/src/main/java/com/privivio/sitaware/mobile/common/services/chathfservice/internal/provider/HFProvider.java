/*
 * Acts as a chat provider for the message types "HF" and "HF_CONNECTION_ORIENTED". It reports
 * which types it accepts and hands each outgoing message to HFMultiTransferService to start its
 * transfers.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.provider;

import com.privivio.sitaware.mobile.common.services.chat.api.provider.ChatProvider;
import com.privivio.sitaware.mobile.common.services.chat.client.model.TextMessage;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.SendMessageDto;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFMultiTransferService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class HFProvider implements ChatProvider {

	/**
	 * Arrays.asList gives a fixed-size list backed by the array; contains tolerates null and
	 * returns false for it.
	 */
	private static final List<String> SUPPORTED_TYPES = Arrays.asList("HF", "HF_CONNECTION_ORIENTED");
	private final HFMultiTransferService hfMultiTransferService;

	@Inject
	public HFProvider(HFMultiTransferService hfMultiTransferService) {
		this.hfMultiTransferService = hfMultiTransferService;
	}

	@Override
	public boolean canHandleType(String type) {
		// The match is exact and case-sensitive, so "hf" or "HF " are not handled.
		return SUPPORTED_TYPES.contains(type);
	}

	@Override
	public void downloadAttachment(String attachmentId) {
		throw new UnsupportedOperationException("Not implemented");

	}

	@Override
	public void stopDownloadAttachment(String attachmentId) {
		throw new UnsupportedOperationException("Not Implemented");
	}

	public List<TextMessage> sendMessage(SendMessageDto messageDto) {
		// Transfers are only started here and no messages are built synchronously, so callers
		// always get an empty list back.
		hfMultiTransferService.startTransfers(messageDto);
		return Collections.emptyList();
	}
}
