package com.privivio.sitaware.bm.messaging.internal.conversation.application;

import com.privivio.sitaware.bm.messaging.internal.conversation.model.ConversationDisplayName;
import com.privivio.sitaware.bm.messaging.util.headline.model.Headline;
import com.privivio.sitaware.bm.messaging.util.headline.model.HeadlineElement;
import com.privivio.sitaware.framework.utility.types.TypeMapper;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

/**
 * <p>The ConversationDisplayNameMapper creates a type mapping for conversation display names.</p>
 * <p>
 * A Conversation Display Name is a string value containing the name of the conversation and the
 * classification of that conversation, where the classification is optional.</p>
 */
public class ConversationDisplayNameMapper {

    public static final String DISPLAY_NAME_TO_CLASSIFICATION_SEPARATOR = " - ";

    /**
     * Returns an encoder which encodes ConversationDisplayName to String (Conversation display name).
     * <p>
     * The result contains the name followed by {@link #DISPLAY_NAME_TO_CLASSIFICATION_SEPARATOR}
     * and the classification.
     * </p>
     */
    public static TypeMapper.Encoder<ConversationDisplayName, String> toStringEncoder() {
        return input -> {
            // Only the name is required to be non-empty. The classification is not validated here.
            ArgumentValidation.assertNotNull( "Display Name Wrapper", input);
            ArgumentValidation.assertNotNullOrEmpty( "Display Name Wrapper name", input.getName());

            Headline headline = new Headline();
            headline.appendElement(HeadlineElement.fromString(input.getName()));

            // The separator is always appended, so the result can be split by fromStringDecoder.
            headline.appendSeparator(DISPLAY_NAME_TO_CLASSIFICATION_SEPARATOR);
            headline.appendElement(HeadlineElement.fromString(input.getClassification()));
            return headline.encode();
        };
    }


    /**
     * Returns a decoder which decodes String to ConversationDisplayName.
     */
    public static TypeMapper.Decoder<String, ConversationDisplayName> fromStringDecoder() {
        return input -> {
            ArgumentValidation.assertNotNullOrEmpty( "Display Name", input);

            // split takes a regular expression, and " - " contains no special characters, so it
            // matches literally. "Alpha - X" gives name "Alpha" and classification "X". "A - B -
            // C" keeps only "A" and "B". Trailing empty parts are dropped, so "Alpha - " gives a
            // null classification.
            String[] displayNameParts = input.split(DISPLAY_NAME_TO_CLASSIFICATION_SEPARATOR);

            ConversationDisplayName conversationDisplayName = new ConversationDisplayName(displayNameParts[0],
                    displayNameParts.length > 1 ? displayNameParts[1] : null);
            return conversationDisplayName;
        };
    }
}
