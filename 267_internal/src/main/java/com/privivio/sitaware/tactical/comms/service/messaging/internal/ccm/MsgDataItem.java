/*
 * Carries a message's key, sender, recipients and send time, and renders them as JSON with Gson in
 * toString.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.ccm;

import com.google.gson.Gson;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Message data serialized to JSON with Gson; the send time is kept in milliseconds.
 */
@DontObfuscateClass
class MsgDataItem {

    private final String messageKey;
    private final String sender;
    private final String[] recipients;
    private final Long sendTime;

    public MsgDataItem(String messageKey, String sender, String[] recipients, XMLGregorianCalendar sendTime) {
        this.messageKey = messageKey;
        this.sender = sender;
        this.recipients = recipients;
        // The calendar is turned into Unix milliseconds. A null calendar gives a null field, which
        // Gson leaves out of the JSON by default.
        this.sendTime = (sendTime != null) ? sendTime.toGregorianCalendar().getTime().getTime() : null;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public String getSender() {
        return sender;
    }

    public String[] getRecipients() {
        return recipients;
    }

    public Long getSendTime() {
        return sendTime;
    }

    /**
     * Convert to String.
     *
     * @return String
     */
    @Override
    public String toString() {
        // A new Gson is built on each call, so the output reflects the fields at call time.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
