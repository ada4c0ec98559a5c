/*
 * Mutable serializable chat address whose kind is given by its type string. The three predicates
 * compare that string with constants in ChatUtils, and the chat room check accepts both the plain
 * and the static room type. Equality, hash and text use only the name, the type and the custom
 * data. So the id, the categories, the last use and the two deletion flags may differ between
 * addresses that are equal, and an address can be equal to another before it is given an id.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.sdk;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.util.ChatUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Objects;

/**
 * A chat address: a user, a chat room or the own address, told apart by its type.
 */
public class Address implements Serializable {

    private String name;
    private String type;
    private String customData;
    /**
     * The id is a primitive long, so an address never given one reads as 0.
     */
    private long id;
    private Collection<String> categories;
    /**
     * Unlike the id, this value is boxed and may be null, so a caller that unboxes it must check
     * for null first.
     */
    private Long lastUsed;
    private boolean deletable;
    private boolean deleted;

    public Address() {
    }

    /**
     * Passes null custom data, so the result equals a three-argument address only when that
     * address's custom data is also null.
     */
    public Address(String name, String type) {
        this(name, type, null);
    }

    public Address(String name, String type, String customData) {
        this.name = name;
        this.type = type;
        this.customData = customData;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Collection<String> getCategories() {
        return categories;
    }

    public void setCategories(Collection<String> categories) {
        this.categories = categories;
    }

    public Long getLastUsed() {
        return lastUsed;
    }

    public void setLastUsed(Long lastUsed) {
        this.lastUsed = lastUsed;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * @return true for a chat room address, static or not
     */
    public boolean isChatRoom() {
        // Calling equals on the constant first makes a null type give false instead of throwing;
        // the same holds for the two predicates below.
        return ChatUtils.CHAT_ROOM.equals(type) || ChatUtils.STATIC_CHAT_ROOM.equals(type);
    }

    /**
     * @return true for a plain user address
     */
    public boolean isDefaultAddress() {
        return ChatUtils.DEFAULT.equals(type);
    }

    /**
     * @return true for the address of this client's own user
     */
    public boolean isOwnAddress() {
        return ChatUtils.OWN.equals(type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Address address = (Address) o;
        // For example, two addresses with the same name and type, one with id 7 and the other with
        // id 0, are equal.
        return Objects.equals(name, address.name) && Objects.equals(type, address.type)
               && Objects.equals(customData, address.customData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, type, customData);
    }

    @Override
    public String toString() {
        return "Address{name='" + name + "', type='" + type + "', customData='" + customData + "'}";
    }
}
