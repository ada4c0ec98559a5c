/*
 * Address of a node identified by an integer platform id; equality and hash code rest on that one
 * int, so two instances with the same id match as keys, and toString gives the id in decimal.
 */
package com.privivio.sitaware.service.integration.support.lib.address;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

/**
 * Address of a node given by its platform id.
 */
public class PlatformIdAddress implements Address {

    private final int address;

    public PlatformIdAddress(int address) {
        this.address = address;
    }

    public int getAddress() {
        return address;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test also makes any null argument unequal.
        return o instanceof PlatformIdAddress && ((PlatformIdAddress) o).address == address;
    }

    @Override
    public int hashCode() {
        return address;
    }

    @Override
    public String toString() {
        return String.valueOf(address);
    }
}
