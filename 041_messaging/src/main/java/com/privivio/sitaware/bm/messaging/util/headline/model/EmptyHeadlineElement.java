package com.privivio.sitaware.bm.messaging.util.headline.model;

/**
 * Represents a headline element which can be used when for example an {@see ConversationType} is not present.
 */
public class EmptyHeadlineElement extends StringHeadlineElement {
    public EmptyHeadlineElement() {
        // Encodes to "", so isNotEmpty() is false and Headline omits it along with its separator.
        super("");
    }
}
