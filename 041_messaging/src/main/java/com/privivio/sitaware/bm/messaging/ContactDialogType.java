package com.privivio.sitaware.bm.messaging;

/**
 * Chooses which set of addresses a contact dialog lists.
 */
public enum ContactDialogType {
    /**
     * Contains address book including all addresses known to the BM for the local system.
     */
    ADDRESS_BOOK,
    /**
     * Contains only the known addresses for the selected message provider plugin.
     */
    MESSAGE_PROVIDER_ADDRESSES,
    
    FFT_INCLUDED,
    VEHICLE_INCLUDED,
}
