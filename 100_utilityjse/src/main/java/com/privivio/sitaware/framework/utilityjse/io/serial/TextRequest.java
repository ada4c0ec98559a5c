package com.privivio.sitaware.framework.utilityjse.io.serial;

/**
 * A request that can be processed by the radio
 * @param <R> The type of the response (if any)
 * 
 */
public interface TextRequest<R> {

    /**
     * Begins to process the request. When this method completes an implementation must be in a state where
     * {@link #acceptResponseLine(java.lang.String) acceptResponseLine()} can be called
     *
     * @param serialPort The serial port to call
     * @throws SerialPortIOException If there is a problem writing to the port.
     * @see TextCommandSerialPort#request(TextRequest)
     */
    void transmit(TextCommandSerialPort serialPort) throws SerialPortIOException;

    /**
     * Intercepts a received line before any general listeners. Most of the time, an implementation may read a token
     * from the beginning of the line and do something with it, and may mark the request as being complete depending on
     * its content.
     *
     * @param line The latest line of text received from the radio
     * @return Whether to suppress this line as not being of general interest
     */
    boolean acceptResponseLine(String line);

    /**
     * Gets the response from the radio, if relevant.
     *
     * @return The response
     */
    R getResponse();

    /**
     * The length of time for which it is appropriate to wait for a response to {@link #transmit(TextCommandSerialPort) } to
     * be received.
     *
     * @return A timeout in milliseconds.
     */
    long getTimeoutMillis();

    /**
     * Whether this request has been processed completely
     *
     * @return Whether this request is complete
     */
    boolean isDone();

    /**
     * Whether this request was a success. This is an optional field
     *
     * @return Whether this request was a success
     */
    boolean isSuccess();

    /**
     * Provides an error message when a request fails, to aid debugging
     * @return Error message text, or {@code null} if there is none.
     */
    String getError();
}
