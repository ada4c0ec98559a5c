package com.privivio.sitaware.bm.messaging.internal;

import com.privivio.sitaware.bm.messaging.internal.model.ChatParticipant;
import com.privivio.sitaware.bm.messaging.internal.model.ChatParticipants;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.HashMap;
import java.util.Map;

/**
 * A class for holding all call signs which the application should express interest in receiving messages for.
 */
public class ReceivingCallSigns {
    private final ChatParticipant ownCallSign;
    private final ChatParticipants additionalCallSigns;
    private ChatParticipants chatRooms;
    private ChatParticipants classifiedChatParticipants;

    /**
     * Own and additional call signs must be non-null; chatRooms may be null and is then skipped
     * when building the password map.
     */
    public ReceivingCallSigns(ChatParticipant ownCallSign, ChatParticipants additionalCallSigns, ChatParticipants chatRooms) {
        ArgumentValidation.assertNotNull("ownCallSign", ownCallSign);
        ArgumentValidation.assertNotNull("additionalCallSigns", additionalCallSigns);

        this.ownCallSign = ownCallSign;
        this.additionalCallSigns = additionalCallSigns;
        this.chatRooms = chatRooms;
    }

    /**
     * Returns the call signs and passwords as a hash map
     * @return Hash map with the call signs as keys and passwords as values
     */
    public Map<String, byte[]> getCallSignStringWithPasswords() {
        // Names are the keys, so a later put replaces an earlier one with the same name: chat room
        // passwords win over additional call signs, which win over the own call sign. A new map is
        // built on every call.
        Map<String, byte[]> map = new HashMap<String, byte[]>();

        // Add the user's own call sign
        map.put(ownCallSign.getName(), ownCallSign.getPassword());

        // Add other call signs
        additionalCallSigns.getEntries().stream()
                .forEach(part -> map.put(part.getName(), part.getPassword()));

        // Add chat room recipients
        if(chatRooms != null) {
            chatRooms.getEntries().stream()
                    .forEach(part -> map.put(part.getName(), part.getPassword()));
        }

        return map;
    }

    /**
     * Returns the call signs and classifications as a hash map
     * @return Hash map with the call signs as keys and classification as values
     */
    public Map<String, String> getCallSignStringWithClassification() {
        Map<String, String> map = new HashMap<>();
        // The map stays empty until setClassifiedChatParticipants has supplied participants; on
        // duplicate names the last entry's classification is kept.
        if (classifiedChatParticipants != null) {
            classifiedChatParticipants.getEntries()
                    .stream()
                    .forEach(part -> map.put(part.getName(), part.getClassification()));
        }

        return map;
    }

    public ChatParticipant getOwnCallSign() {
        return ownCallSign;
    }

    public synchronized void setChatRooms(ChatParticipants chatRooms) {
        this.chatRooms = chatRooms;
    }

    public void setClassifiedChatParticipants(ChatParticipants classifiedChatParticipants) {
        this.classifiedChatParticipants = classifiedChatParticipants;
    }
}
