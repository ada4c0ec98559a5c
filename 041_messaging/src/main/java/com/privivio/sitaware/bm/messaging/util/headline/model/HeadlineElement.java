package com.privivio.sitaware.bm.messaging.util.headline.model;

import com.privivio.sitaware.bm.messaging.internal.conversation.application.ClassifiedConversation.ConversationType;

import org.apache.commons.lang3.StringUtils;

/**
 * Represents an element that participate in creation of a headline.
 * The concept of an element is to abstract any operations as a collection of data that participate
 * in representing a headline.
 *
 */
public abstract class HeadlineElement<T> {

    private T element;

    /**
     * Encodes the headline element as a String.
     *
     * @return An appropriate string representation for the element.
     */
    public abstract String encode();

    /**
     * HeadlineElement contructor
     * @param element the actual element to encode
     */
    public HeadlineElement(T element) {
        // May be null; StringHeadlineElement replaces null with "" before it gets here.
        this.element = element;
    }

    /**
     * Checks if there is anything on this element.
     *
     * @return true if the encoded element is not empty.
     */
    public boolean isNotEmpty() {
        // Calls encode() on every check. StringUtils.isEmpty treats a null result as empty.
        return !StringUtils.isEmpty(this.encode());
    }

    /**
     * Returns this element truncated at the given length.
     * If truncateAt is not positive or not less than the length of this element, then the current element is returned.
     * Otherwise, a new {@link StringHeadlineElement} is created with the text cut at truncateAt and "..." appended,
     * if the text is longer than truncateAt + 1.
     *
     * @param truncateAt The desired length of the new headline element.
     *
     * @return Sub class of {@link HeadlineElement} with appropriate length and suffix (if text is truncated).
     */
    public HeadlineElement truncatedAt(int truncateAt) {
        String encodedHeadline = encode();

        // Example: "Classified" (10 chars) at 5 gives "Class...", which is 8 chars, so the result
        // can be longer than truncateAt. At 9 the text is kept whole, because it is only one
        // character longer. It is still wrapped in a new StringHeadlineElement.
        return truncateAt <= 0 || truncateAt >= encodedHeadline.length() ?
                this :
                new StringHeadlineElement(truncateText(encodedHeadline, truncateAt));
    }

    public T getElement() {
        return this.element;
    }

    private static String truncateText(String text, int truncateAt) {
        if (text.length() > truncateAt + 1) {
            text = text.substring(0, truncateAt) + "...";
        }

        return text;
    }

    /**
     * Creates an appropriate representation based on the conversation type.
     * If conversation type is null, then {@see EmptyHeadlineElement} is created.
     *
     * @param type Conversation type for which we want a headline element
     *
     * @return An appropriate representation of {@link ConversationType}
     */
    public static HeadlineElement fromConversationType(ConversationType type) {
        // A null type gives an empty element, so the null check in ConversationTypeHeadlineElement
        // is never reached from here.
        return type != null ?
                new ConversationTypeHeadlineElement(type) :
                new EmptyHeadlineElement();
    }

    /**
     * Creates an appropriate representation based on the received text.
     * If the provided text is blank, then {@see EmptyHeadlineElement} is created.
     *
     * @param text Text from which to create headline element
     *
     * @return An appropriate representation for the provided text
     */
    public static HeadlineElement fromString(String text) {
        // null, "" and whitespace-only text all become empty elements. Other text is kept as-is,
        // including whitespace at its edges.
        return StringUtils.isNotBlank(text) ?
                new StringHeadlineElement(text) :
                new EmptyHeadlineElement();
    }

}
