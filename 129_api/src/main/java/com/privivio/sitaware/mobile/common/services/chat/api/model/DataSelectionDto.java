/*
 * Mutable filter sent inside HFAddressDataSelectionDto to choose which HF data to select. It sets
 * whether to take all history, which categories to include, whether to keep only own position, and
 * which chat addresses to use, plus an optional time window and optional message ids. It is a
 * plain bean with a no-argument constructor and setters, and equals and hashCode compare every
 * field.
 */
package com.privivio.sitaware.mobile.common.services.chat.api.model;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

/**
 * Object holding various information about the HF data to filter and select.
 */
public class DataSelectionDto {
    /**
     * The boolean flags default to false, so a freshly built selection has every include flag off.
     */
    private boolean allHistory;
    private boolean includeSit;
    private boolean includeFft;
    private boolean includeChat;
    private boolean onlyOwnPosition;

    private Collection<com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address> chatAddresses;
    private boolean filterMessages;

    /**
     * Time bounds are stored as Long and may be null. The setters take Long, while the getters
     * return text.
     */
    private Long timeFrom;
    private Long timeTo;
    private Collection<String> messagesIds;

    public DataSelectionDto() {
    }

    public boolean getAllHistory() {
        return allHistory;
    }

    public void setAllHistory(boolean allHistory) {
        this.allHistory = allHistory;
    }

    public boolean getIncludeSit() {
        return includeSit;
    }

    public void setIncludeSit(boolean includeSit) {
        this.includeSit = includeSit;
    }

    public boolean getIncludeFft() {
        return includeFft;
    }

    public void setIncludeFft(boolean includeFft) {
        this.includeFft = includeFft;
    }

    public boolean getIncludeChat() {
        return includeChat;
    }

    public void setIncludeChat(boolean includeChat) {
        this.includeChat = includeChat;
    }

    public boolean getOnlyOwnPosition() {
        return onlyOwnPosition;
    }

    public void setOnlyOwnPosition(boolean onlyOwnPosition) {
        this.onlyOwnPosition = onlyOwnPosition;
    }

    public String getTimeFrom() {
        // Returns the decimal text of the bound, so a value of 1500 comes back as "1500". A null
        // bound stays null rather than becoming "null".
        return timeFrom == null ? null : timeFrom.toString();
    }

    public void setTimeFrom(Long timeFrom) {
        this.timeFrom = timeFrom;
    }

    public String getTimeTo() {
        return timeTo == null ? null : timeTo.toString();
    }

    public void setTimeTo(Long timeTo) {
        this.timeTo = timeTo;
    }

    public Collection<com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address> getChatAddresses() {
        // Replaces a null field with an immutable empty list on first read, so callers never get
        // null. From then on equals, hashCode and toString see that empty list instead of null, so
        // an instance whose getter was called no longer equals one that still holds null.
        if (chatAddresses == null)
            chatAddresses = Collections.emptyList();

        return chatAddresses;
    }

    public void setChatAddresses(Collection<com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address> chatAddresses) {
        this.chatAddresses = chatAddresses;
    }

    public boolean getFilterMessages() {
        return filterMessages;
    }

    public void setFilterMessages(boolean filterMessages) {
        this.filterMessages = filterMessages;
    }

    /**
     * Collection of unique identifiers of messages.
     */
    public Collection<String> getMessagesIds() {
        // Returned as stored, so this may be null when no ids were set, unlike getChatAddresses.
        return messagesIds;
    }

    /**
     * Sets collection of unique identifiers of messages.
     */
    public void setMessagesIds(Collection<String> messagesIds) {
        this.messagesIds = messagesIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        DataSelectionDto that = (DataSelectionDto) o;
        return allHistory == that.allHistory && includeSit == that.includeSit && includeFft == that.includeFft
                && includeChat == that.includeChat && onlyOwnPosition == that.onlyOwnPosition && filterMessages == that.filterMessages && Objects.equals(chatAddresses,
                that.chatAddresses) && Objects.equals(timeFrom, that.timeFrom) && Objects.equals(timeTo, that.timeTo) && Objects.equals(messagesIds, that.messagesIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(allHistory, includeSit, includeFft, includeChat, onlyOwnPosition, chatAddresses, filterMessages, timeFrom, timeTo, messagesIds);
    }

    @Override
    public String toString() {
        return "DataSelectionDto{" + "allHistory=" + allHistory + ", includeSit=" + includeSit + ", includeFft=" + includeFft + ", includeChat=" + includeChat
                + ", onlyOwnPosition=" + onlyOwnPosition + ", chatAddresses=" + chatAddresses + ", filterMessages=" + filterMessages + ", timeFrom=" + timeFrom
                + ", timeTo=" + timeTo + ", messagesIds=" + messagesIds + '}';
    }
}
