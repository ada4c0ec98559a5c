package com.privivio.sitaware.mobile.common.services.chat.api.sdk;

import com.privivio.sitaware.framework.service.utility.sdk.SDKDeprecated;
import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;
import com.privivio.sitaware.mobile.common.services.chat.client.model.Address;

import java.util.Collection;

/**
 * Deprecated and to be removed in a future version!
 * SDK Service for chat
 */
@SDKProvidedService
@Deprecated
@SDKDeprecated(since = "3.3")
public interface ChatService {

    /**
     * Sends an instant message to the specified addresses
     * @param addresses Addresses to send the instant message to
     * @param messageToSend Message to send
     * @throws ChatSDKException Upon addresses not meeting requirements of SDK
     */
    @Deprecated
    void sendMessage(Collection<Address> addresses, MessageDto messageToSend) throws ChatSDKException;
}
