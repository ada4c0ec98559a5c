/*
 * Holds a collection of recipient addresses and compares by that collection. Both the constructor
 * and the setter store the reference as given, with no copy, so later changes to the caller's
 * collection show through this object.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.dto;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;

import java.util.Collection;
import java.util.Objects;

/**
 * Request to create private conversations with the given recipients.
 */
public class CreatePrivateConversationDto {

    private Collection<Address> recipients;

    public CreatePrivateConversationDto() {
    }

    public CreatePrivateConversationDto(Collection<Address> recipients) {
        this.recipients = recipients;
    }

    public Collection<Address> getRecipients() {
        return recipients;
    }

    public void setRecipients(Collection<Address> recipients) {
        this.recipients = recipients;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CreatePrivateConversationDto that = (CreatePrivateConversationDto) o;
        // Equality defers to the collection's own equals. Two lists must hold the same addresses
        // in the same order, while a list and a set are normally unequal even with the same
        // elements. Each Address compares by name, type and custom data.
        return Objects.equals(recipients, that.recipients);
    }

    @Override
    public int hashCode() {
        return Objects.hash(recipients);
    }

    @Override
    public String toString() {
        return "CreatePrivateConversationDto{" + "recipients=" + recipients + '}';
    }
}
