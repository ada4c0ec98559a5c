package com.privivio.sitaware.bm.messaging.internal.message;

/**
 * This enum represents the message states.
 */
public enum MessageState {

    /** The message has been read.*/
    READ("READ"),
    
    /** The message has not been read.*/
    UNREAD("UNREAD");
    
    /** The enum value.*/
    private final String val;
    
    /**
     * Creates a message state.
     *
     * @param val the message state
     */
    MessageState(String val) { this.val = val; }
    
    /**
     * Gets the value of the message state.
     *
     * @return the message state
     */
    public String getValue() { return val; }
}
