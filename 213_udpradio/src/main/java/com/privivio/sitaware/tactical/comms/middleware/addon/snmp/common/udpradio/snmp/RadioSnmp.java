package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.snmp;

import com.privivio.sitaware.tactical.comms.drivers.snmp.Trap;

import java.io.IOException;
import java.util.List;

/**
 * Interface for SnmpDrivers. These manage the SNMP communication with a radio.
 */
public interface RadioSnmp {

    /**
     * Get the number of messages in the bytepayloadsInbufferSize from the radio
     * @return number of messages in the bytepayloadsInbufferSize from the radio
     * @throws IOException if the get request times out
     */
    Integer getBufferContentSize() throws IOException;

    /**
     * Get the transmit sequence number from the radio
     * @return the number provided by the radio.
     * @throws IOException if the get request time outs.
     */
    Integer getTransmitSeqNumber() throws IOException;

    /**
     * Implementations decide this per radio, and AbstractRadioSnmp leaves it to subclasses. Its
     * getTransmitSeqNumber sends the GET whatever this returns, so callers should check it first.
     */
    boolean isTransmitSeqNumberSupported();

    /**
     * Register traps on the radio
     * @param traps the trap list
     * @throws IOException if the trap cannot be registered
     */
    void registerTraps(List<Trap> traps) throws IOException;

    /**
     * Register a trap on the radio
     * @param trap the trap
     * @throws IOException if the trap cannot be registered
     */
    void registerTrap(Trap trap) throws IOException;

    /**
     * Used for indicating if communication errors with the radio occurred.
     * @return if communication with the radio worked or not.
     */
    boolean hasError();

    /**
     * Method to close the snmp communication
     */
    void dispose();

    /**
     * Will enable handling of traps when a trap is received.
     */
    void startListeningForTraps();

    /**
     * Will disable handling of traps when a trap is received.
     */
    void stopListeningForTraps();
}
