package com.privivio.sitaware.framework.utilityjse.io.serial;

/**
 * Handles a line of text that has come from the radio. Call
 * {@link TextCommandSerialPort#addListener(TextLineListener) addListener()}  to
 * hook one up.
 */
public interface TextLineListener {
    /**
     * Receives a line of text. This method usually checks whether the line matches a certain pattern, and deals with it
     * accordingly.
     *
     * @param line
     * @return Whether this line was consumed. If not, then it can be passed on to other listeners.
     */
    boolean accept(String line);
}
