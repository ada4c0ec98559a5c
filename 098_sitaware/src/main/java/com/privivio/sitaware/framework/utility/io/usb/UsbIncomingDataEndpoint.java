package com.privivio.sitaware.framework.utility.io.usb;

import java.io.IOException;

/**
 * Input endpoint interface.
 *
 */
public interface UsbIncomingDataEndpoint {

    /**
     * Maximum packet size for this bulk/interrupt endpoint.
     *
     * @return the maximum packet size
     * @throws IOException if the endpoint is closed
     */
    public int getMaxPacketSize() throws IOException;

    /**
     * Receive data without a timeout. The given buffer will be filled with the data received.
     *
     * @param buffer the buffer used to read and set data.
     * @return the number of bytes read
     * @throws IOException if the endpoint is closed, or if any other I/O error occurs
     */
    public int readData(byte[] buffer) throws IOException;

    /**
     * Receive data with a timeout. The receive operation will block for timeoutMillis before throwing a
     * java.io.InterruptedIOException. The read can time out before any data is received; if there are timing
     * conflicts, data might still be received after the timeout. The code using this needs to keep track of the state
     * of the input (has anything been received?). In the case of a java.io.InterruptedIOException, the buffer might
     * contain data.
     *
     * @param buffer where received data to be stored
     * @param timeoutMillis how long to wait for the operation to complete
     * @return the number of bytes read
     * @throws IOException if the endpoint is closed, or if any other I/O error occurs
     */
    public int readData(byte[] buffer, int timeoutMillis) throws IOException;
}
