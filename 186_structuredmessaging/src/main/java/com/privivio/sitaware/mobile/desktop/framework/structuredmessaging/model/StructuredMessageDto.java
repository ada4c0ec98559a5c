/*
 * Plain carrier of a structured message's id, template name, text and last-modified value. The
 * values can only be set through the four-argument constructor, because the class has no setters,
 * and the no-argument constructor leaves the strings null and lastModified 0.
 */
package com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.model;

/**
 * A structured (form) message: its id, the form template it was made from and its content.
 */
public class StructuredMessageDto {

    private String messageId;
    private String template;
    private String message;
    private long lastModified;

    public StructuredMessageDto() {
    }

    public StructuredMessageDto(String messageId, String template, String message, long lastModified) {
        this.messageId = messageId;
        this.template = template;
        this.message = message;
        this.lastModified = lastModified;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTemplate() {
        return template;
    }

    public String getMessage() {
        return message;
    }

    public long getLastModified() {
        return lastModified;
    }
}
