/*
 * Carries the name of an address to create; equality, hash and text form all come from that one
 * field.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.dto;

import java.util.Objects;

/**
 * Request to create a chat address with the given name.
 */
public class CreateAddressDto {

    private String name;

    /**
     * The name stays null until it is set, so two instances built this way are equal.
     */
    public CreateAddressDto() {
    }

    public CreateAddressDto(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CreateAddressDto that = (CreateAddressDto) o;
        return Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }

    @Override
    public String toString() {
        // A null name prints as the text null rather than throwing.
        return "CreateAddressDto{" + "name=" + name + '}';
    }
}
