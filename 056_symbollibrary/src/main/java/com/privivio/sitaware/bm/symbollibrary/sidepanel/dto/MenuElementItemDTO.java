/*
 * Holds the four strings that describe one menu element item. They are set once through the
 * constructor and read back through the getters, and there are no setters.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.dto;

/**
 * DTO class. Data transfer object class
 */
public class MenuElementItemDTO {

    private String value;
    private String id;
    private String styleType;
    private String messageKey;

    /**
     * The parameter order starts with messageKey, unlike the field order, so callers pass the key
     * first and then value, id and style type.
     */
    public MenuElementItemDTO(final String messageKey,
                              final String value,
                              final String id,
                              final String styleType) {
        this.messageKey = messageKey;
        this.value = value;
        this.id = id;
        this.styleType = styleType;
    }

    public String getValue() {
        return value;
    }

    public String getId() {
        return id;
    }

    public String getStyleType() {
        return styleType;
    }

    public String getMessageKey() {
        return messageKey;
    }

}
