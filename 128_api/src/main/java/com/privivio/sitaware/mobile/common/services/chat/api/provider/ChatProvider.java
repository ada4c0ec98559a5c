/*
 * Declares a chat backend that reports through canHandleType whether it handles a type string,
 * sends a SendMessageDto and returns text messages, and starts or stops attachment downloads by
 * file name.
 */
package com.privivio.sitaware.mobile.common.services.chat.api.provider;

import com.privivio.sitaware.mobile.common.services.chat.client.model.TextMessage;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.SendMessageDto;

import java.util.List;

public interface ChatProvider {

    boolean canHandleType(String type);

    List<TextMessage> sendMessage(SendMessageDto sendMessageDto);

    void downloadAttachment(String fileName);

    void stopDownloadAttachment(String fileName);
}
