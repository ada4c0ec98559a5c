/*
 * Gives a conversation type a localized headline label. The labels are looked up once, when the
 * class loads, and kept in a static map shared by every instance. Each constructor reads its label
 * from that map, and encode returns it. The five chat-room kinds share one resource key, so they
 * render the same text.
 */
package com.privivio.sitaware.bm.messaging.util.headline.model;

import static com.privivio.sitaware.bm.messaging.internal.conversation.application.ClassifiedConversation.ConversationType.CHAT_ROOM;
import static com.privivio.sitaware.bm.messaging.internal.conversation.application.ClassifiedConversation.ConversationType.CLASSIFIED_CHAT;
import static com.privivio.sitaware.bm.messaging.internal.conversation.application.ClassifiedConversation.ConversationType.CLASSIFIED_PROTECTED_CHAT;
import static com.privivio.sitaware.bm.messaging.internal.conversation.application.ClassifiedConversation.ConversationType.MULTI_RECEIVERS;
import static com.privivio.sitaware.bm.messaging.internal.conversation.application.ClassifiedConversation.ConversationType.PRIVATE_CHAT;
import static com.privivio.sitaware.bm.messaging.internal.conversation.application.ClassifiedConversation.ConversationType.PROTECTED_CHAT_ROOM;
import static com.privivio.sitaware.bm.messaging.internal.conversation.application.ClassifiedConversation.ConversationType.STATIC_CHAT_ROOM;

import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.internal.conversation.application.ClassifiedConversation.ConversationType;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.HashMap;
import java.util.Map;

/**
 * A headline element that can handle a conversation type.
 */
public class ConversationTypeHeadlineElement extends HeadlineElement<ConversationType> {

    private static Map<ConversationType, String> localizedConversationTypes = new HashMap<>();

    static {
        // Strings are resolved here only once, so a later change of locale does not change labels
        // already in the map.
        localizedConversationTypes.put(CHAT_ROOM, R.R.getString("chatRoomConversation"));
        localizedConversationTypes.put(STATIC_CHAT_ROOM, R.R.getString("chatRoomConversation"));
        localizedConversationTypes.put(PROTECTED_CHAT_ROOM, R.R.getString("chatRoomConversation"));
        localizedConversationTypes.put(CLASSIFIED_CHAT, R.R.getString("chatRoomConversation"));
        localizedConversationTypes.put(CLASSIFIED_PROTECTED_CHAT, R.R.getString("chatRoomConversation"));
        localizedConversationTypes.put(PRIVATE_CHAT, R.R.getString("privateMessageConversation"));
        localizedConversationTypes.put(MULTI_RECEIVERS, R.R.getString("multipleReceiversConversation"));
    }

    private String conversationString;

    public ConversationTypeHeadlineElement(ConversationType element) {
        super(element);
        ArgumentValidation.assertNotNull("Conversation Type", element);
        // A type missing from the map leaves the label null, and isNotEmpty treats null as empty,
        // so Headline then leaves this element and its separator out.
        conversationString = localizedConversationTypes.get(element);
    }

    @Override
    public String encode() {
        // May be null, as described at the constructor.
        return this.conversationString;
    }

    /**
     * Returns the same map the constructors read, not a copy, so any change to it affects every
     * instance created afterwards.
     */
    public static Map<ConversationType, String> getLocalizedConversationTypes() {
        return localizedConversationTypes;
    }
}
