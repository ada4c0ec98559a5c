/*
 * Mutable description of one message in the HF data set: its key, sender, conversation type,
 * recipients, send time and byte size. It offers a no-argument constructor with setters as well as
 * a full constructor. DataInformationDto groups instances into available and unavailable
 * collections.
 */
package com.privivio.sitaware.mobile.common.services.chat.api.model;

import java.util.Arrays;
import java.util.Objects;

/**
 * Class representing single data item - message.
 */
public class DataItem {
    private String messageKey;
    private String sender;
    private String conversationType;
    /**
     * Held as an array, so equals and hashCode treat it apart from the other fields. The array is
     * stored and returned by reference, so changes made through getRecipients show up in this
     * object.
     */
    private String [] recipients;
    private Long sendTime;
    private int byteSize;

    public DataItem() {
    }

    public DataItem(String messageKey, String sender, String conversationType, String [] recipients, Long sendTime, int byteSize) {
        this.messageKey = messageKey;
        this.sender = sender;
        this.conversationType = conversationType;
        this.recipients = recipients;
        this.sendTime = sendTime;
        this.byteSize = byteSize;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getConversationType() {
        return conversationType;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public String[] getRecipients() {
        return recipients;
    }

    public void setRecipients(String[] recipients) {
        this.recipients = recipients;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public int getByteSize() {
        return byteSize;
    }

    public void setByteSize(int byteSize) {
        this.byteSize = byteSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        DataItem dataItem = (DataItem) o;
        // Arrays.equals compares recipients element by element: {"a","b"} and a separate array
        // {"a","b"} are equal, while {"b","a"} is not. Objects.equals would compare the arrays by
        // identity instead.
        return byteSize == dataItem.byteSize && Objects.equals(messageKey, dataItem.messageKey) && Objects.equals(sender, dataItem.sender)
                && Objects.equals(conversationType, dataItem.conversationType) && Arrays.equals(recipients, dataItem.recipients)
                && Objects.equals(sendTime, dataItem.sendTime);
    }

    @Override
    public int hashCode() {
        // The recipients array is left out of Objects.hash, which would hash it by identity. It is
        // mixed in afterwards with the usual 31 multiplier and Arrays.hashCode, so equal items get
        // equal hashes.
        int result = Objects.hash(messageKey, sender, conversationType, sendTime, byteSize);
        result = 31 * result + Arrays.hashCode(recipients);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataItem{");
        sb.append("messageKey='").append(messageKey).append('\'');
        sb.append(", sender='").append(sender).append('\'');
        sb.append(", recipentsType='").append(conversationType).append('\'');
        sb.append(", recipients=").append(Arrays.toString(recipients));
        sb.append(", sendTime=").append(sendTime);
        sb.append(", byteSize=").append(byteSize);
        sb.append('}');
        return sb.toString();
    }
}
