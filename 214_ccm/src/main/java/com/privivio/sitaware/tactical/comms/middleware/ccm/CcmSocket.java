package com.privivio.sitaware.tactical.comms.middleware.ccm;

/**
 * Transmissions started with send are addressed afterwards by the datagram's transmission id in
 * cancel, pause and resume.
 */
public interface CcmSocket {

    /**
     * Get the name of this socket
     * @return the name of the socket
     */
    String getSocketName();

    /**
     * Get the expected bandwidth available to this socket. Returns
     * -1 if not known
     *
     * @return expected bandwidth in bytes per second
     */
    int getExpectedTransmissionBandwidth();

    /**
     * Register a SocketEventListener on this socket to callback for this
     * sockets events.
     *
     * @param listener sockte event listener
     */
    void addSocketEventListener(SocketEventListener listener);


    void send(CcmDatagram datagram);

    void cancelTransmission(long transmissionId);

    void pauseTransmission(long transmissionId);

    void resumeTransmission(long transmissionId);

    boolean isConnectionOriented();

    void connect(CcmAddress address);

    /**
     * Takes no address, unlike disconnect(CcmAddress), which names a single destination.
     */
    void disconnect();

    void disconnect(CcmAddress address);
}
