package com.privivio.sitaware.mobile.common.services.chathfservice.internal.service;

import com.privivio.sitaware.mobile.common.services.chat.api.model.HFAddress;
import com.privivio.sitaware.mobile.common.services.chat.api.storage.ChatServiceInternal;
import com.privivio.sitaware.mobile.common.services.chat.client.model.TextMessage;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.exception.HFReceiverNotFoundException;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;
import com.privivio.sitaware.tactical.comms.service.ccm.RecipientId;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps HF recipients in memory and forwards address, message and conversation calls to
 * ChatServiceInternal.
 */
@Singleton
public class HFService {
    private final ChatServiceInternal chatServiceInternal;
    /**
     * Keyed by HFAddress.toString(). Two addresses with the same string form share one entry.
     */
    private final HashMap<String, Recipient> hfRecipients = new HashMap<>();

    @Inject
    public HFService(ChatServiceInternal chatServiceInternal) {
        this.chatServiceInternal = chatServiceInternal;
    }

    /**
     * Use setRecipient to set a <code>HFAddress</code> with its Recipient.
     *
     * @param hfAddress HFAddress to use as key in recipient map.
     * @param recipient recipient to save.
     */
    public void setRecipient(HFAddress hfAddress, Recipient recipient) {
        // Replaces any recipient already stored under the same key.
        hfRecipients.put(getKey(hfAddress), recipient);
    }

    /**
     * Use getRecipient to get recipient associated with a {@code HFAddress}.
     *
     * @param hfAddress HFAddress used as key.
     * @return recipient associated with HFAddress.
     * @throws HFReceiverNotFoundException if no recipient is stored for the address.
     */
    public Recipient getRecipient(HFAddress hfAddress) throws HFReceiverNotFoundException {
        String key = getKey(hfAddress);
        if (hfRecipients.containsKey(key)) {
            return hfRecipients.get(key);
        }

        throw new HFReceiverNotFoundException();
    }

    /**
     * Gets the receiver of the recipient id. Will return null if no receiver is found.
     *
     * @param id recipient id
     * @return recipient
     */
    public Recipient getRecipient(RecipientId id) {
        // Linear scan over all recipients. The first one whose id is equal is returned, and null
        // is returned when none match.
        for (Recipient r : hfRecipients.values()) {
            if (r.getId().equals(id)) {
                return r;
            }
        }
        return null;
    }

    public void createAddress(HFAddress hfAddress) {
        chatServiceInternal.createAddress(hfAddress);
    }

    public void createMessages(List<TextMessage> messages) {
        chatServiceInternal.createMessages(messages);
    }

    private String getKey(HFAddress hfAddress) {
        // The string form is the whole identity of an address in this map.
        return hfAddress.toString();
    }

    public String getMessageKey(long messageId) {
        return chatServiceInternal.getMessageKey(messageId);
    }

    public long getConversationId(Address address) {
        return chatServiceInternal.getConversationId(address);
    }

}
