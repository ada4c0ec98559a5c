package com.privivio.sitaware.tactical.comms.middleware.ccm;

/**
 * Abstration of the address of a registed CCM recipient.
 *
 */
public interface CcmAddress {

    /**
     * The name (as can be presented to end users) associated with this CcmAddress
     *
     * @return the address name.
     */
    String getAddressName();
}
