package com.privivio.sitaware.bm.messaging;

/**
 * Exception which should be thrown from group operations,
 * if groups are not supported by the underlying backend connector.
 */
public class GroupsNotSupportedException extends UnsupportedOperationException {
    
    /**
     * Every instance carries this same text, since the only constructor passes it on.
     */
    private static String GROUPS_NOT_SUPPORTED_MESSAGE = "Groups are not supported";
    
    /**
     * Constructs the exception.
     */
    public GroupsNotSupportedException() {
        super(GROUPS_NOT_SUPPORTED_MESSAGE);
    }
    
}
