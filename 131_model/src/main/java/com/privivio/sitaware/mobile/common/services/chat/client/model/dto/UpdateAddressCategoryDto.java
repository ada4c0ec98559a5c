/*
 * Names one address by numeric id, together with a category name and a flag that picks between
 * adding the address to the category and removing it. All three fields take part in equality, hash
 * and text.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.dto;

import java.util.Objects;

/**
 * Request to add an address to a category or remove it from it.
 */
public class UpdateAddressCategoryDto {

    private long addressId;
    private String categoryName;
    private boolean add;

    /**
     * This is the only constructor, so every field is set through its setter; until then the id is
     * 0, the name is null and add is false.
     */
    public UpdateAddressCategoryDto() {
    }

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UpdateAddressCategoryDto that = (UpdateAddressCategoryDto) o;
        // Two requests that differ only in the flag are unequal, so adding and removing the same
        // address are never merged as duplicates.
        return addressId == that.addressId && Objects.equals(categoryName, that.categoryName) && add == that.add;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the long and the boolean, so the hash follows Long.hashCode and
        // Boolean.hashCode.
        return Objects.hash(addressId, categoryName, add);
    }

    @Override
    public String toString() {
        return "UpdateAddressCategoryDto{" + "addressId=" + addressId + ", " + "categoryName=" + categoryName + ", " + "add=" + add + '}';
    }
}
