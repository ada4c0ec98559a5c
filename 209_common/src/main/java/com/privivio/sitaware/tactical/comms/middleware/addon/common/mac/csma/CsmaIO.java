package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.csma;

/**
 * Interface for a CSMA MAC.
 */
public interface CsmaIO {

    /**
     * Gets the current value for carrier detection.
     * @return the carrier detection value. 0 is for no carrier and greater than 0 means a carrier has been detected.
     */
    int getCarrierDetection() ;

    /**
     * Gets the size of the radio transmission buffer.
     * @return the size of the radio transmission buffer measured in number of bytes.
     */
    int getTransmissionBufferSize();

    /**
     * Gets the number of nodes.
     * @return The number of nodes in the network.
     */
    int getNumberOfNodes();
}
