/*
 * Mutable bean for the addressing header of a discovery envelope. It has a no-argument constructor
 * and a getter and setter for each of its four fields, and each field stays null until its setter
 * is called.
 */
package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.probe;

/**
 * The WS-Addressing header of a WS-Discovery envelope.
 */
public class Header {

    private String to;
    private String action;
    /**
     * Nested object rather than a string, so the reply address travels as its own element.
     */
    private ReplyTo replyTo;
    private String messageId;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public ReplyTo getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(ReplyTo replyTo) {
        this.replyTo = replyTo;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
