package com.privivio.sitaware.bm.messaging.util.headline.model;

/**
 * Represents a headline element that has a string representation.
 */
public class StringHeadlineElement extends HeadlineElement<String> {

    public StringHeadlineElement(String element) {
        // Null becomes "", so encode() never returns null for this type.
        super(element != null? element : "");
    }

    @Override
    public String encode() {
        return super.getElement();
    }
}
