package com.privivio.sitaware.tactical.comms.middleware.ccm;

/**
 * Every method is abstract with no default, so each implementer must handle all callbacks, and
 * adding a method breaks every existing implementer. Parent transmission ids arrive as a boxed
 * Long and may be null, unlike the primitive returned by CcmDataDatagram.getParentTransmissionId.
 * In transmissionStateChanged a null destination means the group. The radio status is a plain
 * String, so the status names listed in the radioStatusChanged description are not enforced by any
 * type and must be matched as text. Connection changes use ConnectionState together with the
 * socket that reported them. TransmissionState.isFinalState tells whether a reported state is one
 * of the acknowledged end states.
 */
public interface SocketEventListener {

    /**
     * Called when an item has been processed to the point that the item can be sent on to the
     * rest of the system and maybe to any client that needs it.
     *
     * @param address address related to the item that has been fully received.
     */
    void itemReceived(CcmAddress address);

    /**
     * Called when a datagram is received by a socket
     * @param ccmDatagram the received datagram
     * @param socket socket that received the datagram
     */
    void datagramReceived(CcmDatagram ccmDatagram, CcmSocket socket);

    /**
     * Called by the socket in order to inform clients on the progress of an incoming transmission.
     */
    void dataReceptionStateChanged(long transmissionId, Long parentTransmissionId, TransmissionContentType type, CcmAddress from, TransmissionState state, float progress, Bandwidth bandwidth, int availableResources);

    /**
     * Called by the socket (implemented by the final socket implementation) in order to inform
     * clients on the latest progress.
     *
     * @param to destination address for the item. If null the transmission is going to the group
     */
    void transmissionStateChanged(long transmissionId, Long parentTransmissionId, TransmissionContentType type, CcmAddress to, TransmissionState state, float progress, float speedOverGround, Bandwidth bandwidth, int availableResources);

    /**
     * Called when the state of the radio has changed. States include:
     * <p>
     * NotOperational - The radio has is not currently in a working operational state.
     * <p>
     * Standby - The radio is in a standby state. Application is allowed to send and receive.
     * <p>
     * TransmitPending" - The radio is waiting to transmit. Transmission is highly undeterministic. Essentially the socket should attempt sending as usual but best case is bad and worst case is unusable.
     * <p>
     * Transmitting" - The radio is currently transmitting. Application is allowed to send and receive.
     * <p>
     * Cyphering" - Essentiall deprecated. Was no longer used.
     * <p>
     * Deciphering" - Essentially deprecated. Was no longer used.
     *
     * @param radioStatus   The current radio status.
     * @param sendingSocket Socket to send to
     */
    void radioStatusChanged(String radioStatus, CcmSocket sendingSocket);

    /**
     * Called when the state of the connection to the destination address has changed.
     * If a socket supports connection oriented states a service that is nonconnection safe
     * should connect once the socket is connected and stop communicating after the state changes to Disconected.
     * If a service is connection safe the service will not send any data when it is Disconnected and it should therefore
     * be safe for it to always assume that it is connected and that the connection state will change to disconnected if
     * it at any point tries to send during a disconnected state.
     *
     * @param connectionState   The connection state.
     * @param destination       The destination
     * @param sendingSocket     Socket to send to
     */
     void socketConnectionStateChanged(ConnectionState connectionState, CcmAddress destination, CcmSocket sendingSocket);


    /**
     * Called when a recipient has been properly configured, such as updating zones.
     */
    void recipientAvailabilityChanged(CcmAddress recipient, boolean available);

    /**
     * Called when a new CCM recipient is added to the system.
     *
     * @param address the address of the added recipient
     * @param ccmSocket Socket where the change happened
     */
    void recipientAdded(CcmAddress address, CcmSocket ccmSocket);

    /**
     * Called when a new CCM recipient is removed from the system.
     *
     * @param address the address of the removed recipient
     * @param ccmSocket Socket where the change happened
     */
    void recipientRemoved(CcmAddress address, CcmSocket ccmSocket);

    /**
     * Called when the name of a participant changes
     *
     * @param participantName The new callsign name of the participant.
     * @param ccmSocket Socket where the change happened
     */
    void ownAddressNameChange(String participantName, CcmSocket ccmSocket);
}
