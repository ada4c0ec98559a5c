package com.privivio.sitaware.bm.messaging.internal.conversation.application;

import com.privivio.sitaware.bm.messaging.util.headline.model.Headline;
import com.privivio.sitaware.bm.messaging.util.headline.model.HeadlineElement;

/**
 * The ConversationHeadlineProvider provides a headline (String) for a conversation.
 *
 * A headline contains the conversation type followed by the display name of a conversation.
 */
public class ConversationHeadlineProvider {

    public static final String CONVERSATION_TYPE_TO_DISPLAY_NAME_SEPARATOR = " ";
    public static final String DISPLAY_NAME_TO_CLASSIFICATION_SEPARATOR = " - ";

    /**
     * Gets the headline for a conversation.
     *
     * @param conversation the conversation for which a headline is requested
     * @return
     *      the headline for a conversation, or an empty string if the conversation is null
     */
    public static String getHeadline(ClassifiedConversation conversation) {
        // A null conversation gives an empty string rather than an exception.
        if (conversation == null) {
            return "";
        }

        return createHeadline(conversation).encode();
    }

    private static Headline createHeadline(ClassifiedConversation conversation) {
        Headline headline = new Headline();

        // The headline is the conversation type, then a single space, then the display name.
        headline.appendElement(HeadlineElement.fromConversationType(conversation.getConversationType()));

        headline.appendSeparator(CONVERSATION_TYPE_TO_DISPLAY_NAME_SEPARATOR);
        headline.appendElement(HeadlineElement.fromString(conversation.getDisplayName()));

        return headline;
    }

}
