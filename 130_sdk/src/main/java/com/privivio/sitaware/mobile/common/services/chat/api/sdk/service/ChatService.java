package com.privivio.sitaware.mobile.common.services.chat.api.sdk.service;

import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.ChatSDKException;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.dto.MessageDto;

import java.util.Collection;

/**
 * Service for sending chat messages using Chat service API
 */
@SDKProvidedService
public interface ChatService {

    /**
     * Send message using Chat service
     *
     * @param addresses message addresses
     * @param message   message dto
     * @throws ChatSDKException exception thrown when send message fails
     */
    void sendMessage(Collection<Address> addresses, MessageDto message) throws ChatSDKException;
}
