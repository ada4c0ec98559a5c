package com.privivio.sitaware.framework.utility.io.usb;

import java.io.IOException;

/**
 * A connection to a remote USB device. This interface supports sending and receiving data from BULK and INTERRUPT USB
 * endpoints.
 *
 */
public interface UsbDataDevice {

    /**
     * Checks if the device is open. When the state is open, a call to open() will do nothing and a call to close() will
     * change the state to closed.
     *
     * @return true if open, false otherwise
     */
    public boolean isOpen();

    /**
     * Open the device. This method will cause the state of the UsbDataDevice to be open. Once a UsbDataDevice is closed
     * it can not be opened again.
     *
     * @throws IOException if the connection is closed, or if any other I/O error occurs
     */
    public void open() throws IOException;

    /**
     * Close the device. This method will cause the state of the UsbDataDevice to be closed. Once a UsbDataDevice is
     * closed it can not be opened again. If a UsbIncomingDataEndpoint thread is currently running it will be terminated.
     */
    public void close();

    /**
     * Create a new input endpoint for this device. Only one UsbIncomingDataEndpoint per endPoint is allowed. If a
     * UsbIncomingDataEndpoint is already created for the endPoint, an IllegalStateException is thrown.
     *
     * @param interfaceIndex endpoint interface
     * @param endPoint endpoint address to listen on
     * @return incoming endpoint
     * @throws IOException If the interface or endpoint is invalid.
     * @throws IllegalStateException If the UsbDataDevice is closed.
     */
    public UsbIncomingDataEndpoint createIncomingDataConnection(int interfaceIndex, int endPoint) throws IOException;

    /**
     * Create a new outgoing endpoint for this device. Only one UsbOutgoingDataEndpoint per interface is allowed. If an
     * UsbOutgoingDataEndpoint is already created for the interface, the endpoint is returned. Only one outgoing endpoint
     * per interface is allowed at the time. Only BULK and INTERRUPT endpoints will be considered.
     *
     * @param interfaceIndex moving interface number
     * @param endPoint the used endpoint
     * @return outgoing endpoint
     * @throws IOException when the interface is not found or the moving interface is busy
     * @throws IllegalStateException If the UsbDataDevice is closed.
     */
    public UsbOutgoingDataEndpoint createOutgoingDataEndpoint(int interfaceIndex, int endPoint) throws IOException;
}
