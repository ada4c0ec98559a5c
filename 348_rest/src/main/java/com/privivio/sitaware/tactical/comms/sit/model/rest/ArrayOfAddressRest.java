/*
 * Wraps a list of AddressRest under the JSON property address, and creates an empty list on first
 * read if none was set.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArrayOfAddressRest {

    public List<AddressRest> address;

    public ArrayOfAddressRest() {
        super();
    }

    public ArrayOfAddressRest(final List<AddressRest> address) {
        // The list is kept by reference, so later changes the caller makes to it show here.
        this.address = address;
    }

    /**
     * When the field is null, this stores a new ArrayList and returns it, so callers always get a
     * list they can add to and every later read returns that same list.
     */
    public List<AddressRest> getAddress() {
        if (address == null) {
            address = new ArrayList<>();
        }

        return this.address;
    }

}
