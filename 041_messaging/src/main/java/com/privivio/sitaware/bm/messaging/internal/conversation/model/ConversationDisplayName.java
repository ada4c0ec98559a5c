package com.privivio.sitaware.bm.messaging.internal.conversation.model;

/**
 * This class holds the name and the classification of a conversation.
 */
public class ConversationDisplayName {

    /** The name of the conversation. */
    private String name;

    /** The classification of the conversation.*/
    private String classification;

    /**
     * Constructor for ConversationDisplayName class.
     *
     * @param name the conversation name
     * @param classification the name of the zonal or global classification
     */
    public ConversationDisplayName(String name, String classification) {
        // Both values are stored as given, and neither constructor nor getters check for null, so
        // either getter returns null if the caller passed null.
        this.name = name;
        this.classification = classification;
    }

    /**
     * Gets the zonal or global classification name.
     *
     * @return the name of the zonal or global classification
     */
    public String getClassification() {
        return classification;
    }

    /**
     * Gets the chat name.
     *
     * @return the conversation name
     */
    public String getName() {
        return name;
    }

}
