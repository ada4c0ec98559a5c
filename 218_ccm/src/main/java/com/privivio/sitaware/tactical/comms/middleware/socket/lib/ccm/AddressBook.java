package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import com.privivio.sitaware.bm.admin.stc.ccm.settings.CcmAddressConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmAddress;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Address book maintaining mapping between addresses and named CcmIpAddresses.
 */
public class AddressBook {
    private static final Logger logger = LoggerFactory.getLogger(AddressBook.class);

    /**
     * Keyed by InetAddress, so adding an entry for an address already present replaces the old
     * entry. Names need not be unique.
     */
    private Map<InetAddress, CcmIpAddress> addressMap = new HashMap<>();
    private int port;

    /**
     * Constructs an address book.
     *
     * @param port the port number to use for sockets.
     */
    public AddressBook(int port) {
        this.port = port;
    }

    /**
     * Adds all the recipients in the array of addresses.
     *
     * @param addresses the recipients to be added to the address book
     */
    public synchronized void populateAddressBook(CcmAddressConfiguration[] addresses) {
        if (addresses == null) {
            throw new IllegalArgumentException("recipients may not be null.");
        }

        // A host that fails to resolve is logged and skipped, so the remaining entries are still
        // added.
        for (CcmAddressConfiguration addressConfig : addresses) {
            try {
                addAddress(addressConfig.getAddressAlias(), InetAddress.getByName(addressConfig.getIpAddress()));
            } catch (UnknownHostException e) {
                logger.error("Unknown host " + addressConfig.getIpAddress(), e);
            }
        }
    }

    /**
     * Adds a new address to the address book.
     *
     * @param addressName name of the address
     * @param inetAddress address to add
     *
     * @return the constructed CcmIpAddress
     */
    public synchronized CcmIpAddress addAddress(String addressName, InetAddress inetAddress) {
        // Every entry built here gets the port given to the constructor.
        CcmIpAddress address = new CcmIpAddress(addressName, inetAddress, port);
        addressMap.put(inetAddress, address);

        return address;
    }

    /**
     * Adds a new address to the address book.
     *
     * @param address address to add
     */
    public synchronized void addAddress(CcmIpAddress address) {
        addressMap.put(address.getAddress(), address);
    }

    /**
     * Gets the CcmIpAddress registered for the specified address.
     *
     * @param address address to get
     *
     * @return the CcmIpAddress from the address book, or null if no entry matches the specified address
     */
    public synchronized CcmIpAddress getAddress(InetAddress address) {
        return addressMap.get(address);
    }

    /**
     * Gets all the recipients in this address book.
     *
     * @return all recipients in this address book
     */
    public synchronized Collection<CcmIpAddress> getAllAddresses() {
        // Returns a copy taken under the lock, so callers can iterate it without holding the lock,
        // and later changes to the book don't show in it.
        return new ArrayList<>(addressMap.values());
    }


    /**
     * Only CcmIpAddress instances can be stored, so null or any other CcmAddress type gives false.
     */
    public synchronized boolean contains(CcmAddress address) {
        if (address == null || !(address instanceof CcmIpAddress)) {
            return false;
        }

        // A stored entry for the same InetAddress is not enough. That stored entry must also be
        // equal to the given one.
        if (!address.equals(addressMap.get(((CcmIpAddress) address).getAddress()))) {
            return false;
        }
        return true;
    }

    public synchronized boolean contains(InetAddress address) {
        return addressMap.containsKey(address);
    }

    /**
     * Clears all recipients from this address book.
     */
    public synchronized void clear() {
        addressMap.clear();
    }

    /**
     * Removes a recipient from this address book. Does nothing if the recipient is not in this address book.
     *
     * @param address recipient to remove
     */
    public synchronized void removeAddress(CcmIpAddress address) {
        // Removal goes by InetAddress only, so whatever entry is stored for that address is
        // removed, even if it differs from the given one.
        addressMap.remove(address.getAddress());
    }
}
