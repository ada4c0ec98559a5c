package com.privivio.sitaware.framework.utility.io.usb;

import java.io.IOException;

/**
 * Output endpoint interface.
 *
 */
public interface UsbOutgoingDataEndpoint {

    /**
     * Maximum packet size for this bulk/interrupt endpoint.
     *
     * @return the maximum packet size
     * @throws IOException if the endpoint is closed
     */
    public int getMaxPacketSize() throws IOException;

    /**
     * Write data from buffer. This method will block until all bytes are written. UsbDataDevice is interface specific,
     * meaning that only one outgoing pipe can be open for any given interface at any given time. A runtime
     * IllegalStateException will be thrown if two UsbOutgoingDataEndpoints are used for writing on the same interface.
     *
     * @param buffer the buffer to write
     * @param byteCount the number of bytes to write to the UsbDataDevice
     * @return number of bytes written
     * @throws IOException if the endpoint is closed, or if any other I/O error occurs
     */
    public int writeData(byte[] buffer, int byteCount) throws IOException;

    /**
     * Write data from buffer. This method will block until all bytes are written. UsbDataDevice is interface specific,
     * meaning that only one outgoing pipe can be open for any given interface at any given time. A runtime
     * IllegalStateException will be thrown if two UsbOutgoingDataEndpoints are used for writing on the same interface.
     *
     * @param buffer the buffer to write
     * @param offset the buffer offset specifying where the data begins
     * @param bytesToWrite the number of bytes to write to the UsbDataDevice
     * @return number of bytes written
     * @throws IOException if the endpoint is closed, or if any other I/O error occurs
     */
    public int writeData(byte[] buffer, int offset, int bytesToWrite) throws IOException;
}
