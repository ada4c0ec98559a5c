package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.gps;

import java.io.Closeable;
import java.io.IOException;

/**
 * close() ends the connector for good. disconnect() comes before each reopen, and open() may be
 * called again afterwards.
 */
public interface PositionConnector extends Closeable {
    /**
     * Gets a description of this connector, suitable to use in log messages
     * @return description of connector
     */
    String getDescription();

    /**
     * Open connection
     */
    void open() throws IOException;

    /**
     * Close connection
     */
    void disconnect() throws IOException;

    /**
     * Sends a command to the GPS
     * @param command The command to send
     */
    void sendCommand(String command) throws IOException;

    /**
     * Reads a line from the device,
     * blocking if necessary until a line is
     * available
     */
    String readLine() throws IOException;

    /**
     * Reads a line from the device,
     * blocking for up to the timeout until a line is
     * available
     */
    String readLineWithTimeout(long timeout) throws IOException;
}
