/*
 * Pairs a collection of addresses with a category name and compares on both. The collection is
 * kept by reference as given, so the caller's later changes show through the object.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.dto;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;

import java.util.Collection;
import java.util.Objects;

/**
 * Request to make the given addresses the only members of a category.
 */
public class ResetAddressCategoryDto {

    private Collection<Address> addresses;
    private String categoryName;

    public ResetAddressCategoryDto() {
    }

    /**
     * The arguments are stored unchecked, so either may be null.
     */
    public ResetAddressCategoryDto(Collection<Address> addresses, String categoryName) {
        this.addresses = addresses;
        this.categoryName = categoryName;
    }

    public Collection<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(Collection<Address> addresses) {
        this.addresses = addresses;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ResetAddressCategoryDto that = (ResetAddressCategoryDto) o;
        // Both fields must match: the same addresses in the same order for two lists, and a null
        // name equals only another null name.
        return Objects.equals(addresses, that.addresses) && Objects.equals(categoryName, that.categoryName);
    }

    @Override
    public int hashCode() {
        // Objects.hash combines the collection's element-based hash with the name's hash, so
        // changing the collection changes the hash.
        return Objects.hash(addresses, categoryName);
    }

    @Override
    public String toString() {
        // Each address is printed through its own toString, as name, type and custom data.
        return "ResetAddressCategoryDto{" + "addresses=" + addresses + ", " + "categoryName=" + categoryName + '}';
    }
}
