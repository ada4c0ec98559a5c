package com.privivio.sitaware.mobile.common.services.hfscheduleserviceapi.dto;

import com.privivio.sitaware.mobile.common.services.hfscheduleserviceapi.util.ChatUtils;

import java.util.Collection;
import java.util.Objects;

/**
 * This class represents the data for an address.
 */
public class HfScheduleAddressDto {

    private long id;

    /**
     * The callsign of the addressee represented by this object.
     */
    private String name;

    /**
     * Represents custom data supported by Chat.
     */
    private String customData;


    /**
     * The names of the categories.
     */
    private Collection<String> categories;

    /**
     * The timestamp of when this address was last used.
     */
    private long lastUsed;

    /**
     * True if the object can be safely deleted.
     */
    private boolean deletable;

    /**
     * True if the addressee is deleted by its owner.
     */
    private boolean deleted;

    /**
     * Has no setter; only the two- and three-argument constructors assign it, so the default
     * constructor leaves it null.
     */
    private String type;

    /**
     * Leaves type null, so the is...Address and isChatRoom checks then throw NullPointerException.
     */
    public HfScheduleAddressDto() {
        // Default constructor
    }

    public HfScheduleAddressDto(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public HfScheduleAddressDto(String name, String type, String customData) {
        this.name = name;
        this.type = type;
        this.customData = customData;
    }

    /**
     * Get ID.
     *
     * @return address id
     */
    public long getId() {
        return id;
    }

    /**
     * Set id.
     *
     * @param id address id
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Get custom data for messages.
     *
     * @return address custom data
     */
    public String getCustomData() {
        return customData;
    }

    /**
     * Set custom data for messages.
     */
    public void setCustomData(String customData) {
        this.customData = customData;
    }

    /**
     * Get categories the address is a member of.
     *
     * @return address categories
     */
    public Collection<String> getCategories() {
        return categories;
    }

    /**
     * Stores the given collection itself without copying, so later changes by the caller show
     * through this object.
     */
    public void setCategories(Collection<String> categories) {
        this.categories = categories;
    }

    /**
     * Get last time this address was used.
     *
     * @return last used time
     */
    public long getLastUsed() {
        return lastUsed;
    }

    public void setLastUsed(long lastUsed) {
        this.lastUsed = lastUsed;
    }

    /**
     * @return True if this address represent an object that can be deleted.
     */
    public boolean getDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    /**
     * @return True if this address has been deleted by its owner.
     */
    public boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * @return type of address
     */
    public String getType() {
        return type;
    }

    /**
     * Requires a non-null type; the comparison is exact and case-sensitive against the ChatUtils
     * constants.
     */
    public boolean isOwnAddress() {
        return this.type.equals(ChatUtils.OWN);
    }

    public boolean isDefaultAddress() {
        return this.type.equals(ChatUtils.DEFAULT);
    }

    /**
     * Both the dynamic and static chat room kinds count as chat rooms.
     */
    public boolean isChatRoom() {
        return this.type.equals(ChatUtils.CHAT_ROOM) || this.type.equals(ChatUtils.STATIC_CHAT_ROOM);
    }

    /**
     * Covers every field, including the mutable ones; altering one while the object sits in a
     * hash-based collection makes it unreachable there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, name, categories, lastUsed, deletable, deleted, type, customData);
    }

    /**
     * Categories compare through the collection's own equals, so a List and a Set holding the same
     * names are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HfScheduleAddressDto address = (HfScheduleAddressDto) o;
        return id == address.id && lastUsed == address.lastUsed && deletable == address.deletable && deleted == address.deleted &&
                Objects.equals(type, address.type) && Objects.equals(name, address.name) && Objects.equals(categories, address.categories) &&
                Objects.equals(customData, address.customData);
    }

    /**
     * Labels differ from the field names ("Address", "categoryNames"), so log text will not match
     * the class or field names.
     */
    @Override
    public String toString() {
        return "Address{" + "id=" + id + ", name='" + name + '\'' + ", categoryNames=" + categories + ", lastUsed=" + lastUsed
                + ", deletable=" + deletable + ", deleted=" + deleted + ", type=" + type + ", customData=" + customData + '}';
    }
}
