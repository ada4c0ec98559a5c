/*
 * Turns the provider addresses chosen for a new chat into the ChatParticipants of a conversation.
 * Each address becomes a ChatParticipant keyed by its name; chat room addresses also carry their
 * classification id.
 */
package com.privivio.sitaware.bm.messaging.providerplugin;

import com.privivio.sitaware.bm.messaging.internal.model.ChatParticipant;
import com.privivio.sitaware.bm.messaging.internal.model.ChatParticipants;
import com.privivio.sitaware.framework.classification.model.ClassificationHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Util class for converting a list of provider addresses to
 * the participants of a conversation
 */
public class ChatProviderAddressUtil {
    static ChatParticipants getParticipantsFromAddressList(List<ChatProviderAddress> addresses) {
        // A HashSet, so participants that are equal under ChatParticipant's equals are kept only
        // once.
        Set<ChatParticipant> participants = new HashSet<>();
        for (ChatProviderAddress address : addresses) {
            Integer classificationId = null;

            if (address instanceof ChatRoomProviderAddress) {
                ClassificationHolder classificationHolder = ((ChatRoomProviderAddress) address).getClassification();
                // A chat room without a classification holder gets a null id, the same as a call
                // sign address.
                classificationId = classificationHolder == null ? null : classificationHolder.getClassificationId();
            }

            // For a ChatRoomProviderAddress, getName returns the full prefixed name. For the base
            // class, the prefix is stripped.
            participants.add(new ChatParticipant(address.getName(), classificationId));
        }
        return new ChatParticipants(participants);
    }
}
